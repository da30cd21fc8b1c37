/*
 * Groups a level's enemy waves and builds enemy lists from them. getEnemies asks each wave to
 * create its enemies with a running offset, then adds the first wave's boss.
 */
package peli;

import java.util.ArrayList;

public class Level {

	protected ArrayList<Wave> waves = new ArrayList<Wave>();
	protected int bonusLevelInterval;
	
	
	Level(ArrayList<Wave> ww ,int bonusLevel){
		waves = ww;
		bonusLevelInterval = bonusLevel;
		
	}
	
	public Wave getWave(){
		return waves.get(0);
	}
	
	public void addWave (Wave w){
		waves.add(w);
	}
	
	/**
	 * Each wave that produced enemies moves the offset on by getEnemyAmount(level) times 1000.
	 * With amounts 3 and then 2, the second wave starts at 3000 and the boss gets 5000.
	 */
	public ArrayList<Enemy> getEnemies(int level){//if there ever is a mismash of enemies in one level, here it goes
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		int k=0;
		int runningTotal = 0;
		for (Wave w: waves) {
			w.populateEnemies(level,runningTotal);
			
			palautus.addAll(w.enemies);
			if (w.enemies.size()>0) {
				k++;
				runningTotal+=w.getEnemyAmount(level)*1000;
			}
		}
		palautus.addAll(waves.get(0).getEndOfLevelBoss(level,runningTotal));
		return palautus;
	}
	
public ArrayList<Enemy> getBoss(int level){
	ArrayList<Enemy> palautus = new ArrayList<Enemy>();
	
	palautus.addAll(waves.get(0).getEndOfLevelBoss(level,1000));
	return palautus;
}

	
	/**
	 * Returns the first wave whose type matches, or null.
	 */
	public Wave getWaveByType(int type){
		for (Wave w: waves){
			if (w.type==type)return w;
		}
		return null;
	}

	/**
	 * Always asks the third wave for ten enemies.
	 */
	public ArrayList<Enemy> getSpecial(int i) {
		ArrayList<Enemy> palautus = getEnemiesAmount(10);
		
		
		return palautus;
	}
	
	/**
	 * Needs at least three waves, since it reads index 2.
	 */
	public ArrayList<Enemy> getEnemiesAmount(int totalAmountOfEnemies) {//if there ever is a mismash of enemies in one level, here it goes
		int k=0;
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		palautus.addAll(waves.get(2).getEnemies(totalAmountOfEnemies,k));
		
		return palautus;
	}
	
	
}
