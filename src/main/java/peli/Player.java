/*
 * Runs the player's ship on each frame. Live measures the time since the previous frame, updates
 * the tactical display and any hyperspace countdown that has started, breaks or repairs components
 * when shields run out, locks missiles onto enemies, slows the velocity, runs Chargings for power
 * levels, shields and firing, then moves the ship and wraps it around the world borders. Input
 * methods such as setDirection, setShoot, setDash and the adjust*Charge methods only set flags or
 * vectors, which the next Live or getRep then uses and clears. Five component flags (left, right,
 * front and back thrusters, first weapon) are shared by the breaking, repair and steering code,
 * and are shown in tactical display entries 6 to 10. Medals are kept in a list where repeats sit
 * next to each other, and are summarised as counted text or as symbol strings.
 */
package peli;

import campaign.StellarLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.Sys;

public class Player extends GameEntity {

	/**
	 * Grows by one on each setTargetting call and by delta each Live while the tactical display is
	 * on; setShootMissile resets it to 0, and targetting toggles only when it equals exactly 119.
	 */
	private long tacticalDisplayTimer = 0l;

	private boolean shot, shot2;
	private float amountOfFuel;
	boolean hasMissiles;
	public String endOfLevelText;

	int currentAnimation = 0;
	/**
	 * A value of 5000 means no jump has started; Live keeps the countdown going only after the
	 * first engageHyperspaceJump call has lowered it.
	 */
	private int hyperspacejumptimer = 5000;
	// empty battery is 0!
	protected int batteries;
	private GameEntity drone;
	private ArrayList<String> medals;
	public ArrayList<String> newMedals;
	private ArrayList<Component> components;
	private String medalString;
	/**
	 * Stored in thousandths of a missile: 5000 is 5 missiles. Chargings adds 1 per frame while
	 * hasMissiles, so one new missile builds up over 1000 frames.
	 */
	private int numberOfWarheads;
	public float targettingSpeed;
	public int bulletSpeedFactor;
	public Weapon firstWeapon;
	public Weapon secondWeapon;

	// these below are used for common calculations which show in the tactical
	// display
	// or in the final accuracy calculation
	int howManyFired;
	int howManyHits;

	private int shot2amount;

	// is between 1 and 3, 3 being highest speed
	private int thrusterRecharge;
	private int weaponRecharge;
	// this determines whether the weaponRecharge and ThrusterRecharge get
	// charged in next situation
	private boolean weaponCharge;
	private boolean thrusterCharge;
	private int shieldRecharge;
	private boolean tacticalDisplay;
	private StellarLocation location;

	// the screen goes shifty only partially, with this amount
	private float alphaTD = 1.0f;

	TacticalDisplay td;
	// How many things are broken. The more things are broken, the less chance
	// there is to avoid more things getting broken.
	int brokenThings = 0;
	private int score;

	/**
	 * Counts setShoot(true) calls while the button is held, which tells a tap from a hold.
	 */
	private int ticks;
	private boolean missile;
	public int extraMissile;

	int acquiredTargets;

	private boolean start = true;

	private int shot1type;
	private int shot2type;
	private ArrayList<Integer> shots;
	private boolean dash;

	private ArrayList<String> componentConditions;
	private Random rand;
	private Model world;

	public HashMap<String, Boolean> triggers;
	// from now on, everything has to do with whether the components of player work
	private boolean leftThrustersWork = true;
	private boolean rightThrustersWork = true;
	private boolean frontThrustersWork = true;
	private boolean backThrustersWork = true;
	private boolean firstWeaponWorks = true;

	/**
	 * Set by setDirection and read, then cleared, by getRep, so the turning animation lasts only
	 * while steering input keeps arriving.
	 */
	private boolean moveLeft;

	private boolean moveRight;
	public int middleshots = 0;
	public int damageTaken = 0;
	public int shotsMade = 0;

	public int hitsWithFirstWeapon = 0;
	public int hitsWithSecondWeapon = 0;
	public int hitsWithMissiles = 0;
	public long accuracy = 0l;
	public int destroyedEnemies = 0;

	/**
	 * Upper cap for shields in Chargings; resetLevel and the constructor fill shields to this
	 * value.
	 */
	public int maxShields = 6000;

	public Model getWorld() {
		// Prints a diagnostic line when no model is set, but still returns the null value.
		if (world == null) {
			System.out.println("Hjep!");
		}
		return this.world;
	}

	public void AddComponent(Component c) {
		components.add(c);
	}

	/**
	 * Slots other than 1 and 2 are ignored; the weapon is told this player owns it.
	 */
	public void setWeapon(int slot, Weapon weapon) {
		if (slot == 1) {
			firstWeapon = weapon;
			firstWeapon.setOwner(this);
		}
		if (slot == 2) {
			secondWeapon = weapon;
			secondWeapon.setOwner(this);
		}
	}

	public void setDrone(GameEntity d) {
		drone = d;
	}

	/**
	 * Each call takes 16 off the timer and shows whole seconds left: the first call shows "5", and
	 * after 313 calls the timer goes from 8 to -8 and the game ends in that same call.
	 */
	public void engageHyperspaceJump() {
		if (hyperspacejumptimer == 5000) {
			System.out.println("Hyperspacejump engaged");
			td.letters.add(td.getStringInAtoms("5000", "Jump", 100));
		}
		if (hyperspacejumptimer > 0) {
			td.updateLabel(String.valueOf(hyperspacejumptimer / 1000), "Jump", 100);
			hyperspacejumptimer -= 16;
		}
		if (hyperspacejumptimer < 0) {
			this.world.setState("Game Over");
			this.setAlive(false);
		}
	}

	/**
	 * Always builds a player-one ship at the current position with copied animations and the same
	 * firstWeapon object; the second weapon, shields and other state take constructor defaults.
	 */
	public Player copyMe() {

		Player p = new Player(xx, yy, world, false);

		for (Animation a : this.animations) {
			p.animations.add(a.copyMe());
		}

		p.firstWeapon = this.firstWeapon;

		return p;
	}

	/**
	 * The model must be non-null because its sizes and zoom are read here; the borders equal the
	 * world size, so the position wraps within 0 to that size.
	 */
	public Player(float x, float y, Model model, boolean twoPlayer) {
		this.endOfLevelText = "";
		this.shot1type = 2;
		this.shot2type = 3;
		this.components = new ArrayList<Component>();
		this.componentConditions = new ArrayList<String>();
		this.triggers = new HashMap<String, Boolean>();

		this.hasMissiles = false;
		this.extraMissile = 0;
		this.amountOfFuel = 350.0f;

		this.ticks = 0;
		this.world = model;
		this.td = new TacticalDisplay(this);
		this.td.addIncident("Jump complete");

		this.speed = 2.0f;
		this.xVector = 0.0f;
		this.yVector = 0.0f;
		this.targettingSpeed = 1;

		this.xsize = world.getXsize();
		this.ysize = world.getYsize();
		this.zoomlevel = world.getZoomLevel();

		this.xborder = this.xsize;
		this.yborder = this.ysize;

		this.shot2amount = 50;

		this.howManyHits = 0;
		this.howManyFired = 0;

		this.medals = new ArrayList<String>();
		this.newMedals = new ArrayList<String>();

		this.shots = new ArrayList<Integer>();
		this.shots.add(this.shot1type);
		rand = new Random();
		this.medalString = "";
		this.bulletSpeedFactor = 10;

		this.isPlayer = true;
		this.tacticalDisplay = false;

		this.deadlyToPlayer = false;
		this.deadlyToEnemies = true;

		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = false;
		this.missile = false;

		xx = x;
		yy = y;
		xVector = 0;
		yVector = 0;
		numberOfWarheads = 5000;

		if (twoPlayer == false) {
			this.type = "Player1";
		} else {
			this.type = "Player2";
		}
		// Sets the first frame's delta to count from construction.
		this.lastTime = Sys.getTime();
		this.shields = maxShields;
		thrusterCharge = false;
		weaponCharge = false;
		this.state = "Playing";
		this.thrusterRecharge = 2;
		this.weaponRecharge = 2;
	}

	public float getAmountOfFuel() {
		return amountOfFuel;
	}

	public void setAmountOfFuel(float amountOfFuel) {
		this.amountOfFuel = amountOfFuel;
	}

	public boolean getTacticalDisplay() {
		return tacticalDisplay;
	}

	// toggles missile targetting once the timer reaches 119; releases all targets
	// while targetting is off
	public void setTargetting() {
		// Holding past 119 does not toggle again until setShootMissile clears the counter; because
		// Live also adds delta while the tactical display is on, the counter can step past 119
		// without toggling.
		this.tacticalDisplayTimer += 1;
		if (this.tacticalDisplayTimer == 119) {
			td.targetting = !td.targetting;
		}
		// While targetting is off, every enemy's lock is released on each call, not just once.
		if (td.targetting == false) {
			for (Enemy e : this.world.getEnemies()) {
				e.releaseTarget();
			}
		}

	}

	public void setShootMissile() {
		// A missile is only requested when targetting is on and missiles are fitted; Live fires it
		// and clears the flag.
		this.tacticalDisplayTimer = 0l;
		if (td.targetting && hasMissiles) {
			this.missile = true;
		}
	}

	public void setTacticalDisplay(boolean td) {
		this.tacticalDisplay = td;
	}

	public float getTDAlpha() {
		return alphaTD;
	}

	private void disperseAtoms() {
		// delta keeps growing here because Live returns before updating lastTime; once 5000 timer
		// ticks have passed, the player dies and the game ends.
		if (this.delta < 5000) {
			Random r = new Random();

			for (Atom a : this.getRep()) {
				if (r.nextBoolean() == true)
					a.setX(a.getX() + r.nextInt(2));
				else
					a.setX(a.getX() - r.nextInt(2));
				if (r.nextBoolean() == true)
					a.setY(a.getY() + r.nextInt(2));
				else
					a.setY(a.getY() - r.nextInt(2));
			}
		} else {
			this.setAlive(false);
			this.world.setState("Game Over");
		}

	}

	public long getTacticalDisplayTimer() {
		return tacticalDisplayTimer;
	}

	@Override
	public Atom[] getRep() {
		
		// t becomes false only when a type-3 animation has not yet rewound; it is passed on to
		// that animation's Live.
		boolean t = true;
		
		int currentAnim = 0;
		// Animation 0 is idle, 1 is left and 2 is right; if both flags are set, right wins because
		// it is checked last.
		if (this.moveLeft == true){
			currentAnim = 1;
		}
		if (this.moveRight == true){
			currentAnim = 2;
		}
		// On a switch, an unfinished type-3 animation keeps playing; otherwise the old animation
		// is reset to frame 0 before the new one takes over.
		if (this.currentAnimation != currentAnim) {
			if (this.animations.get(currentAnimation).type == 3 && this.animations.get(currentAnimation).isRewound() == false){
				t = false;
				currentAnim = this.currentAnimation;
			} else {
				this.animations.get(currentAnimation).current = 0;
				this.currentAnimation = currentAnim;
			}
		}
		this.animations.get(currentAnim).Live(t);
		//gotta always set them as false since they set true by someone using
		//setDirection-method
		this.moveLeft = false;
		this.moveRight = false;
		
		return this.animations.get(currentAnim).getCurrent();
	}

	@Override
	public void Live() {
		// lastTime is only refreshed at the end, so each early return below leaves it unchanged
		// and delta keeps counting from the last full frame.
		delta = Sys.getTime() - lastTime;

		// Gives a flicker alpha in the range [0.5, 0.7) on every frame.
		this.alphaTD = 0.5f + rand.nextFloat() / 5.0f;
		td.Live();

		if (hyperspacejumptimer != 5000) {
			this.engageHyperspaceJump();
		}
		if (tacticalDisplay) {
			this.tacticalDisplayTimer += delta;
		}
		// A dead player still runs the display and jump countdown above, but nothing after this.
		if (this.isAlive() == false)
			return;
		// without shields while playing, something gets broken or the player is
		// about to be destroyed
		if (this.shields <= 0 && this.state == "Playing") {
			// This may break a component and set shields to 3, or move the state to "About to be
			// destroyed", which stops the frame here.
			this.letsBrakeSomething();
			if (this.state == "About to be destroyed") {
				return;
			}
		}
		// Runs every frame while anything is broken, giving each broken part a chance to be
		// repaired.
		if (this.brokenThings > 0) {
			this.setInfoOnBrokenComponents();
			this.checkAndFixBrokenThings();
		}
		if (this.state == "Destroyed") {
			this.disperseAtoms();
			return;
		}
		// The lock limit is whole missiles plus extraMissile; for example, 3500 warheads and
		// extraMissile 1 give 4. Only enemies with yy above 0, shields of 4000 or less and not
		// indestructible qualify, and the loop stops at the first one whose lock is still below
		// 100, so locks build one enemy at a time in list order.
		if (td.targetting && this.hasMissiles) {
			acquiredTargets = 0;
			for (Enemy e : this.world.getEnemies()) {
				if (acquiredTargets < (this.numberOfWarheads / 1000) + this.extraMissile && e.yy > 0
						&& e.shields <= 4000 && e.indestructable == false) {
					e.beingTargeted(targettingSpeed);
					if (e.getTargeted() < 100)
						break;
					acquiredTargets++;
				}
			}
		}

		if (this.isHit) {
			this.isHit = false;
		}

		if (missile) {
			// Subtracts whatever createMissile returns from the thousandths count; the
			// whole-missile count is passed in.
			this.numberOfWarheads -= this.world.createMissile(this, this.numberOfWarheads / 1000);
			this.missile = false;
		}

		// Drag takes speed/1000 off positive components but speed/1500 off negative ones; with
		// speed 2 that is 0.002 against about 0.00133 per frame.
		if (this.xVector > 0) {
			this.xVector = xVector - speed / 1000;
		}
		if (this.xVector < 0) {
			this.xVector = xVector + speed / 1500;
		}

		if (this.yVector > 0) {
			this.yVector = yVector - speed / 1000;
		}
		if (this.yVector < 0) {
			this.yVector = yVector + speed / 1500;
		}
		// Chargings runs before moveIt, so this frame's move already uses the thruster level and
		// dash set in it.
		this.Chargings();
		super.moveIt();

		// Wraps the position: with xborder 800, xx 805 becomes 5, and xx of exactly 0 becomes 800.
		if (xx >= xborder) {
			xx -= xborder;
		}
		if (xx <= 0) {
			xx += xborder;
		}
		if (yy >= yborder) {
			yy -= yborder;
		}
		if (yy <= 0) {
			yy += yborder;
		}

		lastTime = Sys.getTime();
	}

	// randomly repairs a broken component
	private void checkAndFixBrokenThings() {
		// ra is a number from 0 to 999, and only 0 to 4 match a component (same order as in
		// letsBrakeSomething), so each broken part has a 1 in 1000 chance per frame of being
		// repaired.
		int ra = rand.nextInt(1000);
		if (ra == 0 && leftThrustersWork == false) {
			leftThrustersWork = true;
			this.brokenThings--;
			this.createIncidentForBrokenThings(ra);
			// Display entry 6 + ra stands for component ra; stepping its animation back shows the
			// repair.
			this.td.onPlayer.get(6 + ra).animations.get(0).retreatFrame();
		}
		if (ra == 1 && rightThrustersWork == false) {
			rightThrustersWork = true;
			this.brokenThings--;
			this.createIncidentForBrokenThings(ra);
			this.td.onPlayer.get(6 + ra).animations.get(0).retreatFrame();
		}
		if (ra == 2 && frontThrustersWork == false) {
			frontThrustersWork = true;
			this.brokenThings--;
			this.createIncidentForBrokenThings(ra);
			this.td.onPlayer.get(6 + ra).animations.get(0).retreatFrame();
		}
		if (ra == 3 && backThrustersWork == false) {
			backThrustersWork = true;
			this.brokenThings--;
			this.createIncidentForBrokenThings(ra);
			this.td.onPlayer.get(6 + ra).animations.get(0).retreatFrame();
		}
		if (ra == 4 && firstWeaponWorks == false) {
			firstWeaponWorks = true;
			this.brokenThings--;
			this.createIncidentForBrokenThings(ra);
			this.td.onPlayer.get(6 + ra).animations.get(0).retreatFrame();
		}

	}

	/**
	 * Entries 6 to 10 match left, right, front and back thrusters and the first weapon; this
	 * method only shows entries and never hides them.
	 */
	public void setInfoOnBrokenComponents() {
		if (this.leftThrustersWork == false)
			this.td.onPlayer.get(6).willBeDrawn = true;
		if (this.rightThrustersWork == false)
			this.td.onPlayer.get(7).willBeDrawn = true;
		if (this.frontThrustersWork == false)
			this.td.onPlayer.get(8).willBeDrawn = true;
		if (this.backThrustersWork == false)
			this.td.onPlayer.get(9).willBeDrawn = true;
		if (this.firstWeaponWorks == false)
			this.td.onPlayer.get(10).willBeDrawn = true;

	}

	/**
	 * Called when shields reach zero while playing. The chance to survive by losing a part is 2/(2
	 * + brokenThings): sure with none broken, 2/3 with one, 1/2 with two, 0.4 with three and 1/3
	 * with four; with five broken, or on a failed roll, the ship is doomed.
	 */
	private void letsBrakeSomething() {
		float action = rand.nextFloat();

		if (brokenThings < 5 && !(action > 2f / (2 + brokenThings))) {
			this.brokenThings += 1;
			boolean breakingThings = false;
			int ra = 0;

			// Draws again until it hits a part that still works; this ends because fewer than five
			// are broken, as long as brokenThings matches the flags.
			while (breakingThings == false) {
				ra = rand.nextInt(5);
				// 0: left 1:right 2:front 3: back 4:weapon
				if (ra == 0 && leftThrustersWork == true) {
					leftThrustersWork = false;
					breakingThings = true;
				}
				if (ra == 1 && rightThrustersWork == true) {
					rightThrustersWork = false;
					breakingThings = true;
				}
				if (ra == 2 && frontThrustersWork == true) {
					frontThrustersWork = false;
					breakingThings = true;
				}
				if (ra == 3 && backThrustersWork == true) {
					backThrustersWork = false;
					breakingThings = true;
				}
				if (ra == 4 && firstWeaponWorks == true) {
					firstWeaponWorks = false;
					breakingThings = true;
				}
			}
			this.td.onPlayer.get(6 + ra).animations.get(0).advanceFrame();
			this.setInfoOnBrokenComponents();
			// A small shield value stops this method from running again on the next frame, until
			// shields fall back to zero.
			this.shields = 3;
		} else {
			// Collisions are turned off so the doomed ship takes no further hits.
			this.checkCollisions = false;
			this.state = "About to be destroyed";
		}

	}

	private void createIncidentForBrokenThings(int ra) {
		this.td.updateOnPlayerLabel(String.valueOf(ra));

	}

	/**
	 * Moves the current frame's atoms by one border width or height when an atom, plus the
	 * xPlus/yPlus margin, crosses an edge, so the sprite draws across the wrap.
	 */
	public void updateAtoms() {
		for (Atom a : this.rep[current]) {
			if (xx + a.x_coord + xPlus > xborder)
				a.x_coord = a.x_coord - xborder;
			if (xx + a.x_coord - xPlus < 0)
				a.x_coord = a.x_coord + xborder;
			if (yy + a.y_coord + yPlus > yborder)
				a.y_coord = a.y_coord - yborder;
			if (yy + a.y_coord - yPlus < 0)
				a.y_coord = a.y_coord + yborder;
		}
	}

	private void runStart() {
		if (delta > 500) {
			delta = 0;
			lastTime = Sys.getTime();

			if (ticks < 20)
				state = "Fading in";

		}
		if (ticks == 20) {
			start = false;
			state = "Playing";
		}
	}

	/**
	 * The raw value set in Chargings can be below 0 (for example with dash) or above 3; only this
	 * getter clamps it.
	 */
	public int getShieldRecharge() {
		if (shieldRecharge < 0)
			return 0;
		if (shieldRecharge > 3)
			return 3;
		return shieldRecharge;
	}

	@Override
	public double getSpeed() {
		return speed;
	}

	/**
	 * Holding for 5 calls and then releasing fires the first weapon once, if it works; holding for
	 * more than 10 calls sets shot2 on every later call instead. Releasing always resets ticks to
	 * 0.
	 */
	public void setShoot(boolean truth) {
		// if the mouse is not down and there has not been mouse has not been pressed
		// return
		if (truth == false && ticks == 0)
			return;
		// if mouse is not down any more, but is has collected <10 ticks, make it all
		// shoot
		if (truth == false) {
			if (this.firstWeaponWorks == true && ticks < 10)
				shot = true;
			ticks = 0;
		}
		// if mouse is still down, this has to be here
		if (truth == true)
			ticks++;
		// it has collected 10 ticks. start doing that second weapon here.
		if (ticks > 10)
			shot2 = true;
	}

	public int getWeaponRecharge() {
		return firstWeapon.getCurrentChargeLevel();
	}

	public int thrusterRecharge() {
		return thrusterRecharge;
	}

	public void addShot2Amount() {
		secondWeapon.addToQuantity(0.5f);
	}

	public int getBatteries() {
		return batteries;
	}

	@Override
	public int getShields() {
		return this.shields;
	}

	/**
	 * The animation flags follow the raw input, so a ship with broken thrusters still shows
	 * turning.
	 */
	public void setDirection(float x, float y) {

		if (x < 0){
			this.moveLeft = true;
			this.moveRight = false;
		}
		if (x > 0){
			this.moveRight = true;
			this.moveLeft = false;
		}
			
		// Each broken thruster blocks push in one direction only; for example, broken left
		// thrusters stop positive x.
		if (leftThrustersWork == false && x > 0)
			x = 0;
		if (rightThrustersWork == false && x < 0)
			x = 0;
		if (frontThrustersWork == false && y < 0)
			y = 0;
		if (backThrustersWork == false && y > 0)
			y = 0;

		// Thrust is only added while the current speed is below the limit, so the speed can pass
		// the limit by at most one step of speed/200 per axis.
		double actualSpeed = Math.sqrt((xVector * xVector + yVector * yVector));
		if (actualSpeed < speed) {
			xVector += (speed / 200.0f) * x;
			yVector += (speed / 200.0f) * y;
		}
	}

	public void setShoot2() {
		shot2 = true;
	}

	public int getShot2Amount() {
		if (secondWeapon == null)
			return 0;

		return (int) secondWeapon.getQuantity();
	}

	/**
	 * Both weapons must be set. The charge flags are cleared on each call, so one adjust request
	 * gives exactly one step.
	 */
	public void Chargings() {

		if (weaponCharge) {
			firstWeapon.updateCurrentChargeLevel(1);
			secondWeapon.updateCurrentChargeLevel(1);
			this.td.onPlayer.get(1).timeToLive = 200;
		}

		if (thrusterCharge) {
			thrusterRecharge++;
			this.td.onPlayer.get(1).timeToLive = 200;
		}

		if (thrusterRecharge > 3)
			thrusterRecharge = 1;

		// Integer division: thrust 2 with weapon levels 2 and 2 gives 4 - (2 + 2) = 0, while
		// thrust 1 with levels 1 and 1 gives 4 - (1 + 1) = 2 per frame.
		shieldRecharge = 4 - (thrusterRecharge + (firstWeapon.getCurrentChargeLevel() + secondWeapon.getCurrentChargeLevel()) / 2);
		thrusterCharge = false;
		weaponCharge = false;

		if (thrusterRecharge == 1) {
			this.speed = 2;
		}
		if (thrusterRecharge == 2) {
			this.speed = 3;
		}
		if (thrusterRecharge == 3) {
			this.speed = 4;
		}

		// Dash doubles speed and lowers shield recharge by 2, which can make it negative and drain
		// shields.
		if (dash) {
			speed *= 2;
			shieldRecharge -= 2;
		}

		if (hasMissiles) {
			this.numberOfWarheads++;
		}

		// howManyFired grows by the weapon's quantity rather than by 1 per successful Shoot.
		if (shot == true) {
			if (firstWeapon.Shoot()) {
				
				howManyFired += firstWeapon.getQuantity();
			}
			shot = false;
		}

		if (shot2 == true) {
			secondWeapon.Shoot();
			shot2 = false;
		}
		// Speed was set from the thrust level above, so a thrust level dropped here only changes
		// speed on the next call.
		shields = shields + shieldRecharge;
		if (shields > maxShields)
			shields = maxShields;
		if (shields <= 2 && thrusterRecharge >1){
			this.thrusterRecharge = 1;
			this.shields = 1;
		}
	}

	public void adjustWeaponCharge() {
		weaponCharge = true;
	}

	public void adjustThrusterCharge() {
		thrusterCharge = true;
	}

	public int getThrusterRecharge() {
		return thrusterRecharge;
	}

	public int getScore() {
		return score;
	}

	public void AddScore(int i) {
		score += i;

		this.td.updateLabel(String.valueOf(score), "Score", 10);
	}

	/**
	 * Counts entries identical (==) to m.
	 */
	public int howManyMedals(String m) {
		int palautus = 0;
		for (String s : medals) {
			if (s == m)
				palautus++;
		}
		return palautus;
	}

	/**
	 * A medal equal (==) to an existing one is inserted before its first match, so repeats stay
	 * together; for example, adding A to [A, B] gives [A, A, B]. New medals are added at the end.
	 */
	public void AddMedal(String med) {
		newMedals.add(med);
		if (this.newMedals.size() == 0)
			this.endOfLevelText = "";
		if (this.newMedals.size() == 1)
			this.endOfLevelText = "Congratulations, you have won a new medal!";
		if (this.newMedals.size() > 1)
			this.endOfLevelText = "Congratulations, you have won new medals!";
		if (medals.isEmpty() == false) {
			for (int k = 0; k < medals.size(); k++) {
				if (medals.get(k) == med) {
					medals.add(k, med);
					return;
				}
			}

		}
		this.medals.add(med);

	}

	public ArrayList<String> getMedals() {
		return medals;
	}

	/**
	 * Rebuilt from scratch on each call; "Consistent" medals get a "+" before their symbol, and
	 * names not listed add nothing.
	 */
	public String getMedalString() {
		this.medalString = "";
		for (String s : medals) {
			if (s == "Quick Trigger Finger"){
				this.medalString = medalString + "&";
			}
			if (s == "Awesome Accuracy!")
				this.medalString = medalString + "!";
			if (s == "Bonus Clearance")
				this.medalString = medalString + "#";
			if (s == "Impossible Accuracy!")
				this.medalString = medalString + "$";
			if (s == "Consistent Awesome Accuracy!")
				this.medalString = medalString + "+" + "!";
			if (s == "Consistent Impossible Accuracy!")
				this.medalString = medalString + "+" + "$";
			if (s == "Consistent Quick Trigger Finger")
				this.medalString = medalString + "+" + "&";
		}
		return medalString;
	}
	
	/**
	 * Counts runs of adjacent identical entries: [A, A, B] gives "A * 2" and "B". Earlier runs
	 * always carry a count, so [A, B, B] gives "A * 1" and "B * 2"; only the last run drops a
	 * count of 1.
	 */
	public ArrayList<String> getMedalsDigest() {
		ArrayList<String> palautus = new ArrayList<String>();
		String pal = "";
		if (medals.size() > 0){
			String medal = medals.get(0);
			int k =0;
			for (String s: medals){
				if (s == medal)
					k++;
				if (s != medal){
					pal = medal + " * " + String.valueOf(k);
					palautus.add(pal);
					medal = s;
					k = 1;
				}
			}
			if (k>1)
				pal = medal + " * " + String.valueOf(k);
			else 
				pal = medal;
			palautus.add(pal);
			return palautus;
		} else {
			return palautus;
		}
	}

	public int getNumberOfWarheads() {
		return numberOfWarheads / 1000;
	}

	public ArrayList<String> getNewMedals() {
		return newMedals;
	}

	public int getPlayerInt() {
		if (type == "Player1")
			return 1;
		return 2;
	}

	public float getTargettingSpeed() {
		return targettingSpeed;
	}

	public void setTargettingSpeed(int targettingSpeed) {
		this.targettingSpeed = targettingSpeed;
	}

	public StellarLocation getLocation() {
		return location;
	}

	public void setLocation(StellarLocation location) {
		this.location = location;
	}

	/**
	 * Shields are shown divided by 60, so the full 6000 shows as 100.
	 */
	public String getShieldsInText() {
		return "Shld: " + shields / 60;
	}

	public String getShot2AmountInText() {
		if (secondWeapon.getQuantity() > 1000)
			return "Powershots: >1k";
		return "Powershots :" + (int) secondWeapon.getQuantity();
	}

	/**
	 * Returns null for any charge level outside 1 to 3.
	 */
	public String getWeaponRechargeInText() {
		if (firstWeapon.getCurrentChargeLevel() == 1) {
			return "Wpn: Low";
		}
		if (firstWeapon.getCurrentChargeLevel() == 2) {
			return "Wpn: Med";
		}
		if (firstWeapon.getCurrentChargeLevel() == 3) {
			return "Wpn: High";
		}
		return null;
	}

	public String getThrusterRechargeInText() {
		if (thrusterRecharge == 1) {
			return "Spd: Low";
		}
		if (thrusterRecharge == 2) {
			return "Spd: Med";
		}
		if (thrusterRecharge == 3) {
			return "Spd: High";
		}
		return null;
	}

	public String getNumberOfWarheadsinText() {
		if (this.hasMissiles) {
			return "Msl: " + numberOfWarheads / 1000;
		}
		return "";
	}

	public void setDash(boolean shift) {
		dash = shift;
	}

	public boolean getDash() {
		return this.dash;
	}

	/**
	 * Places the ship at the horizontal centre and two thirds of the way down (ysize 600 gives
	 * 400), clears the unit vectors and refills shields.
	 */
	public void resetLevel() {
		xx = xsize / 2;
		yy = (ysize / 3) * 2;
		xUnitVector = 0;
		yUnitVector = 0;
		this.shields = maxShields;
	}
}
