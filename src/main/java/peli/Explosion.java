/*
 * Holds the tuning values for an explosion animation, along with a hit point and a hit time.
 * GameEntity.Explode reads temperature, randomFactorial and staticFactorial to heat and scatter
 * atoms, and GameEntity reads timeToLive to time the fade-out and death. getAlpha fades from the
 * hit time. copyMe clones the settings into a new instance.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Explosion {
	float massDampening;
	int temperature = 3000;
	int massMultiplier;
	int randomFactorial = 15;
	float staticFactorial = 0.1f;
	int flameMultiplier = 10;
	int intervalBetweenFlames = 30;
	int timeToLive = 10000;
	long hitTime = 0;
	float hitCoordX = 0;
	float hitCoordY = 0;

	int type;
	int sampleBufferPos;
	public long explosionTime;
	public boolean secondBoom = true;
	public boolean timeIsNow = true;
	public boolean partOfASequence=false;

	public void setHitPoint(float x, float y) {
		hitCoordX = x;
		hitCoordY = y;
	}

	public int getMassMultiplier() {
		return massMultiplier;
	}

	public void setMassMultiplier(int massMultiplier) {
		this.massMultiplier = massMultiplier;
	}

	public ArrayList<Atom> Explode(ArrayList<Atom> atoms) {
		return null;
	}

	/**
	 * The field initializer sets timeToLive to 10000, but this constructor lowers it to 1000.
	 * temperature keeps its initializer of 3000, and type stays 0.
	 */
	Explosion() {
		this.massDampening = 0.95f;
		this.massMultiplier = 1;
		this.randomFactorial = 15;
		this.staticFactorial = 0.1f;
		this.flameMultiplier = 10;
		this.intervalBetweenFlames = 30;
		this.timeToLive = 1000;
	}

	Explosion(float md, int temp, int mm, int rf, float sf, int fm, int ibf,
			int til, int type) {
		this.massDampening = md;
		this.temperature = temp;
		this.massMultiplier = mm;
		this.randomFactorial = rf;
		this.staticFactorial = sf;
		this.flameMultiplier = fm;
		this.intervalBetweenFlames = ibf;
		this.timeToLive = til;
		this.type = type;

	}

	/**
	 * Copies the listed fields onto a default-constructed instance. hitTime, the hit coordinates
	 * and partOfASequence keep that instance's defaults of 0, 0, 0 and false, so getAlpha on the
	 * copy returns 1 until hitTime changes.
	 */
	public Explosion copyMe() {
		Explosion ex = new Explosion();
		ex.massDampening = massDampening;
		ex.temperature = temperature;
		ex.massMultiplier = massMultiplier;
		ex.randomFactorial = randomFactorial;
		ex.staticFactorial = staticFactorial;
		ex.flameMultiplier = flameMultiplier;
		ex.intervalBetweenFlames = intervalBetweenFlames;
		ex.timeToLive = timeToLive;
		ex.type = type;
		ex.sampleBufferPos = sampleBufferPos;
		ex.explosionTime = explosionTime;
		ex.secondBoom = secondBoom;
		ex.timeIsNow = timeIsNow;
		return ex;
	}

	public float getMassDampening() {
		return massDampening;
	}

	public void setMassDampening(float massDampening) {
		this.massDampening = massDampening;
	}

	/**
	 * While hitTime is 0 this returns full opacity. After that it returns the unexpired share of
	 * timeToLive: with timeToLive 1000 and 250 ticks since the hit, (1000 - 250) / 1000 = 0.75.
	 * The value falls below zero once timeToLive has passed.
	 */
	public float getAlpha() {
		if (hitTime == 0) {
			return 1;
		}
		return (timeToLive - (Sys.getTime() - hitTime)) / (float) timeToLive;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

}
