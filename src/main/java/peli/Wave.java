/*
 * Builds enemies for a level from a formation: type codes in enemys, per-member offsets in xDif
 * and yDif, and 1-based parent positions in enemyParents. populateEnemies fills the enemies list
 * with repeated formations spaced in time. getEnemies returns a count-limited batch.
 * getEndOfLevelBoss assembles a boss from a core, platforms and weapons that stick to the core.
 * Every enemy comes from world.getCopyOfEnemy, and getBrain supplies its orders.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave {
	protected ArrayList<Enemy> enemies;
	protected ArrayList<Enemy> enemyReps;
	protected ArrayList<String> enemyNames;
	protected int level;
	protected Model world;
	protected int type;
	int xborder,yborder;
	protected Random r; 
	protected int timeBetween;
	protected int[] enemys;
	protected int[] xDif;
	protected int[] yDif;
	protected int[] enemyParents;
	protected int minLevel;
	protected int maxLevel;
	protected int initialAmount; 
	protected float increaseAmount; 
	protected int skipLevelsDivisable;//how big a gap there must be for the next same wave to appear?
	protected boolean compoundEnemy = false;
	/**
	 * Leaves enemys and the formation arrays null, so getEnemies and populateEnemies need the
	 * other constructor.
	 */
	Wave(Model w,int type){
		//blank wave
		r = new Random();
		world = w;
		this.type = type;
		enemies = new ArrayList<Enemy>();
		xborder = world.getXsize();
		yborder = world.getYsize();
		level = 1;
	}
	Wave(int[] enemys,int[] xDifferences,int[] yDifferences,int[] parents,int minLevel,int maxLevel,int initialAmount,float increaseAmount,int skipLevelsDivisable,Model w,int type){
		enemies = new ArrayList<Enemy>();
		this.enemys = enemys;
		this.type = type;
		xDif = xDifferences;
		yDif = yDifferences;
		enemyParents = parents;
		this.minLevel =minLevel;
		this.maxLevel =maxLevel;
		this.initialAmount =initialAmount;
		this.increaseAmount =increaseAmount;
		this.skipLevelsDivisable =skipLevelsDivisable;
		world = w;
		xborder = world.getXsize();
		yborder = world.getYsize();
		r = new Random(); 
	}
	/**
	 * For example, initialAmount 3 and increaseAmount 0.5 at level 5 give 3 + (int)2.5 = 5.
	 */
	public int getEnemyAmount(int level){
		return initialAmount+(int)(increaseAmount*level);
	}
	public ArrayList<Enemy> getEndOfLevelBoss(int level,int time){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		// For any non-negative level this gives 0, so numberOfPlatforms is 1.
		int quadraticLevel = level/(1+level);//integer division
		int numberOfPlatforms = 1+quadraticLevel*4;
		// From level 1 up the bound is 1, so nextInt returns 0 and each platform gets one weapon;
		// level 0 gives a bound of 0, which nextInt rejects.
		int numberOfWeaponsPerPlatform = 1+r.nextInt((int)(((float)level/(1+level))*2));
		int thirdLevelPowerPoints = 1;
		// Level 1 gives nextInt(3) and level 5 gives nextInt(5); the bound never exceeds 5.
		int weaponType =  r.nextInt((int)(((float)level/(1+level))*6));
		
		int secondLevelPowerPoints = 1;
		int firstLevelPowerPoints = 1;


		int xpaikka = 100;//center
		int ypaikka = -270;

		// With secondLevelPowerPoints at 1, a single core is built at y -270-22 = -292.
		for(int p = 1;p<secondLevelPowerPoints+1;p++){
			palautus.addAll(onePowerPoint(time, level, numberOfPlatforms,
					numberOfWeaponsPerPlatform, weaponType, xpaikka, ypaikka-22*p,null));
		}
		
		
		return palautus;
	}
	/**
	 * Platforms are centred on the core's actual position, 22 units apart: three platforms sit at
	 * x-22, x and x+22. When the random flag is set and the count is odd and above one, the end
	 * platforms and their weapons sit 22 units higher. An odd weapon count first places one laser
	 * weapon 5 units above the platform; the rest go 10 units apart.
	 */
	public ArrayList<Enemy> onePowerPoint(int time,int level,int numberOfPlatforms,int numberOfWeaponsPerPlatform,int weaponType,int xpaikka,int ypaikka,Enemy parent){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		Enemy ep1 = world.getCopyOfEnemy(2, xpaikka, ypaikka, time, true);
		if(parent != null){
			ep1.setParent(parent);
			ep1.stickToParent = true;
			ep1.setBrain(getBrain(""));
		}else{
			ep1.setBrain(getBrain("powerpoint"));
		}
		ypaikka = (int)ep1.yy;
		xpaikka = (int)ep1.xx;
		ep1.speed = 0.5f;
		ep1.shields = 10000;
		boolean totuus = r.nextBoolean();
		for(int j = 0; j < numberOfPlatforms;j++){
			int xpaikka2 = xpaikka-(numberOfPlatforms-1)*11+j*22;
			if(numberOfPlatforms%2!=0&&numberOfPlatforms>1&&totuus&&(j==0||j==numberOfPlatforms-1)){
				ypaikka-=22;
			}
			Enemy e2 = world.getCopyOfEnemy(0, xpaikka2, ypaikka, time, true);
			palautus.add(getPlatform(e2,ep1));
			int numberOfWeaponsThisPlatform = numberOfWeaponsPerPlatform;
			if(numberOfWeaponsThisPlatform%2!=0){//this keeps the aims in the same line
				Enemy e3 = world.getCopyOfEnemy(3, xpaikka2, ypaikka-5, time, true);
				palautus.add(getWeapon(e3,ep1,12,level));
				numberOfWeaponsThisPlatform--;
			}
			for(int k = 0;k<numberOfWeaponsThisPlatform;k++){
				Enemy e3 = world.getCopyOfEnemy(3, xpaikka2-5+k*10, ypaikka, time, true);
				palautus.add(getWeapon(e3,ep1,weaponType,level));
			}
			if(numberOfPlatforms%2!=0&&totuus&&(j==0||j==numberOfPlatforms-1)){
				ypaikka+=22;
			}
		}				
		// The core goes in last, after every piece that names it as parent.
		palautus.add(ep1);
		return palautus;
	}
	public Enemy getWeapon(Enemy e,Enemy parent,int wtype,int level){
		e.speed = 0.f;
		e.shields = 3000;
		e.weaponType = type;
		// level/(1+level) is 0 for non-negative level, so shot_freq comes out as 9000.
		e.shot_freq = 9000+level/(1+level)*1000;
		if(wtype == 12){
			e.setBrain(getBrain("laser"));
		}else{
			e.setBrain(getBrain(""));
			e.weaponType = wtype;
		}
		e.setParent(parent);
		e.stickToParent = true;
		return e;
	}
	public Enemy getPlatform(Enemy e,Enemy parent){
		e.setBrain(getBrain("platform"));
		e.speed = 0.f;
		e.shields = 1;
		e.isBoss = true;
		e.checkCollisions = false;
		e.setParent(parent);
		e.stickToParent = true;
		return e;
	}
	/**
	 * The type goes to matches, so it acts as a regular expression over the whole string; any
	 * other name gets a brain that only waits.
	 */
	public Brain getBrain(String type){
		Brain aivo = new Brain();
		if(type.matches("powerpoint")){
			aivo.addOrder(new Idea("Move to first place",new float[]{100,20}));
			aivo.addOrder(new Idea("Stop",null));
			aivo.addOrder(new Idea("Move",new float[]{10,0}));
			aivo.addOrder(new Idea("Move",new float[]{-10,0}));
		}else if(type.matches("laser")){
			aivo.addOrder(new Idea("Wait",1000));
			aivo.addOrder(new Idea("Shoot laser",1000));
		}else{
			aivo.addOrder(new Idea("Wait",1000));
		}
		return aivo;
	}
	/**
	 * Walks the formation from a new random x at y -250 until t enemies exist, stopping
	 * mid-formation when t is reached. It gives up when a full pass adds none. Offsets accumulate
	 * along the formation, and each enemy's time is its index times the running time times 50.
	 */
	public ArrayList<Enemy> getEnemies(int t,int time){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		if(t>0){
			while(palautus.size()<t){
				int before = palautus.size();
				int xpaikka = r.nextInt(xborder-40)+20;
				int ypaikka = -250;
				for(int f = 0;f<enemys.length;f++){
					if(world.isEnemyAvailable(enemys[f])){//this function primarily suggests whether we should create these enemies or not
						if(f>0){
							xpaikka+=xDif[f-1];
							ypaikka+=yDif[f-1];
						}
						Enemy e = world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka,palautus.size()*time*50,false);
						time++;
						palautus.add(e);
						if(palautus.size()==t){//it will otherwise add all of these...
							break;
						}
					}
				}
				if(palautus.size()==before){//none of these enemies is available
					break;
				}
			}
			return palautus;
		}				
		return palautus;
	}
	/**
	 * Returns before clearing enemies when any formation type is unavailable. It returns after
	 * clearing, leaving the list empty, when level is below minLevel or at or above maxLevel;
	 * maxLevel 0 means no upper limit.
	 */
	public void populateEnemies(int level,int timeDifference){
		for(int t:enemys){
			if(!world.isEnemyAvailable(t)){
				return;
			}
		}
		this.level = level;
		enemies.clear();
		int timer = 0;
		int timerAdd = 0;
		float enemyAmount = initialAmount+increaseAmount*level;
		if(level<minLevel||(level>=maxLevel&&maxLevel!=0)){
			return;
		}
		// The float count is compared directly, so 4.5 makes five formations, each 250 time units
		// after the last. With xborder 200, x runs from 10 to 181 in steps of 9.
		for(int j = 0; j < enemyAmount;j++){
			int xpaikka = r.nextInt(xborder/10)*9+10;
			int ypaikka = -300;
			for(int f = 0;f<enemys.length;f++){
				Enemy e;
				if(f>0){
					// A member at zero offset with a parent adds 200 to timerAdd, which is never
					// reset, so the delay builds up across later members and formations.
					if(xDif[f-1]==0&&yDif[f-1]==0 && enemyParents[f]!=0){
						timerAdd+=200;
					}
					timer = (250*j+timeDifference+timerAdd);
					e = world.getCopyOfEnemy(enemys[f], xpaikka+xDif[f-1], ypaikka+yDif[f-1],timer,false);
				}else{
					timer = (250*j+timeDifference+timerAdd);
					e = world.getCopyOfEnemy(enemys[f], xpaikka, ypaikka,timer,false);
				}
				enemies.add(e);
			}
		}
		//now set parents
		int j = 0;int kierros = 0;
		for(Enemy e:enemies){
			if(enemyParents[j]>0){
				// enemyParents holds 1-based positions within one formation and kierros counts
				// finished formations, which assumes enemyParents is as long as enemys. In a
				// three-member formation, parent 1 in the second formation resolves to index 1+3-1
				// = 3.
				e.setParent(enemies.get(enemyParents[j]+kierros*enemyParents.length-1));
			}else if(e.stickToParent){//basically all enemies with a parent
				e.stickToParent = true;
			}
			j++;
			if(j==enemyParents.length){
				j=0;
				kierros++;
			}
		}			
	}
}
