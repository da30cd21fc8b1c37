/*
 * Moves a projectile fired by another entity. The first constructor takes every property
 * explicitly and serves copyMe. The second aims from the originator's position toward a point and
 * shapes special types. Live moves the bullet speed units per call along its unit vector and marks
 * it dead past the borders. Missiles are left still, an enemy laser dies on its first Live, and a
 * drone circles its originator.
 */
package peli;

import org.lwjgl.Sys;

public class Bullet extends GameEntity {
	
	GameEntity originator;
	float kaari = 0;
	
	public GameEntity getOriginator() {
		return originator;
	}
	
	Bullet() {
		
	}
	
	Bullet(String type, boolean deadlyToEnemies, boolean deadlyToPlayer, int shields, float speed, Atom[][] rep, GameEntity originator) {
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		this.deadlyToEnemies = deadlyToEnemies;
		this.deadlyToPlayer = deadlyToPlayer;
		this.shields = shields;
		this.speed = speed;
		this.rep = rep;
		this.type = type;
		
		if (originator != null) {
			this.originator = originator;
			xborder = this.originator.xborder;
			yborder = this.originator.yborder;
			xx = originator.xx;
			yy = originator.yy;
			lastTime = Sys.getTime();
		} 
		xsize = xborder;
		ysize = yborder;
	}
	
	Bullet(String type, int x, int y, GameEntity originator) {
		this.originator = originator;
		xborder = this.originator.xborder;
		yborder = this.originator.yborder;
		this.type = type;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = true;

		xx = originator.xx;
		yy = originator.yy;
		xVector = x - xx;
		yVector = y - yy;

		if (type == "Drone") rep = new Atom[1][9];

		if (type == "Enemy Laser") {
			deadlyToPlayer = true;
			deadlyToEnemies = false;
			// The beam runs from the originator to the bottom border, made even and centred: with
			// yborder 600 and yy 101 the length is 500, yy becomes 351 and the atoms span y -250
			// to 249.
			int yPituus = yborder - (int)yy;
			if (yPituus % 2 != 0) yPituus++;
			yy += yPituus / 2;
			rep = new Atom[1][yPituus];

			byte b[] = { 127, 127, 0};
			for (int a = 0; a < yPituus; a++) {
				rep[0][a] = new Atom(0, a - yPituus / 2, 77, b);
						
			}
			shields = 10;
			setCoordLimits(0, yPituus / 2);
		}

		// Calculating the unit vectors
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		// A zero length becomes a tiny value, so the division gives a zero unit vector rather than
		// NaN.
		if (length == 0) length = 0.0001f;
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
		lastTime = Sys.getTime();
		xsize = xborder;
		ysize = yborder;
	}

	public void Live() {
		if (type == "Missile1" || type == "Missile2") return;
		
		delta = Sys.getTime() - lastTime;

		if (type == "Enemy Laser") {
			setAlive(false);
		}

		if (type == "Drone") {
			// Direction runs from the screen centre through the originator, so the drone sits 25
			// units from it on the side away from the centre.
			xVector = originator.xx - xborder / 2;
			yVector = originator.yy - yborder / 2;
			length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
			if (length == 0) length = 0.0001f;
			xUnitVector = xVector / length;
			yUnitVector = yVector / length;
			xx = originator.xx + xUnitVector * 25 ;
			yy = originator.yy + yUnitVector * 25;
			return;
		}
		
		xx += xUnitVector * speed;
		yy += yUnitVector * speed;

		// Shots deadly to the player die 2 units inside the border; shots deadly to enemies die
		// only 5 units outside it.
		if (deadlyToPlayer) {
			if (xx >= xborder - 2) this.setAlive(false);
			if (xx <= 2) this.setAlive(false);
			if (yy >= yborder - 2) this.setAlive(false);
			if (yy <= 2) this.setAlive(false);
		}

		if (deadlyToEnemies) {
			if (xx >= xborder + 5) this.setAlive(false);
			if (xx <= -5) this.setAlive(false);
			if (yy >= yborder + 5) this.setAlive(false);
			if (yy <= -5) this.setAlive(false);
		}
		
		lastTime = Sys.getTime();
	}
	
	public void setDirection(double xx, double yy) {
		// Stored as given with no normalising, so the caller must pass a unit direction.
		xUnitVector = (float)xx;
		yUnitVector = (float)yy;
	}
	
	public void setDestination(double xx, double yy) {
		xVector = (float)(xx - this.xx);
		yVector = (float)(yy - this.yy);
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		if (length == 0) length = 0.0001f;
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
	}
	
	public Bullet copyMe() {
		int currentIndex = 0;
		int currentArray = 0;
		// Assumes every row of rep holds as many atoms as the first.
		Atom[][] uusi = new Atom[rep.length][rep[0].length];
		for (Atom[] aa: rep) {
			for (Atom a : aa) {
				uusi[currentIndex][currentArray] = 
					new Atom(a.x_coord, a.y_coord, a.material, a.getColor());
				currentArray++;
			}
			currentArray = 0;
			currentIndex++;
		}

		// The constructor takes position and borders from the originator, so the copy starts at
		// the originator, not where this bullet is.
		Bullet b = new Bullet(this.type, deadlyToEnemies, deadlyToPlayer,
				shields, speed, uusi, originator);
		b.setCoordLimits(this.getxPlus(), this.getyPlus());
		b.xUnitVector = this.xUnitVector;
		b.yUnitVector = this.yUnitVector;
		b.increasesPowershots = this.increasesPowershots;
		return b;
	}
}
