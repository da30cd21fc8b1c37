package peli;

//a part of a ship, such as a weapon
public class Component {

	protected Model world;
}
