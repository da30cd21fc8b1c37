/*
 * Drives one enemy ship as a string-keyed state machine stepped by Live each tick. Whenever done
 * is set, Live takes the next Idea from the brain and turns it into a state, destination, speed or
 * timer. Timed states set done again once delta passes the timer, and Moving sets it when moveIt
 * arrives. Shots go through world.addEnemyBullet. A child stuck to a parent works relative to it
 * during Live and adds the parent offset back for firing and at the end. At zero shields it
 * explodes, disperses its atoms and is set not alive.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends GameEntity {

	private float destinationX, destinationY;
	int type;
	int shot_freq;
	Random rand;
	public boolean isBoss = false, enterStage = false, done = false, followParentOrders = false, stickToParent = false;
	public String classOfShip;
	float xAddParent, yAddParent;
	private Brain brain;
	Idea currentOrder;
	private int targeted = 0;
	protected int points;
	boolean noDefaultWave, isLocked;
	private Enemy parent = null;
	public int parentIndex;
	int projectile;
	int weaponType = 1;
	boolean testi = false;
	private ArrayList<Idea> previousOrders; 
	private int parentOrderIndex = 0, extraIndex = 0;
	private float xExtraAdd = 0, yExtraAdd = 0;
	private boolean ownOptionalOrders;
	
	Animation currentAnimation;
	
	public void setParent(Enemy e) {
		parent = e;
		// Offsets are parent minus child, and the child's position becomes that offset: parent
		// (100, 50) and child (80, 40) give offsets 20 and 10, extra adds 120 and 60, and child
		// position (20, 10).
		xAddParent = parent.xx - this.xx;
		yAddParent = parent.yy - this.yy;
		xExtraAdd = parent.xx + xAddParent;
		yExtraAdd = parent.yy + yAddParent;
		this.xx = xAddParent;
		this.yy = yAddParent;
		destinationX = this.xx;
		destinationY = this.yy;
	}
	
	public void setBrain(Brain b) {
		brain = b;
	}
	
	public int getIntType() {
		return type;
	}
	
	Enemy() {
		animations = new ArrayList<Animation>();
	}

	Enemy(float x, float y, int timer, Model w, int type, boolean noDefWave, boolean lock) {
		noDefaultWave = noDefWave;
		isLocked = false;
		deadlyToPlayer = true;
		deadlyToEnemies = false;
		willBeDrawn = false;
		checkCollisions = false;
		isBullet = false;
		rand = new Random();
		
		
		isLocked = lock;
		world = w;
		current = 0;
		xborder = w.getXsize();
		yborder = w.getYsize();
		xsize = xborder;
		ysize = yborder;
		// Dormant is timed, so the first order is fetched once delta exceeds the timer passed in.
		state = "Dormant";
		currentOrder = new Idea("", null);
		
		this.timer = timer;
		this.type = type;
		super.type = "Enemy";
		
		previousOrders = new ArrayList<Idea>();
		boom = new Explosion();
		// Live fires only when nextInt(10000) is above this, so only values 9991 to 9999 fire: 9
		// chances in 10000 per call.
		shot_freq = 9990; 
		points = 30;
		speed = 0.5f;
		shields = 1000;
		explosionDelay = 0;
		this.xx = x;
		this.yy = y;
		delta = 0;
		lastTime = Sys.getTime();
		hasEnteredPlayfield = false;
	}

	public int getTypeInt() {
		return type;
	}

	public void addAnimation(Animation a) {
		if (animations.size() == 0) {
			currentAnimation = a;
		}
		animations.add(a);
	}
	
	public void beingTargeted(float targettingIncrement) {
		// The sum is cast back to int, so fractions are lost; it keeps rising until it reaches 100
		// or more, and a zero increment forces 101.
		if (targeted < 100) targeted += targettingIncrement;
		if (targettingIncrement == 0) targeted = 101;
	}
	
	public void releaseTarget() {
		targeted = 0;
	}
	
	public int getTargeted() {
		return targeted;
	}
	
	public void setType(int t) {
		type = t;
	}
	
	public boolean anyAnimation() {
		if (animations.size() == 0) return false;
		return animations.get(0).areThereAnyAnimation();
	}
	
	public Atom[] getRep() {
		if (animations.size() > 0) {
			if (state != "Destroyed"){
				// On a state change it falls back to the first animation, then picks the last one
				// whose state matches. Live(true) advances the frame on each call, but a destroyed
				// enemy keeps its frame for disperseAtoms.
				if (animations.size() > 1 && state != currentAnimation.state) {
					currentAnimation = animations.get(0);
					for (Animation a : animations) {
						if (a.state == state) {
							currentAnimation = a;
						}
					}
				}
				currentAnimation.Live(true);
			}
			return currentAnimation.getCurrent();
		}
		return rep[current];
	}

	public Brain getBrain() {
		return brain;
	}

	public int getPoints() {
		return points;
	} 
	
	public void setDestinationToMiddle() {
		destinationX = xx;
		destinationY = yy;
	}
	
	public String getOrderType() {
		return currentOrder.type;
	}

	public void Live() {
		
		delta = Sys.getTime() - lastTime;
		
		// Lets check if enemy has enter playfield yet and if it behaves like it had
		if (!willBeDrawn && !checkCollisions && (yy + yPlus) > 0 && state == "Moving") {
			willBeDrawn = true;
			if (!isBoss) checkCollisions = true;
		}
		
		if (state == "Destroyed") {
			if (boom.timeIsNow == true && boom.secondBoom == true) {
				Explode();
				boom.secondBoom = false;
				// Plays the sound except for type 33, or when the parent is exploding too.
				if (type != 33 && (parent == null || !parent.boom.timeIsNow)) world.playMusic(boom.sampleBufferPos);
			}
			// Once delta passes timer the atoms spread each call until the explosion's timeToLive
			// ends, then the enemy is removed.
			if (delta > timer) { 
				willBeDrawn = true;
				coolDown();
				disperseAtoms();
			}
			return;
		}
		if (state == "Done breaking up") {
			state = "About to be destroyed";
			checkCollisions = false;
			Explode();
			return;
		}
		// Dealing with death here
		if (shields <= 0) {
			// lastTime is reset so the destroyed phase measures its delay from here.
			yVector = 0;
			xVector = 0;
			checkCollisions = false;
			lastTime = Sys.getTime();
			state = "About to be destroyed";
			Explode();
			return;
		}
		
		if (stickToParent == true) {
			// A stuck child enters with its parent and sets done to fetch its first order.
			if (hasEnteredPlayfield == false && parent.hasEnteredPlayfield == true) {
				hasEnteredPlayfield = true;
				done = true;
			}
			if (hasEnteredPlayfield) {
				// Removes last call's parent offset, so the rest of Live is relative to the
				// parent; the offset is then refreshed from the parent's current position.
				xx -= xExtraAdd;
				yy -= yExtraAdd;
				
			}
			xExtraAdd = parent.xx + xAddParent;
			yExtraAdd = parent.yy + yAddParent;
		}
		
		if (hasEnteredPlayfield == false && yy - yPlus > 0 && stickToParent == false) hasEnteredPlayfield = true;

		
		if (done == true) {
			done = false;
			timer = 0;
			// While more than 20 units above the top, the brain is bypassed and a step of 10
			// downward is ordered.
			if (yy < -20 && currentOrder.type != "Move to first place") currentOrder = new Idea("First move", new float[]{0, 10});
			else {
				currentOrder = brain.getNewOrder(0);
				
			}
			
			if (currentOrder.type == "Move to first place") {
				if (yy > 0) {
					// Already on screen, so done stays set and the next call fetches another
					// order.
					done = true;
					return;
				}
				state = "Moving";
				destinationX = ((float[])currentOrder.value)[0];
				destinationY = ((float[])currentOrder.value)[1];
				refreshVectors();
			}
			
			if (currentOrder.type == "Change speed") {
				state = "Changing speed";
				speed = (Float)currentOrder.value;
				done = true;
			}
			if (currentOrder.type == "Shoot laser") {
				state = "Shooting";
				timer = 2000;
			}
			
			if (currentOrder.type == "Shoot missile") {
				state = "Shooting";
				timer = 2000;
				world.addEnemyBullet(63352, this);
			}
			

			if (currentOrder.type == "First move" || currentOrder.type == "Move") {
				state = "Moving";
				// Move offsets add to the previous destination, not to the current position.
				destinationX += ((float[])currentOrder.value)[0];
				destinationY += ((float[])currentOrder.value)[1];
				refreshVectors();
			}

			if (currentOrder.type == "Stop") {
				state = "Stopped";
				destinationX = 0;
				destinationY = 0;
			}
			
			if (currentOrder.type == "Wait") {
				timer = (Integer)currentOrder.value;
				state = "Waiting";
				destinationX = 0;
				destinationY = 0;
			}
			
			if (currentOrder.type == "None") {
				state = "Nothing";
			}
			
			if (currentOrder.type == "Escape") {
				willBeDrawn = false;
				setAlive(false);
				world.levelNotClear = true;
			}
			
			if (currentOrder.type == "Follow player") {
				destinationX = (int)world.getPlayer(1).xx;
				destinationY = (int)world.getPlayer(1).yy;
				refreshVectors();
				state = "Following";
				timer = 5000;
			}
			
			if (currentOrder.type == "Fade out" || currentOrder.type == "Fade in") {
				checkCollisions = false;
				timer = (Integer) currentOrder.value;
				// Fades reuse the last vector and move with the base moveIt, skipping this class's
				// wrapping and arrival checks.
				xUnitVector = xVector / length;
				yUnitVector = yVector / length;
				if (currentOrder.type == "Fade out") {
					state = "Fading out";
					checkCollisions = false;
				}
				
				if (currentOrder.type == "Fade in") {
					state = "Fading in";
					checkCollisions = true;
				}
			}
			
		
			
			// Timed states count from the moment the order was taken.
			lastTime = Sys.getTime();
			delta = 0;				
		}
		
		if (parent != null) {					
				// A destroyed parent zeroes shields so this child dies next call; explosion timing
				// and None orders follow the parent.
				if (parent.state.equals("Destroyed") && shields > 0) shields = 0;
				if (parent.boom.timeIsNow)
					this.boom.timeIsNow = true;
				if (parent.done && currentOrder.type == "None") done = true;
			}	
			
		if (state == "Fading in" || state == "Waiting" || state == "Fading out" || state == "Dormant" || state == "Following" || state == "Shooting") {
			if (delta > timer) {
				done = true;
				if (state == "Shooting") {
					// Fixing the destination here makes the next relative Move start where
					// shooting ended.
					destinationX = xx;
					destinationY = yy;
				}
			}
		}
		
		if (isHit && delta > 50) isHit = false;
		
		if (state == "Breaking up") {
			breakUp();
			return;
		}
		
		if (state == "Shooting") {
			moveIt();
			if (currentOrder.type == "Shoot laser" && yy <= ysize && yy >= 0) {
			// The offset is added only around the shot, so the bullet starts at the absolute
			// position.
			if (stickToParent) {
				xx += xExtraAdd;
				yy += yExtraAdd;
			}
			world.addEnemyBullet(12, this);
			if (stickToParent) {
				xx -= xExtraAdd;
				yy -= yExtraAdd;
			}
			}
			
			if (weaponType == 1 && yy < ysize) {
				world.addEnemyBullet(63452, this);
			}
		}
		
		if (state == "Following") {
			moveIt();
		}
		
		
		if (state == "Fading in" || state == "Fading out") {
			super.moveIt();
		}
		

		if (state != "Dormant") {
			if (stickToParent) {
				xx += xExtraAdd;
				yy += yExtraAdd;
			}
			if (rand.nextInt(10000) > shot_freq && yy >= 0) {
				world.addEnemyBullet(weaponType, this);
			}
			if (stickToParent) {
				xx -= xExtraAdd;
				yy -= yExtraAdd;
			}
		}
		
		
	

		// Here we deal with something referred as to "normal" state

		if (state == "Moving") {
			if (isHit == true) {

			} else {
				moveIt();
				lastTime = Sys.getTime();
			}
		}
		
		// Until the parent enters, the child's absolute position is rebuilt from the parent each
		// call.
		if (stickToParent) {
			if (parent.hasEnteredPlayfield) {
				xx += xExtraAdd;
				yy += yExtraAdd;
			}
			else {
				xx = parent.xx + xAddParent;
				yy = parent.yy + yAddParent;
			}
		}
	

	}
	
	private void breakUp() {
		
	}

	private Idea getOrder(int orderIndex) {
		if ((orderIndex - extraIndex) < previousOrders.size() && (orderIndex - extraIndex) >= 0) {
			return previousOrders.get(orderIndex - extraIndex);
		}
			else return null;
	}



	private void disperseAtoms() {
		// The current frame's atoms move by their own vectors, damped by the mass dampening, or by
		// (100 - dampening) / 100 once timeIsNow is set.
		if (delta < boom.timeToLive) {
			for (Atom a : getRep()) {
				a.x_coord += a.getXVector();
				a.y_coord += a.getYVector();
				if (!boom.timeIsNow) {
				a.setXVector(a.getXVector() * boom.getMassDampening());
				a.setYVector(a.getYVector() * boom.getMassDampening());
				}
				else {
				a.setXVector(a.getXVector() * ((100 - boom.getMassDampening()) / 100));
				a.setYVector(a.getYVector() * ((100 - boom.getMassDampening()) / 100));	
				}
			}
		}
		else {
			setAlive(false);
		}
	}

	public void refreshVectors() {
		xVector = destinationX - xx;
		yVector = destinationY - yy;
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
	}

	public void moveIt() {
		super.moveIt();
		if (stickToParent == false) {
			// The destination shifts with the wrap so the target keeps its place: with xborder
			// 800, xx 801 and destinationX 850 become 1 and 50.
			if (xx >= xborder && xVector > 0) {
				xx -= xborder;
				destinationX -= xborder;
			}
			if (xx <= 0 && xVector < 0) {
				xx += xborder;
				destinationX += xborder;
			}
			if (yy > yborder + yPlus) {
				world.firstPassOnly = false;
				yy -= yborder;
				destinationY -= yborder;
			}
		}
		
		if (state == "Moving") {
			// Arriving within 1 unit on both axes ends the Move order.
			if (destinationX - xx <= 1 && destinationX - xx >= -1 && destinationY - yy <= 1 && destinationY - yy >= -1) {
				done = true;
			}
		}
	}

	public void updateAtoms() {
		for (Atom a : rep[current]) {
			// Shifts an atom's offset by a whole border when it would cross an edge, so the shape
			// wraps as drawn; this reads rep, not the animations.
			if (xx + a.x_coord + xPlus > xborder) {
				a.x_coord -= xborder;
			} else if (xx + a.x_coord - xPlus < 0) {
				a.x_coord += xborder;
			}
			if (yy + a.y_coord + yPlus > yborder) {
				a.y_coord -= yborder;
			} else if (yy + a.y_coord - yPlus < 0) {
				a.y_coord += yborder;
			}
		}
	}
	
	public boolean typeMatches(int t) {
		if (t == type) return true;
		return false;
	}

	public void setPoints(int newPoints) {
		points = newPoints;
	}

}
