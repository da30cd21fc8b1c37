/*
 * Returns frame `current`, taken from the animations list instead of rep once any animation
 * exists; copyRep copies a frame grid atom by atom.
 */
package peli;

import java.util.ArrayList;

public class Entity{
	
	protected Atom[][] rep;
	protected int current = 0;
	protected float xx, yy; // Origins
	protected boolean willBeDrawn = false;
	boolean checkCollisions = false;
	long timeToLive;
	
	ArrayList<Animation> animations = new ArrayList<Animation>(); 
	
	public Atom[] getRep(){
		if (animations.size() == 0) {
			return rep[current];
		}
		else return animations.get(current).getCurrent();
	}
	public void setRep(Atom[][] a){
		rep = a;
	}
	
	public Atom[][] copyRep(Atom[][] repsa) {
		// Every row is sized from the first, so no row may be longer; an empty outer array throws
		// at repsa[0].
		Atom[][] a = new Atom[repsa.length][repsa[0].length];
		int j = 0, p = 0;
		for (Atom[] aa : repsa) {
			for (Atom at : aa) {
				a[j][p] = new Atom(at.x_coord, at.y_coord, at.material, at.color);
				p++;
			}
			p = 0;
			j++;
		}
		return a;
	}
	

}
