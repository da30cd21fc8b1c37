/*
 * Holds the whole game world and advances it one frame per call to Live. Blueprint collections
 * (players in zoo, enemies, bullets, brains, explosions) are filled from outside, and the
 * getCopyOf and createNewPlayer methods copy them, so they must be loaded before newGame runs.
 * newGame and prepareNewLevel fill enemiesList and allEntities from a Level. Each Live call then
 * resolves collisions, ages the residue atoms, runs every entity, turns destroyed entities into
 * explosion flames and merges queued additions. A string state machine moves through "Playing",
 * "Level end", "Game Over", "Special Over" and "Campaign Over".
 */
package peli;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.lwjgl.Sys;

public class Model {

	Animation animaatio;
	HashMap<String, Animation> animations;

	ArrayList<Player> players;
	/**
	 * Passed to setCoordLimits for every player built by createNewPlayer; not assigned in this
	 * class.
	 */
	int playerXplus; // variables regarding player's coordinate limitations
	int playerYplus;

	/**
	 * Representation given to every drone made by createDrone; not assigned in this class.
	 */
	Atom[][] droneRep;

	/**
	 * Only the "Player1" entry is read; createNewPlayer copies it for every player in every mode.
	 */
	HashMap<String, Player> zoo; // knows all the player blueprints
	/**
	 * Searched by getCopyOfEnemy, getEnemyRepresentation and the lock methods; copies are handed
	 * out, except that getEnemyRepresentation returns what the blueprint's getRep gives.
	 */
	ArrayList<Enemy> enemyBluePrints;
	ArrayList<Enemy> bossFragments;
	/**
	 * Matched by getCopyOfBullet through a substring test on each blueprint's type string.
	 */
	ArrayList<Bullet> bulletBluePrints;
	ArrayList<Brain> brainBluePrints;
	/**
	 * entitiesAndExplosions maps an enemy type to an explosion key, and this map maps the key to a
	 * blueprint; an enemy type without an entry in entitiesAndExplosions makes getExplosion throw
	 * when the null Integer is unboxed.
	 */
	HashMap<Integer, Explosion> explosionBluePrints;
	HashMap<Integer, Integer> entitiesAndExplosions;
	HashMap<String, Atom[][]> labelReps;

	/**
	 * Dead enemies are removed from it in checkAllCollisions, and when it becomes empty while
	 * playing, Live ends the level.
	 */
	private ArrayList<Enemy> enemiesList; // list of currently active enemies
	/**
	 * Entities created during a frame wait here because adding to allEntities while Live iterates
	 * it with for-each would throw ConcurrentModificationException; Live merges them after its
	 * loop.
	 */
	private ArrayList<GameEntity> additions; //list of things needing to be added
	ArrayList<Wave> waves;
	private ArrayList<String> achievements;
	ArrayList<GameEntity> allEntities; // list of references to all currently
										// active physical game entities
										// (everything needing coordinates)
	private ArrayList<Atom> residue; //dust, sparks and stars
	private Player player1;
	private Player player2;

	/**
	 * Kept separately from enemiesList.size(): explosion flames and replicated enemies raise it,
	 * and decreaseEnemyCount lowers it.
	 */
	int numberOfEnemies;
	private int level = 0;
	private int currentLevelEnemyAmount = 0;
	/**
	 * Compared with ==, which matches only because the same interned literals are assigned
	 * everywhere; a state string built at runtime would never match.
	 */
	private String state;
	private Level taso;
	/**
	 * During "Playing" lastTime is reset every frame, so delta is the frame time; during "Level
	 * end" it is not reset, so delta grows from the moment the level ended and drives the
	 * 6000-tick pause and the 3000-tick text switch.
	 */
	private long lastTime;
	private long delta;
	long time;
	private int numberOfMiddleShotsInPlay = 0;


	private String mode;
	private Random rand;
	private int xsize;
	private int ysize;
	private int zoomlevel;
	private boolean pause;
	public boolean levelNotClear;

	double laskuri = 0;
	long deltat;

	/**
	 * Receives achievement, medal and statistics callbacks.
	 */
	private Gamestate tila;
	public boolean canHaveMissiles;
	public GameView play;
	private Music musa;
	public boolean canHaveDrone;
	public boolean firstPassOnly;

	/**
	 * Playfield size is in zoomed units by integer division, for example 800 by 600 at zoom 4
	 * gives 200 by 150; it must be set before createStarfield, since addStarToResidue calls
	 * rand.nextInt(xsize), which throws when xsize is zero.
	 */
	Model(int x, int y, int zoom, Gamestate gstate, GameView gw) {
		tila = gstate;
		canHaveMissiles = false;
		waves = new ArrayList<Wave>();

		zoo = new HashMap<String, Player>();
		bulletBluePrints = new ArrayList<Bullet>();
		enemyBluePrints = new ArrayList<Enemy>();
		brainBluePrints = new ArrayList<Brain>();

		enemiesList = new ArrayList<Enemy>();
		bossFragments = new ArrayList<Enemy>();

		rand = new Random();
		pause = false;
		deltat = 0;
		additions = new ArrayList<GameEntity>();
		achievements = new ArrayList<String>();
		allEntities = new ArrayList<GameEntity>();
		residue = new ArrayList<Atom>();
		animations = new HashMap<String, Animation>();
		xsize = x / zoom; // playfield size in zoomed units
		ysize = y / zoom;
		zoomlevel = zoom;
		play = gw;
		play.setEntities(allEntities);
		play.setResidues(residue);
		explosionBluePrints = new HashMap<Integer, Explosion>();
		entitiesAndExplosions = new HashMap<Integer, Integer>();
		labelReps = new HashMap<String, Atom[][]>();
		players = new ArrayList<Player>();
		createStarfield();
		mode = "";
		state = "Playing";
		lastTime = Sys.getTime();
		musa = new Music();
		musa.execute();

	}

	/**
	 * checkResidue replaces each star that falls off the bottom, so the field keeps 20 stars.
	 */
	private void createStarfield() {
		for (int j = 0; j < 20; j++) {
			addStarToResidue();
		}

	}

	public void playMusic(int pos) {
		musa.playMusic(pos);

	}

	public void killMusic() {
		musa.killALData();

	}

	/**
	 * A star starts at a random column on the top row, has no sideways motion and falls at
	 * speed/2, in [0, 0.5); temperature -1 marks it as a star for checkResidue.
	 */
	private void addStarToResidue() {
		float speed = rand.nextFloat();
		Atom a = new Atom(rand.nextInt(xsize), 0, 99, 0, speed / 2, -1);
		// Brightness follows speed, so faster stars are lighter: speed 0.5 gives grey level 63,
		// speed 0.9 gives 114.
		byte c = (byte) (speed * 127);
		a.color = new byte[] { c, c, c };
		residue.add(a);

	}

	public void flipSound() {
		musa.flipSound();

	}

	public void checkNeedForDefaultWave() {

	}

	public ArrayList<Enemy> getEnemies() { // returns reference to the array
											// which contains all the Enemy
											// objects in the game
		return enemiesList;
	}

	public ArrayList<Atom> getResidue() { // returns the residue array
											// reference
		return residue;
	}

	public int getLevel() { // returns level #
		return level;
	}

	public Player getPlayer(int p) { // returns reference to Player class object
		return players.get(p - 1);// (not just avatar) p 1 = player1
	}

	public int getNumberOfEnemies() { // returns number of currently active enemies
		return numberOfEnemies;
	}

	/**
	 * Every entity is told as well; while paused, Live only redraws and does not advance time.
	 */
	public void togglePause() {
		if (pause) {
			pause = false;
		} else {
			pause = true;
		}
		for (GameEntity e : allEntities) {
			e.togglePause();

		}
	}

	public ArrayList<GameEntity> getAll() {
		return allEntities;

	}

	public String getMode() {
		return mode;
	}

	public void addToResidue(Atom a) {
		residue.add(a);
	}

	/**
	 * Campaign and Special reuse the player1 set earlier through setPlayer, while the other modes
	 * build fresh players; getPlayer(1) reads index 0 of players, so player1 must be added before
	 * those mode blocks read it.
	 */
	public void newGame(String mode, int str) {//   creates new game with the
												// given mode, either Game,
												// Special, Campaign,
												// twoPlayer, ninjaMode
		play.tds.clear();
		players.clear();
		this.mode = mode;
		pause = false;
		allEntities.clear();
		enemiesList.clear();
		additions.clear();
		level = 0; // incremented to 1 by prepareNewLevel
		numberOfMiddleShotsInPlay = 0;
		taso = new Level(waves, 5);
		if (mode == "Campaign" || mode == "Special") {
			players.add(player1);
		}
		if (mode == "Game" || mode == "twoPlayer" || mode == "ninjaMode") {
			// Runs before the players are created, so the level's enemies enter allEntities ahead
			// of the player entities appended by createNewPlayer.
			prepareNewLevel();
		}
		if (mode == "Game" || mode == "twoPlayer") {
			player1 = createNewPlayer(1);
			player1.hasMissiles = true;
			if (canHaveDrone) {
				createDrone(player1);
			}
			players.add(player1);
		}													
//****************************creating Game-mode-------------------------------------------------------------------
		if (mode == "Special") {
			play.addToTDs(getPlayer(1).td);
			enemiesList.addAll(taso.getSpecial(str));
			allEntities.addAll(enemiesList);
			numberOfEnemies = enemiesList.size();
			currentLevelEnemyAmount = enemiesList.size();
		}
//****************************creating Special-mode---------------------------------------------------------
		if (mode == "ninjaMode") {
			player1 = createNewPlayer(2);
			if (canHaveDrone) {
				createDrone(player1);
			}
			player1.hasMissiles = true;
			players.add(player1);
		}
//*********************************creating ninjaMode------
		if (mode == "twoPlayer") {
			player2 = createNewPlayer(0);
			player2.type = "Player2";
			player2.hasMissiles = true;
			players.add(player2);
			if (canHaveDrone) {
				createDrone(player2);
			}
		}
//******************************creating two player mode..............................
		if (mode == "Campaign") {
			play.addToTDs(getPlayer(1).td);
			enemiesList.addAll(taso.getEnemiesAmount(str));
			allEntities.addAll(enemiesList);
			currentLevelEnemyAmount = enemiesList.size();
			// Campaign's counter is the requested amount str, while Special uses the size of the
			// returned list.
			numberOfEnemies = str;
		}
//*********************************creating Campaign-Mode---------------------------------------------------------------

		state = "Playing";
		lastTime = Sys.getTime();
	}

	/**
	 * Turns a destroyed entity into flameMultiplier invisible Enemy flames, each animating a
	 * scattered copy of the entity's atoms.
	 */
	public void addMassToExplosion(GameEntity e) { // e is the one that exploded

		Random r = new Random();
		int massMplr = e.boom.getMassMultiplier();
		int xs;
		int ys;
		ArrayList<Atom[]> atomit = new ArrayList<Atom[]>();
		// Offset of the hit point from the centre, halved; the atoms are shifted against it, so
		// the blast leans away from the side that was hit.
		float xHit = (e.boom.hitCoordX - e.xx) / 2;//so you can do explosions
													// offcenter
		float yHit = (e.boom.hitCoordY - e.yy) / 2;									
													
		// Example: a hit 1.5 units right of centre gives xHit 0.75, inside [-1, 1], so the blast
		// is centred and both the flame count and the mass double; the doubled flameMultiplier is
		// written back into e.boom.
		if ((xHit <= 1 && xHit >= -1 && yHit <= 1 && yHit >= -1)
				|| (e.boom.hitCoordX == 0 && e.boom.hitCoordY == 0)) {
			xHit = 0;
			yHit = 0;
			e.boom.flameMultiplier *= 2;
			massMplr *= 2;// hit near the centre or no hit point at all:
							// centered and bigger explosion
		}
		for (int k = 0; k < e.boom.flameMultiplier; k++) { // for every explosion set
			
			// Each set holds massMplr copies of every atom: a 10-atom entity with massMplr 3
			// doubled to 6 gives 60 atoms per set.
			Atom[] al = new Atom[e.getRep().length * massMplr];
			int laskuri = 0;
			for (int j = 0; j < massMplr; j++) { 	// make massMplr copies of all
													// the entity's Atoms
				for (Atom a : e.getRep()) {
					al[laskuri] = new Atom(a.x_coord + ((r.nextFloat()) - xHit),
							a.y_coord + (r.nextFloat()) - yHit, a.material, a.xVector,
							a.yVector, a.temperature);
					// nextInt(5) exceeds 3 only for 4, so about one atom in five sparkles.
					if (r.nextInt(5) > 3) {
						al[laskuri].sparkle = true;
					}
					laskuri++;
				}
			}
			atomit.add(al);

		}
		xs = e.getxPlus();
		ys = e.getyPlus();

		for (int j = 0; j < e.boom.flameMultiplier; j++) { 
			// every flame is an invisible, non-colliding Enemy carrying
			// one set of explosion atoms as its animation
			Enemy addition = new Enemy(e.xx + ((r.nextInt(xs) - (xs / 2))),
					e.yy + (r.nextInt(ys) - (ys / 2)), e.boom.intervalBetweenFlames
							* j, this, 33, true, false);
			addition.boom = e.boom.copyMe();
			addition.boom.temperature *= 1 + (0.1 * j);
			addition.willBeDrawn = false;
			addition.addAnimation(new Animation(atomit.get(j))); 
			addition.state = "Destroyed";
			addition.checkCollisions = false;
			addition.delta = e.delta;
			// Flames go only to additions and not to enemiesList, so they never hold up the level
			// end.
			additions.add(addition);
			this.numberOfEnemies++;

		}
	}

	public void decreaseEnemyCount() {
		this.numberOfEnemies -= 1;
	}

	private void checkAchievements() {
		tila.checkForAchievements();
	}

	public void setPlayer(int p, Player pl) {
		if (p == 1) {
			player1 = pl;
		} else {
			player2 = pl;

		}
	}

	/**
	 * Per-frame driver: collisions, residue, music, drawing, entity updates, explosions and queued
	 * additions while playing, then the level-end and game-over transitions.
	 */
	public void Live() {

		if (pause) {
			play.drawMe();
			return;
		}
		delta = Sys.getTime() - lastTime;

		if (state == "Playing") {
			checkAllCollisions();
			checkResidue();
			musa.Live();
			play.drawMe();
			for (GameEntity b : allEntities) {
				b.Live();
				// Destroyed entities explode once: the state is moved on to "Destroyed" right
				// after the flames are created.
				if (b.state == "About to be destroyed") {// entity is being destroyed:
															// spawn its explosion
					musa.getExplosionDelay(b.boom);
					addMassToExplosion(b);
					b.setState("Destroyed");
				}
			}

			if (additions.size() > 0) { // add bullets to the back
										// of the list, other entities to the
										// front
				for (GameEntity e : additions) {
					if (e.isBullet) {
						allEntities.add(e);
					} else {
						allEntities.add(0, e);
					}
				}
				additions.clear();
			}

			
			lastTime = Sys.getTime();
		}

		// The level ends once enemiesList is empty; medals are checked once at this switch, and
		// lastTime is reset so delta counts the pause.
		if (enemiesList.size() == 0 && state == "Playing") {
			state = "Level end";
			for (Player p : players) {
				tila.checkForMedals(p);
			}
			lastTime = Sys.getTime();

		}
		if (state == "Level end") {
			// For the first 6000 ticks only the players keep moving; after that Special and
			// Campaign finish and other modes load the next level.
			if (delta <= 6000) {
				for (Player p : players) {
					p.Live();
				}
				return;
			}
			if (mode == "Special") {
				state = "Special Over";
			} else {

				if (mode == "Campaign") {
					state = "Campaign Over";
				} else {
					prepareNewLevel();
				}
			}
		}

		// "Game Over" is only entered through setState; it returns to "Playing" while a living
		// player remains, and while it stays, statistics are updated for each dead player on every
		// Live call.
		if (state == "Game Over") {
			if (mode == "Special") {
				state = "Special Over";
			}
			if (mode == "Campaign") {
				state = "Campaign Over";
			}
			if (player1.isAlive()) {
				state = "Playing";
			}
			if (mode == "twoPlayer") {
				if (player2.isAlive()) {
					state = "Playing";
				}
			}
			for (Player p : players) {
				if (!p.isAlive()) {
					tila.updateGlobalStatisticsForPlayer(p);
				}
			}
			return;
		}

	}

	/**
	 * An index loop with p-- after each removal, because removing shifts the following atoms down
	 * by one; a for-each loop would throw on removal.
	 */
	private void checkResidue() {
		for (int p = 0; p < residue.size(); p++) {
			Atom a = residue.get(p);
			a.x_coord += a.getXVector();
			a.y_coord += a.getYVector();
			if (a.temperature != -1) {
				// A spark created at 1500 loses 10 per frame and is removed after 150 frames.
				if (a.temperature <= 0) {
					residue.remove(p);
					p--;
				} else {
					a.temperature -= 10;
				}
				a.setColorToTheTemperature();
			} else {
				if (a.y_coord > ysize) {
					residue.remove(p);
					p--;
					addStarToResidue();
				}
			}
		}
	}

	/**
	 * Only enemiesList is cleared; players, drones and bullets stay in allEntities across levels.
	 */
	private void prepareNewLevel() {
		
		enemiesList.clear();
		levelNotClear = false;
		state = "Playing";
		level++;
		achievements.clear();
		achievements.addAll(tila.checkForAchievements());
		enemiesList.addAll(taso.getEnemies(level));
		allEntities.ensureCapacity(1000);
		// numberOfEnemies leaves out indestructible enemies, while currentLevelEnemyAmount counts
		// every enemy in the level.
		numberOfEnemies = countEnemies(); // only destructable enemies count
		currentLevelEnemyAmount = enemiesList.size();
		allEntities.addAll(enemiesList);
		lastTime = Sys.getTime();
		firstPassOnly = true;
	}

	public String getState() {
		return state;
	}

	public void setState(String s) {
		state = s;
	}

	/**
	 * Adds straight to allEntities rather than additions, so it may only be called outside Live's
	 * loop, as newGame does.
	 */
	public void createDrone(Player p) {
		Bullet drone = new Bullet("Drone", 100, 100, player1);
		drone.setRep(droneRep);
		drone.deadlyToPlayer = false;
		drone.deadlyToEnemies = true;
		drone.speed = 0.5F;
		drone.originator = p;
		drone.shields = 1000;
		drone.state = "Moving";
		drone.setAlive(true);
		allEntities.add(drone);
	}

	/**
	 * Picks among behaviours by t; every shot starts as a copy of bullet blueprint 1, and if none
	 * exists nothing happens, including for the replication types.
	 */
	public void addEnemyBullet(int t, GameEntity orig) { // orig is the entity responsible for the bullet
		float koko = enemiesList.size();
		// Replication is throttled by the enemy count: with 4 enemies it is skipped with
		// probability 4/5, and with an empty list it always proceeds.
		if (t == 10 || t == 11) {
			if (rand.nextFloat() < koko / (koko + 1)) {
				return;
			}
		}
		Bullet eb = getCopyOfBullet(1, orig); // copy of the matching bullet blueprint
		// The destination is one unit from orig in a random direction.
		if (eb != null && t == 1) { // type 1: slow bullet in a random direction
			eb.setDestination(Math.cos(rand.nextInt(360)) + orig.xx, 
					Math.sin(rand.nextInt(360)) + orig.yy);
			eb.speed = 0.5F + rand.nextFloat() * 0.2F;
			additions.add(eb);
		}
		if (eb != null && t == 2) { // type 2: slow bullet aimed near a player
			Player p = choosePlayer();
			eb.setDestination(p.xx + (rand.nextInt(20) - 10),
					p.yy + (rand.nextInt(20) - 10));
			eb.speed = 0.5F + rand.nextFloat() * 0.2F;
			additions.add(eb);
		}
		if (eb != null && t == 3) { // type 3: fast bullet in a random direction
			eb.setDestination(Math.cos(rand.nextInt(360)) + orig.xx,
					Math.sin(rand.nextInt(360)) + orig.yy);
			eb.speed = 2F + rand.nextFloat();
			additions.add(eb);
		}
		if (eb != null && t == 4) { // type 4: fast bullet aimed near a player
			Player p = choosePlayer();
			eb.setDestination(p.xx + (rand.nextInt(20) - 10), p.yy
					+ (rand.nextInt(20) - 10));
			eb.speed = 2F + rand.nextFloat();
			additions.add(eb);
		}
		if (eb != null && t == 5) { // type 5: bullet aimed straight at a player
			Player p = choosePlayer();
			eb.setDestination(p.xx, p.yy);
			additions.add(eb);
		}
		// Each of the 20 bullets is copied from the previous one and aimed 18 degrees further
		// around, covering the full circle; the first copy is never added.
		if (eb != null && t == 6) { // type 6: ring of 20 bullets around orig
			for (int j = 0; j < 20; j++) {
				eb = eb.copyMe();
				eb.setDestination(Math.cos(Math.toRadians(j * 18)) + orig.xx, Math.sin(Math.toRadians(j * 18))
						+ orig.yy);
				additions.add(eb);
			}
		}
		// orig must be an Enemy because of the cast; the copy enters enemiesList directly and
		// allEntities through additions.
		if (eb != null && t == 10) { // type 10 is replication
			Enemy e = getCopyOfEnemy(((Enemy) orig).type, orig.xx, orig.yy, 0,
					false);
			additions.add(e);
			enemiesList.add(e);
			numberOfEnemies++;
		}
		if (eb != null && t == 11) { // type 11 -- replication that sticks
										// to its parent
			Enemy e = getCopyOfEnemy(((Enemy) orig).type, orig.xx, orig.yy, 0,
					false);
			e.setParent((Enemy) orig);
			e.stickToParent = true;
			additions.add(e);
			enemiesList.add(e);
			numberOfEnemies++;
		}
		if (eb != null && t == 12) { // type 12 -- laser
			eb = new Bullet("Enemy Laser", 0, 0, orig);
			additions.add(eb);
		}

	}

//*******************************************************************
	public Bullet getCopyOfBullet(int type, GameEntity orig) {
		Bullet eb = null;															
		for (Bullet b : bulletBluePrints) {// iterate through all the bullet
												// blueprints and check if the
												// type is right
			if (b.type.contains(type + "")) {
				b.originator = orig;
				eb = b.copyMe();
			}
		}
		return eb;
	}

	
	/**
	 * With a second player, an even delta targets player2 if alive, falling back to player1, and
	 * an odd delta targets player1.
	 */
	private Player choosePlayer() {
		if (player2 != null) {
			if (delta % 2 == 0) {
				if (player2.isAlive()) {
					return player2;
				}
			} else {
				return player1;
			}

		}
		return player1;
	}

	public void AddToAdditions(GameEntity e) {
		additions.add(e);

	}

	public void checkAllCollisions() { // checks every pair of entities for
										// hits and hands out points; dead
										// entities other than players are
										// removed
		for (int k = 0; k < allEntities.size(); k++) {
			GameEntity e = allEntities.get(k);

			if (e.isAlive() || e.type == "Player1" || e.type == "Player2") {
				for (int j = k + 1; j < allEntities.size(); j++) {
					GameEntity ee = allEntities.get(j);
					if (allIsWell(e, ee)) {
						// ee's atom offsets are added to its position to get playfield
						// coordinates; the first hitting atom settles the pair for this frame.
						for (Atom a : ee.getRep()) {
							if (e.didItHit(a.getX() + ee.xx, a.getY() + ee.yy,
									ee.hasEnteredPlayfield)) { // atom coordinates
																// are relative to
																// the entity position
								e.youWereHit(ee, true);
								ee.youWereHit(e, false);
								e.boom.setHitPoint(ee.xx, ee.yy);
								ee.boom.setHitPoint(e.xx, e.yy);
								for (Player p : players) {
									if (p.middleShot) {
										p.middleshots++;
										numberOfMiddleShotsInPlay++;
									}

									p.middleShot = false;
								}
								// Points go to whoever destroyed a non-bullet with shields at zero
								// or less: the bullet's originator, or the hitting entity itself;
								// the victim must be an Enemy and the scorer a Player, because of
								// the casts here and in updatePoints.
								if (e.shields <= 0 && ee.deadlyToEnemies
										&& !e.isBullet) {
									if (ee.isBullet) {
										updatePoints(
												((Bullet) ee).getOriginator(),
												((Enemy) e).points);
									} else {
										updatePoints(ee, ((Enemy) e).points);
									}
								}
								if (ee.shields <= 0 && e.deadlyToEnemies
										&& !ee.isBullet) {
									if (e.isBullet) {
										updatePoints(
												((Bullet) e).getOriginator(),
												((Enemy) ee).points);
									} else {
										updatePoints(e, ((Enemy) ee).points);
									}
								}

								break;
							}
						}
					}
				}
			} else {
				if (e.type == "Enemy") {
					enemiesList.remove(e);
				}
				// A dying missile frees its target so pickTarget can choose it again.
				if (e.type == "Missile1"													
						|| e.type == "Missile2") {
					removeTargetStatus(e);
				}

				allEntities.remove(e);
				k--;
			}
		}
	}

	/**
	 * Five sparks at (d+x, g+y) drift with random speeds under 0.5 whose signs follow x and y, and
	 * cool away in checkResidue.
	 */
	private void createSparks(float x, float y, double d, double g) {
		int xx = 2;
		int yy = 2;
		if (x < 0) {
			xx = -2;
		}
		if (y < 0) {
			yy = -2;
		}
		for (int j = 0; j < 5; j++) {
			addToResidue(new Atom((float) (d + x), (float) (g + y), 77, rand
					.nextFloat()
					/ xx, rand.nextFloat() / yy, 1500));
		}
	}

	public int getNumberOfMiddleShotsInPlay() {

		return this.numberOfMiddleShotsInPlay;
	}

	public boolean closeEnough(int x, int y, int threshold) {
		return false;
	}

	/**
	 * Entities on the same side never collide, and a missile collides only with its target.
	 */
	public boolean allIsWell(GameEntity e, GameEntity ee) {// true when e and ee
															// can collide and
															// their bounding
															// boxes overlap
		if (e.checkCollisions && ee.checkCollisions) {
			if (ee.deadlyToEnemies && e.deadlyToEnemies) {
				return false;
			}
			if (ee.deadlyToPlayer && e.deadlyToPlayer) {
				return false;
			}
			if (e.type.equals("Missile1") || e.type.equals("Missile2")) {
				if (((Missile) e).getTarget() != ee) {
					return false;
				}
			}
			if (ee.type.equals("Missile1") || ee.type.equals("Missile2")) {
				if (((Missile) ee).getTarget() != e) {
					return false;
				}
			}
			// Example: e at x 10 with xPlus 2 ends at 12 and ee at x 20 with xPlus 3 starts at 17,
			// so they are apart and the test returns false, provided the far edges lie inside the
			// playfield; boxes touching the border fall through to the atom test.
			if (((e.xx + e.getxPlus() < ee.xx - ee.getxPlus())) // if the
																// ranges of e
																// and ee don't
																// overlap,
																// return false
					&& (ee.xx + ee.getxPlus() < xsize)
					&& (e.xx - e.getxPlus() > 0)) {
				return false;

			}
			if ((e.xx - e.getxPlus() > ee.xx + ee.getxPlus())
					&& (ee.xx - ee.getxPlus() > 0)
					&& (e.xx + e.getxPlus() < xsize)) {
				return false;

			}
			if ((e.yy + e.getyPlus() < ee.yy - ee.getyPlus())
					&& (ee.yy + ee.getyPlus() < ysize)
					&& (e.yy - e.getyPlus() > 0)) {
				return false;

			}
			if ((e.yy - e.getyPlus() > ee.yy + ee.getyPlus())
					&& (ee.yy - ee.getyPlus() > 0)
					&& (e.yy + e.getyPlus() < ysize)) {
				return false;
			}

			if ((ee.isBullet) && (ee.deadlyToPlayer) && (e.isBullet)
					&& (e.deadlyToEnemies)) {
				if (!ee.type.equals("Drone") && !e.type.equals("Drone")) {
					return false;
				}
			} // two bullets don't collide, unless one is a drone
			if ((e.isBullet) && (e.deadlyToPlayer) && (ee.isBullet)
					&& (ee.deadlyToEnemies)) {
				if (!ee.type.equals("Drone") && !e.type.equals("Drone")) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public int countEnemies() { // counts the destructable enemies
		int palautus = 0;
		for (Enemy e : enemiesList) {
			if (!e.indestructable) {
				palautus++;
			}
		}
		return palautus;
	}

	public int getXsize() {
		return xsize;

	}

	public int getYsize() {
		return ysize;
	}

	public int getZoomLevel() {
		return zoomlevel;
	}

	/**
	 * The first brain blueprint of the type is copied; without one, a fresh Brain holding a single
	 * "Move" idea is returned.
	 */
	private Brain getBrain(int type) {
		Brain b;
		Iterator<Brain> iterator = brainBluePrints.iterator();
		while (iterator.hasNext()) {
			b = iterator.next();
			if (b.enemyType == type) {
				return b.copyMe();
			}

		}
		Idea idea = new Idea("Move", new float[] { 0, 10 });
		return new Brain(idea);

	}

	/**
	 * e must be a Player; getPlayerInt() - 1 indexes players, and only positive points count as a
	 * destroyed enemy.
	 */
	public void updatePoints(GameEntity e, int points) { 
		Player p = players.get(((Player) e).getPlayerInt() - 1);

		p.AddScore(points);
		if (points > 0) {
			p.destroyedEnemies++;
		}

	}

	/**
	 * Returns the first living, non-dormant enemy whose getTargeted() is 100, marking it with
	 * beingTargeted(0) so the next call picks another; null if none qualifies.
	 */
	public GameEntity pickTarget(Player p) {
		for (Enemy e : getEnemies()) {
			if (e.state != "Destroyed") {
				if (e.getTargeted() == 100 ) {
					if (e.state != "Dormant") {
						e.beingTargeted(0);
						return e;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Missiles go through additions, since this may run during play; the result is 1000 times the
	 * number created, for example 3 requested with 2 targets available returns 2000.
	 */
	public int createMissile(Player player, int number) {
		for (int k = 0; k < number; k++) {
			GameEntity e = pickTarget(player);
			if (e == null) {
				return k * 1000;
			}
			additions.add(new Missile(player, e, this));
		}
		return number * 1000;
	}

	public void removeTargetStatus(GameEntity entity) {
		if (((Missile) entity).getTarget().type != "Player1") {
			if (((Missile) entity).getTarget().type != "Player2") {
				((Enemy) ((Missile) entity).getTarget()).releaseTarget();
			}
		}
	}

	public Atom[] getEnemyRepresentation(int type) {
		Iterator<Enemy> iterator = enemyBluePrints.iterator();
		Enemy e;
		while (iterator.hasNext()) {
			e = iterator.next();
			if (e.typeMatches(type)) {
				return e.getRep();
			}

		}
		return null;
	}

	/**
	 * Needs a blueprint matching both the type and isBoss == bossFragment; the last match wins,
	 * and null is returned when none matches.
	 */
	public Enemy getCopyOfEnemy(int t, float x, float y, int timer, boolean bossFragment) {
		Enemy palautus = null;
		for (Enemy e : enemyBluePrints) {
			if (e.typeMatches(t)) { // match the type to the
				if (e.isBoss == bossFragment) { // ordered one and then copy
												// that when the correct one is
												// found
					int currentIndex = 0;
					int currentArray = 0;
					palautus = new Enemy(x, y, timer, this, t, e.noDefaultWave, e.isLocked);
					if (!e.isBoss) { // boss Enemies are made of segments
						// The copied rep is rectangular with the first row's length, so no row of
						// the blueprint may be longer than row 0.
						Atom[][] uusi = new Atom[e.rep.length][e.rep[0].length];
						for (Atom[] aa : e.rep) {
							for (Atom a : aa) {
								uusi[currentIndex][currentArray] = new Atom(
										a.x_coord, a.y_coord, a.material,
										new byte[] { a.color[0], a.color[1],
												a.color[2] });
								currentArray++;
							}
							currentArray = 0;
							currentIndex++;
						}

						palautus.setRep(uusi);
					}

					if (!bossFragment) {
						palautus.boom = getExplosion(t);
					}
					palautus.setCoordLimits(e.getxPlus(), e.getyPlus());
					palautus.speed = e.speed;
					palautus.setBrain(getBrain(t));
					palautus.stickToParent = e.stickToParent;

					for (Animation a : e.animations) {
						palautus.addAnimation(a.copyMe());
					}
					palautus.setPoints(e.getPoints());
					palautus.shields = e.shields;
					palautus.weaponType = e.weaponType;
					palautus.setDestinationToMiddle();
				}
			}
		}
		return palautus;
	}

	private Explosion getExplosion(int t) {
		// Falls back to a default Explosion when the key has no blueprint.
		int explosionType = entitiesAndExplosions.get(t);
		if (explosionBluePrints.get(explosionType) == null) {
			return new Explosion();
		} else {
			return explosionBluePrints.get(explosionType).copyMe();
		}
	}

	/**
	 * Weapon 1 uses bullet blueprint 2 and weapon 2 uses blueprint 3; the player is added straight
	 * to allEntities, so this must not run inside Live's loop.
	 */
	public Player createNewPlayer(int i) {
		Player palautus = zoo.get("Player1").copyMe();
		Bullet b1 = getCopyOfBullet(2, palautus);
		palautus.setWeapon(1, new Weapon(palautus, this, b1, -1, 4, true));
		Bullet b2 = getCopyOfBullet(3, palautus);
		palautus.setWeapon(2, new Weapon(palautus, this, b2, 50, 6, false));
		palautus.setCoordLimits(playerXplus, playerYplus);
		allEntities.add(palautus);
		play.addToTDs(palautus.td);

		return palautus;
	}

	public int[] getTypesOfEnemies() {
		int[] palautus = new int[enemyBluePrints.size()];
		int p = 0;
		for (Enemy e : enemyBluePrints) {
			palautus[p] = e.getTypeInt();
			p++;
		}
		return palautus;
	}

	/**
	 * Game and twoPlayer show "Level Clear" for the first 3000 ticks of the level-end pause and
	 * "Get Ready" afterwards; Special replaces the whole list with its location's text.
	 */
	public ArrayList<String> getLevelEndInText() {
		ArrayList<String> palautus = new ArrayList<String>();
		palautus.add("");
		if (mode == "Game" || mode == "twoPlayer") {
			if (delta < 3000) {
				palautus.add("Level " + level + " Clear!");
			}
			if (delta >= 3000) {
				palautus.add("Get Ready for level " + (level + 1) + "!");
			}
			palautus.add("");

			palautus.add(player1.endOfLevelText);
			if (player1.endOfLevelText == null){
				System.out.println("Mat\u00f6fak\u00f6");
			}
			for (String s : getPlayer(1).getNewMedals()) {
				palautus.add(s);
			}
			palautus.add("");
			palautus.add("");

			if (mode == "twoPlayer") {
				if (!getPlayer(2).getNewMedals().isEmpty()) {

				}
			}

		}
		
		if (achievements.size() > 0) {
			palautus.add("You even achieved something!");
			palautus.addAll(achievements);
		}
		if (mode == "Special") {
			palautus = player1.getLocation().getLocationEndText();
		}
		return palautus;

	}

	public ArrayList<String> infoText() {
		ArrayList<String> palautus = new ArrayList<String>();
		if (pause) {
			palautus.add("Paused");
		}
		return palautus;
	}

	public void setHyperSpace(int p) {
		if (p == 1) {
			player1.engageHyperspaceJump();

		}

	}

	/**
	 * Unlocks every blueprint of the type; isEnemyAvailable returns true both for unlocked types
	 * and for types with no blueprint.
	 */
	public void unLockEnemy(int i) {
		for (Enemy e : enemyBluePrints) {
			if (e.getIntType() == i) {
				e.isLocked = false;

			}
		}
	}
	
	public boolean isEnemyAvailable(int f){
		for (Enemy e : enemyBluePrints){
			if (e.getIntType() == f){
				if (e.isLocked){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Only "Escort" is recognised, mapping to enemy type 15.
	 */
	public void unLockEnemyType(String string) {
		if (string.equals("Escort")){
			unLockEnemy(15);
		}
		
	}
	public void makeAchievementChanges(String nimi){
	}

}
