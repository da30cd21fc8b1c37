/*
 * Loads the saved Hiscoretable and the saved achievements and statistics, keeping fresh objects
 * when a file is missing, and then opens the View.
 */
package peli;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

//starts the game with the high scores and achievements saved last time, or afresh
public class Main {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Hiscoretable taulu = (Hiscoretable) load("hiscoretable");
		if (taulu == null) {
			taulu = new Hiscoretable();
		}
		Gamestate tila = new Gamestate("gamestate");
		// The gamestate file holds an Object array with the achievements at index 0 and the
		// statistics at index 1; the casts are unchecked.
		Object[] tallennus = (Object[]) load("gamestate");
		if (tallennus != null) {
			tila.setAchievements((ArrayList<Achievement>) tallennus[0]);
			tila.setGlobalStatistics((HashMap<String, Float>) tallennus[1]);
		}
		new View(800, 800, 3, taulu, tila).start();
	}

	static Object load(String file) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (java.io.FileNotFoundException e) {
			return null;
		}
	}
}
