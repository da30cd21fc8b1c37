/*
 * Tracks one save's long-term progress: achievement flags, level-end medals and running totals of
 * player statistics. The constructor fills the trigger flags, achievements, medals and statistics,
 * but setWorldAndMaailma must be called before checkForAchievements, updateConditions or
 * checkAllreadyAchievedAchievements, because those read the model or the universe.
 * checkForAchievements refreshes the trigger flags from the model and statistics, marks each unmet
 * achievement whose conditions now hold, applies its in-game effect and saves.
 * updateGlobalStatisticsForPlayer adds one player's counters to the totals and also saves to the
 * file named by nimi.
 */
package peli;

import campaign.Universe;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Gamestate implements Serializable {

	private static final long serialVersionUID = 2283288071025319715L;
	
	
	/**
	 * Starts empty so prepareAchievements can fill it, and setAchievements can replace it with a
	 * loaded list.
	 */
	private ArrayList<Achievement> achievements= new ArrayList<Achievement>();
	private ArrayList<Achievement> medals;

	private HashMap<String, Float> globalStatistics;
	private HashMap<String, Float> globalThresholds;
	
	private HashMap<String,Float> conditions;
	
	
	/**
	 * Condition name to met flag; achievements test their conditions against this map in
	 * checkForAchievements.
	 */
	private HashMap<String,Boolean> triggers;
	/**
	 * Only cleared by resetMedalTriggers; medals are awarded through Player counts in
	 * checkForMedals.
	 */
	private HashMap<String, Boolean> medalTriggers =new HashMap<String,Boolean>();
	Model model;
	Universe universe;
	private String nimi;
	private ObjectOutputStream obj_out;

	
	/**
	 * n is the save file path that save writes to.
	 */
	Gamestate(String n){
		globalStatistics = new HashMap<String, Float>();
		
		prepareConditions();
		prepareAchievements();
		prepareMedals();
		prepareStatistics();
		
		nimi =n;
	}
	
	private void prepareStatistics() {
		globalStatistics.put("damagetaken", 0f);
		globalStatistics.put("shotsMade", 0f);
		globalStatistics.put("hitsWithFirstWeapon", 0f);
		globalStatistics.put("hitsWithSecondWeapon", 0f);
		globalStatistics.put("hitsWithMissiles", 0f);
		globalStatistics.put("destroyedEnemies", 0f);
	}

	public void setGlobalStatistics(HashMap<String, Float> hashMap) {
		globalStatistics= hashMap;
	}
	
	public void setAchievements(ArrayList<Achievement> a){
		achievements = a;
	}
	
	private void resetMedalTriggers(){
		medalTriggers.clear();
	}
	
	/**
	 * Flags are only ever set to true here, so a condition stays met once reached even if the
	 * level or bullseye count later drops.
	 */
	public void updateConditions(){
		if (model.getLevel()>19) triggers.put("Reach level 20", true);
		if (model.getNumberOfMiddleShotsInPlay()>19) triggers.put("Attain 20 bullseyes", true);
		if (globalStatistics.get("damagetaken")>10000) triggers.put("Over 10000 damage", true);
	}
	
	private void prepareConditions() {
		triggers = new HashMap<String, Boolean>();
		triggers.put("Start up", true);
		triggers.put("Attain 20 bullseyes", false);
		triggers.put("Reach level 20", false);
		triggers.put("Over 10000 damage", false);
		
	}
	public void prepareMedals(){
		
		medals = new ArrayList<Achievement>();
		medals.add(new Achievement("Awesome Accuracy!","Become a crack shot", getHashMapOfConditions("Awesome Accuracy!"), true,false,"!"));
		medals.add(new Achievement("Survivor","Take damage", getHashMapOfConditions("Take 10000 damage"), true,false,"/"));
		medals.add(new Achievement("Reach level 20","", getHashMapOfConditions("Reach level 20"), true,false,"#"));
		medals.add(new Achievement("Impossible Accuracy!","", getHashMapOfConditions("Accuracy over 100"), true,false,"?"));
		medals.add(new Achievement("Quick Trigger Finger","", getHashMapOfConditions("First pass only"), true,false,"&"));
	}
	
	
	/**
	 * Builds a single-entry condition map, name to true, used as an achievement's requirement.
	 */
	public HashMap<String, Boolean> getHashMapOfConditions(String s){
		HashMap<String, Boolean> palautus = new  HashMap<String, Boolean>();
		palautus.put(s, true);
		return palautus;
	}
	
		public void prepareAchievements(){//each achievement is added separately, unless it already exists
			if (!achievementExists("Boot up!"))achievements.add(new Achievement("Boot up!","Start the Game!","Game Started!", getHashMapOfConditions("Start up"), false,false));
			if (!achievementExists("Attain 20 bullseyes"))achievements.add(new Achievement("Attain 20 bullseyes","Score 20 bullseyes","20 bullseyes scored!", getHashMapOfConditions("Attain 20 bullseyes"), true,false));
			if (!achievementExists("Collect over 1000 powershots"))achievements.add(new Achievement("Collect over 1000 powershots","Collect over 1000 powershots","Get a special message!", getHashMapOfConditions("Collect over 1000 powershots"), true,false));
			if (!achievementExists("Reach level 20"))achievements.add(new Achievement("Reach level 20","Reach level 20","Escort ships unlocked!", getHashMapOfConditions("Reach level 20"), true,false));
		}
	
	private boolean achievementExists(String ach){
		for (Achievement a: achievements){
			if (a.nimi.equals(ach))return true;
		}
		return false;
	}
	
	/**
	 * Reapplies the effects of achievements already marked achieved, such as those in a list
	 * passed to setAchievements, since their flags skip checkForAchievements.
	 */
	public void checkAllreadyAchievedAchievements(){
		for (Achievement a: achievements){
			if (a.achieved) makeProperChanges(a);
		}
	}
	
	/**
	 * Medal text and level-end text are reset first, so newMedals holds only this call's awards.
	 */
	public void checkForMedals(Player p){//awards the player medals and upgrades based on the player's performance
		p.newMedals.clear();
		p.endOfLevelText="";
		if (p.getWorld().getLevel()==20) p.AddMedal("Level 20 reached!");
		
		
		p.getShot2Amount();
		
		// The count below 1 limits accuracy and resilience rewards to one award each; the speed
		// and spread rewards below can repeat up to ten times.
		if (p.middleshots>20 && p.howManyMedals("Excellent accuracy")<1) {
			p.AddMedal("Excellent accuracy");
			p.AddMedal("Powershots have been upgraded.");
			p.secondWeapon.upgradeWeapon("Power", 1000);
		}
		if (p.damageTaken >1000 && p.howManyMedals("Excellent resilience")<1){
			 p.AddMedal("Excellent resilience");
			 p.AddMedal("Shields have been upgraded");
			 p.maxShields+=1000;
		}
		if (p.getWorld().firstPassOnly && p.howManyMedals("Quick trigger finger")<10){
			p.AddMedal("Quick trigger finger");
			p.AddMedal("First weapons shots are now quicker.");
			p.firstWeapon.upgradeWeapon("Speed", 500);
		}
		// The 0.1 terms avoid dividing by zero: 8 hits of 10 shots gives 8.1/10.1, about 0.802,
		// which passes, and 0 of 0 gives 0.1/0.1 = 1, which also passes.
		if (((p.howManyHits + 0.1)/(p.howManyFired+0.1)) >0.8 && p.howManyMedals("Acceptable accuracy")<10){
			p.AddMedal("Acceptable accuracy");
			p.AddMedal("First weapon spread incresed.");
			p.firstWeapon.upgradeWeapon("Quantity", 1);
		}
		
	}
	
	/**
	 * Returns the names of achievements newly earned on this call, in list order; the list is
	 * empty when nothing changed, and then no save is made.
	 */
	public ArrayList<String> checkForAchievements(){
		updateConditions();
		ArrayList<String> palautus = new ArrayList<String>();
		boolean wasAnythingChanged=false;
		for(Achievement a: achievements){
			if (!a.achieved){
				if (a.areConditionsMet(triggers)){
					a.achieved = true;
					makeProperChanges(a);
					wasAnythingChanged=true;
					palautus.add(a.nimi);
				}
			}
		}
		if (wasAnythingChanged) save();
		return palautus;
	}
	
	private void makeProperChanges(Achievement a){
		if (a.arcade){
			if ("Attain 20 bullseyes".equals(a.nimi)) model.canHaveDrone= true;
			if ("Collect over 1000 powershots".equals(a.nimi)) System.out.println("Well, aren't you the special one!");
			if ("Reach level 20".equals(a.nimi)) model.unLockEnemyType("Escort");
			
			
		}  
		if (a.campaign){
			universe.makeAchievementChanges(a.nimi);
		}
		
	}
	
	/**
	 * Overwrites the file with a two-element array, achievements first and statistics second,
	 * which a reader must unpack in that order; IO errors are only printed.
	 */
	public void save(){
		try {
			FileOutputStream f_out = new FileOutputStream(nimi);
			obj_out = new ObjectOutputStream(f_out);

			Object[] state = new Object[]{achievements,globalStatistics};
			obj_out.writeObject( state );
			obj_out.close();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An unknown name gives false, the same as an unearned one.
	 */
	public boolean checkAchievement(String s){
		for(Achievement a: achievements){
			if (a.nimi.equals(s)) return a.achieved; 
		}
		return false;
	}
	
	public ArrayList<Achievement> getAchievements(){
		return achievements;
	}

	public void setWorldAndMaailma(Model world, Universe maailma) {
		model=world;
		this.universe=maailma;
		
	}

	/**
	 * Adds to a running total, or starts a new key at f; for example a damagetaken of 500 plus 250
	 * becomes 750.
	 */
	public void checkAndUpdateStat(String s, float f) {
		if (globalStatistics.containsKey(s))globalStatistics.put(s, globalStatistics.get(s)+f);
		else globalStatistics.put(s, f);
	}
	
	
	/**
	 * Each call counts as one playerDeaths and writes the file.
	 */
	public void updateGlobalStatisticsForPlayer(Player p){
		checkAndUpdateStat("damagetaken",p.damageTaken);
		checkAndUpdateStat("shotsMade",p.shotsMade);
		checkAndUpdateStat("hitsWithFirstWeapon",p.hitsWithFirstWeapon);
		checkAndUpdateStat("hitsWithSecondWeapon",p.hitsWithSecondWeapon);
		checkAndUpdateStat("hitsWithMissiles",p.hitsWithMissiles);
		checkAndUpdateStat("destroyedEnemies",p.destroyedEnemies);
		checkAndUpdateStat("middleshots",p.middleshots);
		checkAndUpdateStat("playerDeaths",1);
		save();
		
	}
	
	public void printStatistics(){
		for (String s:globalStatistics.keySet()){
			System.out.println(s+"\t : "+globalStatistics.get(s));
		}
	}
}
