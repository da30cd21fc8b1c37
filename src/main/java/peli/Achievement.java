package peli;

import java.io.Serializable;
import java.util.HashMap;

public class Achievement implements Serializable {

	private static final long serialVersionUID = 1L;

	String nimi;
	String lockedScreenText;
	String unlockedScreenText;
	boolean achieved = false;
	boolean arcade;
	boolean campaign;
	private HashMap<String, Boolean> conditions;

	Achievement(String nimi, String lockedText, String unlockedText, HashMap<String, Boolean> conditions,
			boolean arcade, boolean campaign) {
		this.nimi = nimi;
		this.lockedScreenText = lockedText;
		this.unlockedScreenText = unlockedText;
		this.conditions = conditions;
		this.arcade = arcade;
		this.campaign = campaign;
	}

	// a medal: its text is the same before and after, its symbol is the one Player.getMedalString shows
	Achievement(String nimi, String text, HashMap<String, Boolean> conditions, boolean arcade,
			boolean campaign, String symbol) {
		this(nimi, text, text, conditions, arcade, campaign);
	}

	// met when every condition holds in the triggers; an absent trigger is not met
	public boolean areConditionsMet(HashMap<String, Boolean> triggers) {
		for (String s : conditions.keySet()) {
			if (!conditions.get(s).equals(triggers.get(s))) {
				return false;
			}
		}
		return true;
	}
}
