package campaign;

// the set-up of one campaign: how many planets each side starts with
public class Scenario {

	public boolean changeable; // may the player change the numbers in the Campaign options
	private int neutralPlanets;
	private int ownPlanets;
	private int numberOfEnemies;
	private int[] enemyPlanets; // planets of each enemy
	private String description;
	private String name;

	// the universe is the map the scenario is played on; Universe.createUniverse lays it out
	public Scenario(int neutralPlanets, int ownPlanets, int numberOfEnemies, int[] enemyPlanets,
			String description, String name, Universe universe, boolean changeable) {
		this.neutralPlanets = neutralPlanets;
		this.ownPlanets = ownPlanets;
		this.numberOfEnemies = numberOfEnemies;
		this.enemyPlanets = enemyPlanets;
		this.description = description;
		this.name = name;
		this.changeable = changeable;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getNeutralPlanets() {
		return neutralPlanets;
	}

	public int getOwnPlanets() {
		return ownPlanets;
	}

	public int getNumberOfEnemies() {
		return numberOfEnemies;
	}

	int[] getEnemyPlanets() {
		return enemyPlanets;
	}
}
