/*
 * Keeps up to ten scores, with their names and medals, in three parallel lists sorted lowest
 * first. checkScores tells whether a score would get in, and putNewScore inserts it and drops the
 * lowest entry.
 */
package peli;

import java.io.Serializable;
import java.util.ArrayList;

//the ten best scores, lowest first, so that View draws the best at the top
public class Hiscoretable implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final int SIZE = 10;

	private ArrayList<Integer> scores = new ArrayList<Integer>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> medals = new ArrayList<String>();

	/**
	 * The size test comes first, so an empty table never reads index 0; a score only equal to the
	 * lowest does not get in.
	 */
	public boolean checkScores(int score) {
		return scores.size() < SIZE || score > scores.get(0);
	}

	public void putNewScore(int score, String name, String medal) {
		int k = 0;
		// Stops at the first score that is not lower, so a new score goes below equal ones; for
		// example, 55 added to a full 40, 50, 60… goes to index 2, and then the 40 is removed.
		while (k < scores.size() && scores.get(k) < score) {
			k++;
		}
		scores.add(k, score);
		names.add(k, name);
		medals.add(k, medal);
		if (scores.size() > SIZE) {
			scores.remove(0);
			names.remove(0);
			medals.remove(0);
		}
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public String[] getMedals() {
		return medals.toArray(new String[medals.size()]);
	}

	public ArrayList<Integer> getScores() {
		return scores;
	}
}
