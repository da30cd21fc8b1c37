package campaign;

// a planet on the map: produces ships at a shipyard, otherwise defences
public class Planet {

	static final int COST = 600; // production points for a ship or a defence

	private String name;
	private int xx;
	private int yy;
	private CampaignPlayer owner;
	private boolean hasShipYard;
	private boolean depot; // the ship refuels here
	private int planetaryDefences;
	private float productionPotential;
	private int efficiency = 100; // share of the potential in use, in per cent
	private int progress; // production points gathered towards the next ship or defence
	boolean safe = true; // no hostile fleet is on its way here
	boolean visible;

	Planet(String name, int xx, int yy, CampaignPlayer owner, float productionPotential,
			int planetaryDefences, boolean hasShipYard, boolean depot) {
		this.name = name;
		this.xx = xx;
		this.yy = yy;
		this.owner = owner;
		this.productionPotential = productionPotential;
		this.planetaryDefences = planetaryDefences;
		this.hasShipYard = hasShipYard;
		this.depot = depot;
	}

	// one round of production; returns the number of ships built
	int produce() {
		if (safe) {
			efficiency = Math.min(100, efficiency + 5);
		} else {
			efficiency = Math.max(10, efficiency - 5);
		}
		progress += getActualProduction();
		int built = progress / COST;
		progress = progress % COST;
		if (hasShipYard) {
			return built;
		}
		planetaryDefences += built;
		return 0;
	}

	// a new owner starts with no defences and little production
	void conquer(CampaignPlayer newOwner) {
		owner = newOwner;
		planetaryDefences = 0;
		efficiency = 10;
		progress = 0;
	}

	void loseDefences(int n) {
		planetaryDefences = Math.max(0, planetaryDefences - n);
	}

	public int getActualProduction() {
		return (int) (productionPotential * getActualProductionInPercentage() / 100);
	}

	public int getActualProductionInPercentage() {
		return efficiency * owner.getProductionEfficency() / 100;
	}

	public String getCurrentProduction() {
		String what = "Defence ";
		if (hasShipYard) {
			what = "Ship ";
		}
		return what + progress * 100 / COST + "%";
	}

	public int getXx() {
		return xx;
	}

	public int getYy() {
		return yy;
	}

	public CampaignPlayer getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isSafe() {
		return safe;
	}

	public boolean isHasShipYard() {
		return hasShipYard;
	}

	public boolean isDepot() {
		return depot;
	}

	public int getPlanetaryDefences() {
		return planetaryDefences;
	}

	public float getProductionPotential() {
		return productionPotential;
	}
}
