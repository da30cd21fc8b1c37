/*
 * Marks a spot on the campaign map, rolling its guardian strength, one of three rewards and the
 * reward's amount once at construction from the given Random; the Universe fights a battle there
 * with that strength, marks it visited, and applies the reward that the end text describes.
 */
package campaign;

import java.util.ArrayList;
import java.util.Random;

// a "?" on the map: the ship fights a Special battle there and gains a reward if it wins
public class StellarLocation {

	private static final String[] REWARDS = {"Fuel", "Production", "Fleet"};

	public int xx;
	public int yy;
	private String name;
	int strength; // guardians in the Special battle
	String reward;
	int amount;
	private boolean visited;

	StellarLocation(String name, int xx, int yy, Random r) {
		this.name = name;
		this.xx = xx;
		this.yy = yy;
		// nextInt(6) gives 0 to 5, so the guardians number 5 to 10.
		this.strength = 5 + r.nextInt(6);
		this.reward = REWARDS[r.nextInt(REWARDS.length)];
		// The == comparison works because reward always holds one of the REWARDS literals, and
		// equal literals are the same object. Fuel amounts run from 50 to 100, Production from 5
		// to 15, and ships from 2 to 6.
		if (reward == "Fuel") {
			amount = 50 + r.nextInt(51);
		} else if (reward == "Production") {
			amount = 5 + r.nextInt(11);
		} else {
			amount = 2 + r.nextInt(5);
		}
	}

	void visit() {
		visited = true;
	}

	public boolean isVisited() {
		return visited;
	}

	public ArrayList<String> getLocationEndText() {
		ArrayList<String> palautus = new ArrayList<String>();
		palautus.add("");
		palautus.add(name + " is clear!");
		palautus.add("");
		if (reward == "Fuel") {
			palautus.add("You found a fuel cache: your fuel tanks grow by " + amount + ".");
		} else if (reward == "Production") {
			palautus.add("You found old blueprints: production efficiency up by " + amount + "%.");
		} else {
			palautus.add("You freed " + amount + " ships: they join your nearest base.");
		}
		return palautus;
	}
}
