package GUI;

import java.util.ArrayList;

import org.newdawn.slick.TrueTypeFont;

//a list of choices of which the first one that can be chosen is the chosen one
public class Dropdownmenu {

	private ArrayList<String> choices = new ArrayList<String>();

	public Dropdownmenu(TrueTypeFont font, int x1, int y1, int x2, int y2) {
	}

	public void addMenuChoice(String choice, boolean available) {
		if (available) {
			choices.add(choice);
		}
	}

	public String getChosenOne() {
		return choices.get(0);
	}
}
