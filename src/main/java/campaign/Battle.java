package campaign;

// a fight on the map between a fleet and a planet's defenders or another fleet;
// Universe resolves it one loss a round
public class Battle {

	public int xcoord;
	public int ycoord;
	public int str1; // the attacker's strength
	public int str2; // the defender's strength
	Fleet attacker;
	Planet planet; // the planet attacked, or
	Fleet defender; // the fleet attacked

	Battle(Fleet attacker, Planet planet) {
		this.attacker = attacker;
		this.planet = planet;
		this.xcoord = planet.getXx();
		this.ycoord = planet.getYy();
	}

	Battle(Fleet attacker, Fleet defender) {
		this.attacker = attacker;
		this.defender = defender;
		this.xcoord = (int) defender.getXx();
		this.ycoord = (int) defender.getYy();
	}
}
