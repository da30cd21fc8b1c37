package GUI;

import java.util.ArrayList;
import java.util.HashMap;

import peli.Atom;
import peli.Entity;
import peli.Label;
import peli.View;

public class ClickableRangeBoxes extends Entity{
	
	public ClickableBox bigger, evenBigger, smaller, evenSmaller; // the four different boxes inside
	String nimi; // name of this object
	public String value; // what is the value now
	public Label labelValue, labelName; // labels in their pixel format
	public boolean willBeDrawn = false; // should it be drawn?
	private View naytto; // which window does it belong to
	private String viewContext; // the view in which these boxes are active
	private int smallestValue; // only positive numbers
	public boolean change = true; // has a change occurred
	HashMap<String, Atom[][]> labelReps; // contains the letters from which we will create our words
	boolean useable = true; // ability to click
	
	public ClickableRangeBoxes(int x, int y, int ys, float zoom, String name, Atom[][] small, Atom[][] bigg, View vw, String where, String act, HashMap<String, Atom[][]> reps, boolean use){
		xx = x;
		yy = y;
		useable = use;
		labelReps = reps;
		nimi = name;
		bigger = new ClickableBox(x+8,y,ys, zoom, nimi+"bigger", bigg, vw, where, "bigger");
		evenBigger = new ClickableBox(x+18,y,ys, zoom, nimi+"even bigger", bigg, vw, where, "even bigger");
		smaller = new ClickableBox(x-12,y,ys, zoom, nimi+"smaller", small, vw, where, "smaller");
		evenSmaller = new ClickableBox(x-22,y,ys, zoom, nimi+"even smaller", small, vw, where, "even smaller");
		viewContext = where;
		naytto = vw;
		smallestValue = 1;
		value = "1";
		labelValue = getStringInAtoms(value, "Value", xx, yy);
		labelName = getStringInAtoms(nimi, "Name", xx-50, yy);
	}

	
	public void updateLabelValue(String newValue){
		value = newValue;
		labelValue = getStringInAtoms(value, "Value", xx, yy);
	}
	
	public void Live(){ // check if it has been pressed
		willBeDrawn = false;
		// Both flags are reset every frame, so they are true only in a frame where the boxes are
		// shown or the value changed.
		change = false;
		if(naytto.getViews()!=viewContext){
			return;
		}
		willBeDrawn = true;
		bigger.Live();
		evenBigger.Live();	
		smaller.Live();
		evenSmaller.Live();
		
		if(!useable){
			bigger.isDisabled = true;
			evenBigger.isDisabled = true;
			smaller.isDisabled = true;
			evenSmaller.isDisabled = true;
			return;
		}

		// The checks run in order, so several presses in the same frame add up.
		if(bigger.times==1){
			value = Integer.parseInt(value)+1+"";
			change = true;
		}
		if(evenBigger.times==1){
			value = Integer.parseInt(value)+5+"";
			change = true;
		}
		// Keeps the value at or above smallestValue.
		if(smaller.times==1 && smallestValue<Integer.parseInt(value)){
			value = Integer.parseInt(value)-1+"";
			change = true;
		}
		// Only steps down by five if the result stays at least smallestValue: 6 becomes 1, while 5
		// is left unchanged.
		if(evenSmaller.times==1 && smallestValue<=Integer.parseInt(value)-5){
			value = Integer.parseInt(value)-5+"";
			change = true;
		}

		if(change){
			labelValue = getStringInAtoms(value, "Value", xx, yy);
		}

	}
	
	/**
	 * Builds the text right-aligned so its last letter ends at x: before each character, every
	 * atom placed so far shifts left by the previous letter's width. A space adds no atoms and
	 * shifts by that same width again. Every other character needs a "<char>.png" entry in
	 * labelReps.
	 */
	public Label getStringInAtoms(String s, String name, float x, float y){
		ArrayList<Atom> aa = new ArrayList<Atom>();
		float space = 0; // width of the previous letter plus a gap
		for(char a : s.toCharArray()){
			for(Atom b : aa){
				b.x_coord-=space;
			}
			if(a!=' '){
				Atom[][] apu = labelReps.get(a+".png");
				space = getLargestX(apu[0])+3;
				// The step is forced odd: a largest x of 4 gives 7, and 5 gives 8, then 9.
				if (space%2 == 0) space++;
				for(Atom b : apu[0]){
					aa.add(new Atom(b.x_coord, b.y_coord, b.material, b.getColor()));
				}
			}}
		Atom[][] palautus = new Atom[1][aa.size()];
		for(int j=0; j<aa.size();j++){
			palautus[0][j] = aa.get(j);
		}
		
		return new Label(x,y,palautus,name);
	}
	/**
	 * atoms must not be empty.
	 */
	public float getLargestX(Atom[] atoms){
		float suurin = atoms[0].x_coord;
		for(Atom a : atoms){
			if(a.x_coord>suurin){
				suurin = a.x_coord;
			}
		}
		return suurin;
	}
	
	public String getValue(){
		return value;
	}
	
}
