package GUI;

import org.lwjgl.input.Mouse;

import peli.Atom;
import peli.Entity;
import peli.View;

public class ClickableBox extends Entity{

	public boolean isDisabled = false; // can be pressed or not
	public boolean isHighlighted = false; // is the cursor on top of this box
	public boolean isClicked = false; // has the entity been clicked
	private boolean radioButton; // not used
	public String nimi; // name of the label
	private float ysize; // size of the y-axis for calculating the cursor position in the correct location
	private int timer = 0; // timer - not used
	private float zoomlevel; // how much is the size of the pixel on the screen
	private View naytto; // which screen it belongs to
	private String viewContext; // the view in which this box is active
	public String action; // for decision making
	boolean inverted = false;
	boolean onlyTime;
	public int times = 0; // how many frames the box has been held down
	
	
	public ClickableBox(int x, int y, int ys, float zoom, String name, Atom[][] repsa, View vw, String where, String act){
		zoomlevel = zoom;
		xx = x;
		yy = y;
		nimi = name;
		rep = repsa;
		ysize=ys;
		naytto = vw;
		viewContext = where;
		action= act;
	}

	public void didItHitMe(float x, float y){
		isHighlighted = false;
		if(isDisabled){
			return;
		}
		for(Atom a : getRep()){
			if((int)(a.x_coord+xx)==(int)(x) && (int)(a.y_coord+yy)==(int)(y) && isHighlighted == false){
				isHighlighted = true;
				break;
			}
		}
	}
	
	public void Live(){
		willBeDrawn = false;
		if(naytto.getViews()!=viewContext){
			return;
		}
		willBeDrawn = true;
		isDisabled = false;
		didItHitMe(Mouse.getX()/zoomlevel,(ysize-Mouse.getY())/zoomlevel);
		if(isHighlighted && Mouse.isButtonDown(0) && isClicked == false){
			isClicked = true;
		}
		if(isClicked){
			times++;
		}
		if(!Mouse.isButtonDown(0)){
			isClicked=false;
			times = 0;
		}
	}
}
