/*
 * Keeps the heads-up labels tied to one player: a radar, gauges, missile and powershot counters, a
 * targetting mark and five component indicators in onPlayer, plus text labels in letters and
 * incidents. The constructor fills these lists once, and Live then runs each tick to rebuild the
 * radar, refresh the counters, advance the timers and switch visibility. Text becomes atom
 * animations glyph by glyph, taken from the world's labelReps.
 */
package peli;

import java.util.ArrayList;

public class TacticalDisplay {
	Player owner;
	ArrayList<Label> letters;
	ArrayList<Label> leftPane;
	/**
	 * Live and setInfoVisible reach these labels by position, so the order they are added in
	 * initializeTacticalDisplay must stay fixed: 0 radar, 2 missile count, 3 powershot count, 5
	 * targetting mark, 6 to 10 the thruster and weapon indicators.
	 */
	ArrayList<Label> onPlayer;
	ArrayList<Label> info;
	ArrayList<Label> incidents;
	ArrayList<String> labelNames;
	boolean drawLeftPane = false;
	boolean hasNewIncidents = false;
	boolean targetting = false;
	/**
	 * Rebuilt each tick while targetting is on; each entry holds an enemy's integer x and y and
	 * two extents that shrink as its targeted value grows.
	 */
	ArrayList<int[]> trackedEnemyCoords;
	
	public void initializeTacticalDisplay(){
		letters = new ArrayList<Label>();
		leftPane = new ArrayList<Label>();
		onPlayer = new ArrayList<Label>();
		info = new ArrayList<Label>();
		incidents = new ArrayList<Label>();
		trackedEnemyCoords = new ArrayList<int[]>();
		// Live overwrites this label's first animation with a fresh getRadar result every tick.
		onPlayer.add(new Label(0,-10,getRadar(),"Jeehaa",owner));
		onPlayer.add(new Label(0,19,owner.getWorld().animations.get("gauge.png").copyMe(),"gauge",owner));
		onPlayer.add(new Label(14,10,getStringInAtoms(owner.getNumberOfWarheads()+""),"missiles",owner));
		onPlayer.add(new Label(-14,10,getStringInAtoms(owner.getShot2Amount()+""),"powershots",owner));
		onPlayer.add(new Label(0,9,owner.getWorld().animations.get("shieldgauge.png").copyMe(),"shields",owner));
		onPlayer.add(new Label(24,9,owner.getWorld().animations.get("targetting.png").copyMe(),"t",owner));
		
		// These five indicators share the text "1", so updateOnPlayerLabel with that name toggles
		// all of them together.
		onPlayer.add(new Label(-45,-10,owner.getWorld().animations.get("leftthrusters.png").copyMe(),"1",owner));
		onPlayer.add(new Label(-45,-2,owner.getWorld().animations.get("rightthrusters.png").copyMe(),"1",owner));
		onPlayer.add(new Label(-45,6,owner.getWorld().animations.get("frontthrusters.png").copyMe(),"1",owner));
		onPlayer.add(new Label(-45,14,owner.getWorld().animations.get("backthrusters.png").copyMe(),"1",owner));
		onPlayer.add(new Label(-45,22,owner.getWorld().animations.get("firstweapon.png").copyMe(),"1",owner));
		onPlayer.add(new Label(0,19,owner.getWorld().animations.get("engineoutput.png").copyMe(),"engineoutput",owner));
		letters.add(getStringInAtoms("0","Score",10));
	}
	TacticalDisplay(Player player){
		owner = player;
		initializeTacticalDisplay();
	}
	public void updateOnPlayerLabel(String name){
		for(Label l : onPlayer){
			if(l.text.equals(name)){
				l.willBeDrawn = !l.willBeDrawn;
			}
		}
	}
	/**
	 * Builds a one-frame minimap at quarter scale: four corner atoms outline the world width, and
	 * each enemy with y between -250 and 0 adds a dot. Every x is offset by the player's quarter
	 * x, so positions are relative to the player; an enemy at yy -100 lands at y -100/4-20 = -45.
	 */
	public Animation getRadar(){
		ArrayList<Atom> apu = new ArrayList<Atom>();
		float quarterX = owner.xx/4; 
		float quarterWidth = owner.getWorld().getXsize()/4;
		byte[] sharedColor = {0x3F,0x3F,0x0};
		
		apu.add(new Atom(0-quarterX,-20,1,sharedColor));
		apu.add(new Atom(quarterWidth-quarterX,-20,1,sharedColor));
		apu.add(new Atom(quarterWidth-quarterX,-quarterWidth-30,1,sharedColor));
		apu.add(new Atom(0-quarterX,-quarterWidth-30,1,sharedColor));
		for(Enemy e : owner.getWorld().getEnemies()){
			if(e.yy > -250 && e.yy < 0){
				float dx = e.xx/4;
				float dy = e.yy/4;
				float dhackedx = dx-owner.xx/4;
				float dhackedy = dy-20;
				byte[] enemyColor = {0x7F,0x0,0x32};
				apu.add(new Atom(dhackedx,dhackedy,1,enemyColor));
			}
		}
		Animation palautus = new Animation(); 
		palautus.frames.add(apu.toArray(new Atom[apu.size()]));
		return palautus;
	}
	/**
	 * Searches letters, then incidents, then onPlayer, comparing text by reference, and replaces
	 * the first match with a newly built label at the end of that list. If no label matches,
	 * nothing changes. Moving an onPlayer label to the end shifts the indices Live relies on.
	 */
	public void updateLabel(String upd,String name,int y){
		for(int j = 0;j<letters.size();j++){
			if(letters.get(j).text == name){
				letters.remove(j);
				letters.add(getStringInAtoms(upd,name,y));
				return;
			}
		}
		for(int j = 0;j<incidents.size();j++){
			if(incidents.get(j).text == name){
				incidents.remove(j);
				incidents.add(getStringInAtoms(upd,name,y));
				return;
			}
		}
		for(int j = 0;j<onPlayer.size();j++){
			if(onPlayer.get(j).text == name){
				onPlayer.remove(j);
				onPlayer.add(getStringInAtoms(upd,name,y));
				return;
			}
		}
	}
	/**
	 * Lays out s right to left: before each glyph is appended, every atom already placed moves 4
	 * units left, so the last character sits at the glyph origin. Spaces use the '_' glyph.
	 */
	public Animation getStringInAtoms(String s){
		ArrayList<Atom> result = new ArrayList<Atom>();
		for(char c : s.toCharArray()){
			if(c==' '){
				c='_';
			}
			Atom[][] apu = owner.getWorld().labelReps.get(c+".png");
			for(Atom existing : result){
				existing.x_coord-=4;
			}
			for(Atom source : apu[0]){
				result.add(new Atom(source.x_coord,source.y_coord,source.material,source.color));
			}
		}
		Atom[][] frames = new Atom[1][result.size()];
		for(int j = 0;j<result.size();j++){
			frames[0][j] = result.get(j);
		}
		Animation palautus = new Animation(); 
		palautus.frames.add(frames[0]);
		return palautus;
	}
	/**
	 * Same layout with 6 units per character and no space mapping, wrapped in a Label at x 100
	 * that carries name as its text.
	 */
	public Label getStringInAtoms(String s,String name,int y){
		ArrayList<Atom> result = new ArrayList<Atom>();
		for(char c : s.toCharArray()){
			Atom[][] apu = owner.getWorld().labelReps.get(c+".png");
			for(Atom existing : result){
				existing.x_coord-=6;
			}
			for(Atom source : apu[0]){
				result.add(new Atom(source.x_coord,source.y_coord,source.material,source.color));
			}
		}
		Atom[][] palautus = new Atom[1][result.size()];
		for(int j = 0;j<result.size();j++){
			palautus[0][j] = result.get(j);
		}
		return new Label(100,y,palautus,name);
	}

	public void addIncident(String text) {
	}
	/**
	 * Names are compared by reference, so only the same String instance, such as a literal,
	 * matches. Any other name changes nothing.
	 */
	public void setInfoVisible(String component,boolean visible){
		if(component == "leftthrusters"){
			onPlayer.get(6).willBeDrawn = visible;
		}
		if(component == "rightthrusters"){
			onPlayer.get(7).willBeDrawn = visible;
		}
		if(component == "frontthrusters"){
			onPlayer.get(8).willBeDrawn = visible;
		}
		if(component == "backthrusters"){
			onPlayer.get(9).willBeDrawn = visible;
		}
		if(component == "firstweapon"){
			onPlayer.get(10).willBeDrawn = visible;
		}
	}
	private int newIncidentTimer;
	public void Live() {
		if(newIncidentTimer > 0){
			newIncidentTimer--;
		}
		onPlayer.get(0).animations.set(0, getRadar());
		for(Label l : leftPane){
			l.Live();
		}
		for(Label l : onPlayer){
			l.Live();
		}
		for(Label l : incidents){
			if(newIncidentTimer > 0){
				l.yy+=0.1;	
			}
			l.Live();
		}
		if(targetting){
			onPlayer.get(5).willBeDrawn = true;
			trackedEnemyCoords.clear();
			for(Enemy e : owner.getWorld().getEnemies()){
				if(e.getTargeted() > 0){
					trackedEnemyCoords.add(new int[]{(int)e.xx,(int)e.yy,e.xPlus+100/e.getTargeted(),e.yPlus+100/e.getTargeted()});
				}
			}
		}else{
			onPlayer.get(5).willBeDrawn = false;
		}
		if(owner.getTacticalDisplay()){
			// Indicators appear only after the tactical display has been on for 120 consecutive
			// ticks; switching it off resets the count and hides them.
			if(extraInfoTimer < 120){
				extraInfoTimer++;
			}
			if(extraInfoTimer == 120){
				onPlayer.get(6).willBeDrawn = true;
				onPlayer.get(7).willBeDrawn = true;
				onPlayer.get(8).willBeDrawn = true;
				onPlayer.get(9).willBeDrawn = true;
				onPlayer.get(10).willBeDrawn = true;
			}
			onPlayer.get(2).animations.set(0, getStringInAtoms(owner.getNumberOfWarheads()+""));
			onPlayer.get(3).animations.set(0, getStringInAtoms(owner.getShot2Amount()+""));

		}else{
			extraInfoTimer = 0;
			onPlayer.get(6).willBeDrawn = false;
			onPlayer.get(7).willBeDrawn = false;
			onPlayer.get(8).willBeDrawn = false;
			onPlayer.get(9).willBeDrawn = false;
			onPlayer.get(10).willBeDrawn = false;
		}
	}
	private int extraInfoTimer;
	public int getExtraInfoTimer(){
		return extraInfoTimer;
	}
}
