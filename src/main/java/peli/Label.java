/*
 * Draws a text or graphic overlay, an Entity whose behaviour depends on which constructor built
 * it. The status-display form slides in from the right edge, the player form follows the player
 * and shows gauge or shield frames, the stationary form stays put, and the incident form appears
 * after a delay, then fades and flags itself for removal. Live measures the time since lastTime
 * and passes it to whichever of those modes are set.
 */
package peli;

import org.lwjgl.Sys;

public class Label extends Entity{

	int timeBeforeGoingLive=0;
	int timeToLive=3000;
	long delta;
	long lastTime;
	boolean fadeOut = false;
	boolean waitingToAppear= false;
	boolean waitingToDisappear=false;
	float alpha=1.0f;
	boolean isPartOfTactDisplay=false;
	boolean leftSide=false;
	boolean followsPlayer=false;
	boolean isStationary=false;
	private boolean incident=false;
	Player owner=null;
	float xadd=0;
	float yadd=0;
	float suurinX;
	
	boolean isAnimated=false;
	int xSize;
	private Atom[][] condition;
	boolean willBeDrawn;
	boolean removeMe=false;
	
	String text;
	
	public Label(){
		
	}
	
	/**
	 * The condition atoms are copied and then shifted right past the width of both pictures plus
	 * 2, so they sit beside rep. xx starts 128 beyond its resting place, and leftSideLive slides
	 * it in.
	 */
	Label(int x, int y, Atom[][] repsa,Atom[][] cond, String name, Player p){//status display so this works as a static entity with dynamic str in top right corner.
		rep=repsa;
		willBeDrawn=true;
		condition = copyRep(cond);
		updateAtomsX(getLargestX(rep[0])+getLargestX(condition[0])+2, condition);
		text=name;
		owner=p;
		xSize=owner.getWorld().getXsize();
		suurinX=getLargestX(rep[0])+getLargestX(condition[0]);
		xx=(xSize-suurinX/2-12)+128;
		yadd=y;
		leftSide=true;
		xadd=128;
	}
	
	/**
	 * timeToLive of 0 means the label shows only while the owner's tactical display is on.
	 */
	Label(int x, int y, Animation anim, String name, Player p){//animated label that follows the player
		animations.add(anim);
		willBeDrawn=false;
		
		owner=p;
		xadd=x;
		yadd=y;
		xx=p.xx+xadd;
		yy=p.yy+yadd;
		text=name;
		followsPlayer=true;
		timeToLive=0;
	}
	
	
	
	public Label(float x, float y, Atom[][] repsa, String name){//stationary label
			rep=repsa;
			willBeDrawn=false;
			
			xx=x;
			yy=y;
			text=name;
			isStationary=true;
			suurinX=getLargestX(repsa[0]);

	}
	
	/**
	 * tbgl is the delay in milliseconds before the label appears and ttl is how long it stays
	 * before fading; fo is not stored.
	 */
	Label(int x, int y, Atom[][] repsa, String name, int tbgl, int ttl, boolean fo){
		rep=repsa;
		text=name;
		xx=x;
		yy=y;
		timeBeforeGoingLive=tbgl;
		timeToLive=ttl;
		incident=true;
		lastTime=Sys.getTime();
		willBeDrawn=false;
	}

	public void updateAtomsX(float f, Atom[][] atoms) {
		for(Atom[] r: atoms){
			for (Atom a:r){
				a.setX(a.getX()+f);
			}
		}
		
	}
	
	@Override
	public Atom[] getRep(){
		if(animations.size()>0) {
			animations.get(0).Live(false);
			return animations.get(0).getCurrent();
		}
		else return rep[current];
	}
	
	/**
	 * atoms must have at least one element, since the first one seeds the maximum.
	 */
	public float getLargestX(Atom[] atoms){

		float suurin=atoms[0].x_coord;
		for (Atom a: atoms){
			if (a.x_coord>suurin) suurin = a.x_coord;
		}
		
		return suurin;
	}
	
	public float getAlpha(){
		return alpha;
	}

	/**
	 * Moves the label left by half of s so that it is centred on its previous position.
	 */
	public void setSuurinx(int s) {
		xx-=s/2;
		suurinX=s;
		xadd=s;
		
	}
	
	public void setWillBeDrawn(){
		willBeDrawn=true;
		waitingToAppear=true;
		lastTime=Sys.getTime();
		alpha=1;
	}

	public Atom[] getCondition() {
		return condition[current];
	}
	
	public void Live(){
		delta=Sys.getTime()-lastTime;
		if (leftSide) leftSideLive();
		if (followsPlayer) followsPlayerLive();
		if (incident) incidentLive();
	}

	/**
	 * lastTime is reset at each phase change, so timeToLive counts from appearing and the fade
	 * counts from its own start. Alpha is 1 minus delta/3000, so at 1500 ms it is 0.5, and from
	 * 3000 ms the label is hidden and flagged for removal.
	 */
	private void incidentLive() {
		if (removeMe) return;
		if (delta>timeBeforeGoingLive && !willBeDrawn){
			willBeDrawn=true;
			lastTime=Sys.getTime();
		}
		if (willBeDrawn && delta>timeToLive && !fadeOut) {
			fadeOut=true;
			lastTime=Sys.getTime();
		}
		if (fadeOut){
			alpha=1.0f-((float) delta/3000.0f);
		}
		if (alpha<=0){
			willBeDrawn=false;
			removeMe=true;
		}
	}

	

	private void followsPlayerLive() {
		if (text!="t" && text!="1"){
			if (timeToLive>0) timeToLive--;
			if (!owner.getTacticalDisplay() && timeToLive<=0) {
				willBeDrawn=false;
				}else {
					// The frame is chosen from both recharge levels: a weapon recharge of 2 and a
					// thruster recharge of 3 give 1 + 2*3 = 7.
					if (text=="gauge")animations.get(0).current= (owner.getWeaponRecharge()-1) +(owner.getThrusterRecharge()-1)*3; 
					// Scales the shield fraction to the last frame: with 11 frames and 500 of 1000
					// shields, this gives frame 5.
					if (text=="shields") animations.get(0).current = (int) ((animations.get(0).getNumberOfFrames()-1)*((float)owner.getShields()/owner.maxShields));
					xx=owner.xx+xadd;
					yy=owner.yy+yadd;
					willBeDrawn=true;
					alpha=owner.getTDAlpha();
					if (text=="Jeehaa") alpha=owner.getTDAlpha()*1.5f;
				}
		} else {//these labels merely follow the player
			xx=owner.xx+xadd;
			yy=owner.yy+yadd;
			alpha=owner.getTDAlpha();
		}
	}

	

	/**
	 * While the extra-info timer is 120, xadd halves from 128 and moves the label left by 64, 32,
	 * and so on down to 1, 127 in total. Otherwise it doubles back from 1, moving right by the
	 * same 127 until xadd reaches 128.
	 */
	private void leftSideLive() {
		if (owner.td.getExtraInfoTimer()==120){
			yy=yadd+owner.yy;
			alpha=owner.getTDAlpha();
			if (xadd >1) {
				xadd/=2;
				xx-=xadd;
			}
		}
		else {
			if (xadd<128){
				xx+=xadd;
				xadd*=2;
			}
		}
	
	}

	public void setText(String t) {
		text= t;
		
	}

	public void setRemoveMe() {
		removeMe=true;
		
	}

	/**
	 * A horizontal offset that is already set is kept; x is used only when xadd is still zero.
	 */
	public void setOwner(Player o, int x, int y) {
		owner=o;
		if (xadd==0) xadd=x;
		yadd=y;
		isPartOfTactDisplay=true;
	}
}
