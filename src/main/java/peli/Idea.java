package peli;

//one order of an enemy's Brain: its type and what goes with it
public class Idea {

	String type;
	Object value;

	Idea(String type, Object value) {
		this.type = type;
		this.value = value;
	}
}
