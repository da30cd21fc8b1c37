package campaign;

import java.util.ArrayList;
import java.util.Random;

import peli.Model;
import peli.Player;

// the campaign map: planets produce, the AI sends fleets, fleets fight battles on the map;
// the player's ship attacks planets, fleets and stellar locations in battles fought in the shooter
public class Universe {

	static final int MAP = 600; // the map is MAP x MAP screen pixels
	static final int MARGIN = 30;
	static final int SIGHT = 150; // how far the ship and Player1's planets see
	static final int PRODUCTION_TICKS = 60; // frames between rounds of production
	static final int AI_TICKS = 120;
	static final int BATTLE_TICKS = 15;
	static final int LOCATIONS = 3;
	static final float SHIP_SPEED = 2f;
	private static final String[] SYLLABLES = {"ka", "lo", "mi", "tu", "ra", "ve", "no", "si", "xa", "ul", "po", "te"};
	private static final float[][] COLOURS = {{1f, 0.1f, 0.1f}, {1f, 0.5f, 0f}, {0.8f, 0.2f, 1f},
		{1f, 1f, 0.2f}, {0.2f, 0.6f, 1f}};

	public String mode = "Campaign";
	public float playerX; // the ship on the map
	public float playerY;
	public ArrayList<Battle> battles = new ArrayList<Battle>();

	private Model model;
	private Player ship;
	private float maxFuel;
	Order shipOrder; // null while the ship is in orbit of its home base
	private Planet homeBase;
	private double radius; // the ship's angle in orbit
	private boolean paused;
	private long ticks;
	private Planet targetPlanet;
	private Fleet targetFleet;
	private StellarLocation targetLocation;
	private CampaignPlayer human;
	private ArrayList<Planet> planets = new ArrayList<Planet>();
	private ArrayList<Fleet> fleets = new ArrayList<Fleet>();
	private ArrayList<CampaignPlayer> campaignPlayers = new ArrayList<CampaignPlayer>();
	private ArrayList<StellarLocation> locations = new ArrayList<StellarLocation>();
	Random r = new Random();

	public Universe(Model model) {
		this.model = model;
	}

	public void createUniverse(Scenario s) {
		layOut(s);
		ship = model.createNewPlayer(1);
		maxFuel = ship.getAmountOfFuel();
	}

	// the scenario's planets: Player1's first is the home base, every side's first has a shipyard and a depot
	void layOut(Scenario s) {
		mode = "Campaign";
		paused = false;
		ticks = 0;
		planets.clear();
		fleets.clear();
		battles.clear();
		campaignPlayers.clear();
		locations.clear();
		targetPlanet = null;
		targetFleet = null;
		targetLocation = null;
		shipOrder = null;
		CampaignPlayer neutral = new CampaignPlayer("None", 0.6f, 0.6f, 0.6f, 0, this);
		human = new CampaignPlayer("Player1", 0.2f, 1f, 0.2f, 100, this);
		campaignPlayers.add(neutral);
		campaignPlayers.add(human);
		addPlanets(human, s.getOwnPlanets());
		addPlanets(neutral, s.getNeutralPlanets());
		for (int k = 0; k < s.getNumberOfEnemies(); k++) {
			float[] c = {r.nextFloat(), r.nextFloat(), r.nextFloat()};
			if (k < COLOURS.length) {
				c = COLOURS[k];
			}
			CampaignPlayer enemy = new CampaignPlayer(("Enemy" + (k + 1)).intern(), c[0], c[1], c[2], 100, this);
			campaignPlayers.add(enemy);
			addPlanets(enemy, s.getEnemyPlanets()[k]);
		}
		for (int k = 0; k < LOCATIONS; k++) {
			int[] spot = freeSpot();
			locations.add(new StellarLocation("Anomaly " + (k + 1), spot[0], spot[1], r));
		}
		homeBase = planets.get(0);
		playerX = homeBase.getXx();
		playerY = homeBase.getYy();
		updateSightAndSafety();
	}

	private void addPlanets(CampaignPlayer owner, int n) {
		for (int k = 0; k < n; k++) {
			int[] spot = freeSpot();
			boolean capital = k == 0 && owner.nimi != "None";
			planets.add(new Planet(newName(), spot[0], spot[1], owner, 30 + r.nextInt(121), 1 + r.nextInt(4),
					capital || r.nextInt(3) == 0, capital || r.nextInt(4) == 0));
		}
	}

	// a random spot away from the others; the spacing shrinks if the map gets crowded
	private int[] freeSpot() {
		int[] spot = new int[2];
		for (int tries = 0; tries < 500; tries++) {
			spot[0] = MARGIN + r.nextInt(MAP - 2 * MARGIN + 1);
			spot[1] = MARGIN + r.nextInt(MAP - 2 * MARGIN + 1);
			if (isFree(spot[0], spot[1], 60 - tries / 10)) {
				break;
			}
		}
		return spot;
	}

	private boolean isFree(int x, int y, int spacing) {
		for (Planet p : planets) {
			if (distance(x, y, p.getXx(), p.getYy()) < spacing) {
				return false;
			}
		}
		for (StellarLocation l : locations) {
			if (distance(x, y, l.xx, l.yy) < spacing) {
				return false;
			}
		}
		return true;
	}

	private String newName() {
		String name;
		boolean taken;
		do {
			name = SYLLABLES[r.nextInt(SYLLABLES.length)] + SYLLABLES[r.nextInt(SYLLABLES.length)];
			name = name.substring(0, 1).toUpperCase() + name.substring(1);
			taken = false;
			for (Planet p : planets) {
				taken = taken || p.getName().equals(name);
			}
		} while (taken);
		return name;
	}

	public void Live() {
		checkEnd();
		if (paused || mode != "Campaign") {
			return;
		}
		ticks++;
		moveShip();
		if (mode != "Campaign") {
			return; // a battle in the shooter begins
		}
		for (Fleet f : fleets) {
			moveFleet(f);
		}
		if (ticks % BATTLE_TICKS == 0) {
			for (Battle b : new ArrayList<Battle>(battles)) {
				if (fight(b)) {
					battles.remove(b);
					endBattle(b);
				}
			}
		}
		if (ticks % PRODUCTION_TICKS == 0) {
			for (Planet p : planets) {
				addShips(p.getOwner(), p, p.produce());
			}
		}
		if (ticks % AI_TICKS == 0) {
			for (CampaignPlayer c : campaignPlayers) {
				c.think();
			}
		}
		for (int k = fleets.size() - 1; k >= 0; k--) {
			if (fleets.get(k).strength <= 0) {
				fleets.remove(k);
			}
		}
		updateSightAndSafety();
	}

	// won when no enemy holds a planet, lost when Player1 holds none
	void checkEnd() {
		if (mode != "Campaign") {
			return;
		}
		if (getPlanets("Player1") == 0) {
			mode = "Campaign Lost!";
		} else if (getPlanets("Player1") + getPlanets("None") == planets.size()) {
			mode = "Campaign Won!";
		}
	}

	private void moveShip() {
		if (shipOrder == null) {
			radius += 0.05;
			if (homeBase.getOwner() != human) {
				returnToBase();
			} else {
				ship.setAmountOfFuel(maxFuel);
			}
			return;
		}
		if (shipOrder.getOrder() == "Return") {
			shipOrder.planet = nearestBase();
		}
		if (shipOrder.fleet != null && (shipOrder.fleet.strength <= 0 || shipOrder.fleet.current != null)) {
			returnToBase(); // the fleet is gone or in orbit
		}
		float fuel = ship.getAmountOfFuel();
		float speed = SHIP_SPEED;
		if (fuel <= 0) {
			speed = SHIP_SPEED / 10; // out of fuel the ship limps on
		}
		float tx = shipOrder.getX();
		float ty = shipOrder.getY();
		float[] p = Fleet.towards(playerX, playerY, tx, ty, speed);
		ship.setAmountOfFuel(Math.max(0, fuel - (float) distance(playerX, playerY, p[0], p[1])));
		playerX = p[0];
		playerY = p[1];
		if (playerX == tx && playerY == ty) {
			arrive();
		}
	}

	private void arrive() {
		Order o = shipOrder;
		if (o.getOrder() == "Return") {
			homeBase = o.planet;
			shipOrder = null;
			human.setPrimaryTarget(null);
		} else if (o.getOrder() == "Explore") {
			o.location.visit();
			ship.setLocation(o.location);
			startBattle("Special", o.location.strength);
		} else if (o.planet != null && o.planet.getOwner() == human) {
			returnToBase(); // taken by our garrisons meanwhile
		} else {
			int n = o.fleet != null ? o.fleet.strength : getDefenders(o.planet);
			if (n == 0) {
				afterMath(true, 0);
			} else {
				startBattle("Attack", n);
			}
		}
	}

	// View sees the mode and switches to the shooter
	private void startBattle(String battleMode, int n) {
		mode = battleMode;
		ship.resetLevel();
		model.setPlayer(1, ship);
		if (battleMode == "Attack") {
			model.newGame("Campaign", n);
		} else {
			model.newGame("Special", n);
		}
	}

	public void afterMath(boolean playerAlive, int enemiesLeft) {
		if (!playerAlive) {
			mode = "Game Over";
			return;
		}
		mode = "Campaign";
		Order o = shipOrder;
		if (o.getOrder() == "Attack planet") {
			takeLosses(o.planet, getDefenders(o.planet) - enemiesLeft);
			if (getDefenders(o.planet) == 0) {
				conquer(o.planet, human);
			}
		}
		if (o.getOrder() == "Attack fleet") {
			o.fleet.strength = Math.min(o.fleet.strength, enemiesLeft);
		}
		if (o.getOrder() == "Explore" && enemiesLeft == 0) {
			reward(o.location);
		}
		returnToBase();
		checkEnd();
	}

	private void reward(StellarLocation l) {
		if (l.reward == "Fuel") {
			maxFuel += l.amount;
			ship.setAmountOfFuel(ship.getAmountOfFuel() + l.amount);
		} else if (l.reward == "Production") {
			human.productionEfficency += l.amount;
		} else {
			addShips(human, nearestBase(), l.amount);
		}
	}

	private void returnToBase() {
		shipOrder = new Order("Return", nearestBase(), null);
	}

	// the nearest depot of Player1, or its nearest planet if it has no depots left
	private Planet nearestBase() {
		Planet palautus = null;
		for (Planet p : planets) {
			if (p.getOwner() == human && (palautus == null || p.isDepot() && !palautus.isDepot()
					|| p.isDepot() == palautus.isDepot() && distance(playerX, playerY, p.getXx(), p.getYy())
					< distance(playerX, playerY, palautus.getXx(), palautus.getYy()))) {
				palautus = p;
			}
		}
		return palautus;
	}

	// the Attack button: send the ship if the target is within its fuel
	public void engage() {
		if (mode != "Campaign" || shipOrder != null && shipOrder.getOrder() != "Return") {
			return;
		}
		Order o = null;
		if (targetFleet != null) {
			o = new Order("Attack fleet", null, targetFleet);
		} else if (targetLocation != null) {
			o = new Order("Explore", targetLocation);
		} else if (targetPlanet != null && targetPlanet.getOwner() != human) {
			o = new Order("Attack planet", targetPlanet, null);
		}
		if (o == null || distance(playerX, playerY, o.getX(), o.getY()) > ship.getAmountOfFuel()) {
			return;
		}
		shipOrder = o;
		human.setPrimaryTarget(o.planet);
	}

	// picks the planet, unvisited stellar location or enemy fleet under (x, y) as the target;
	// locations and fleets have no Attack button, so with attackAtOnce the ship goes at once
	public void clickedCoordinates(int x, int y, boolean attackAtOnce) {
		if (x > MAP || y > MAP) {
			return; // the buttons
		}
		for (Planet p : planets) {
			if (distance(x, y, p.getXx(), p.getYy()) < 15) {
				setTarget(p, null, null);
				return;
			}
		}
		for (StellarLocation l : locations) {
			if (!l.isVisited() && distance(x, y, l.xx, l.yy) < 12) {
				setTarget(null, null, l);
				if (attackAtOnce) {
					engage();
				}
				return;
			}
		}
		for (Fleet f : fleets) {
			if (f.owner != human && f.current == null && f.isVisible() && distance(x, y, f.getXx(), f.getYy()) < 12) {
				setTarget(null, f, null);
				if (attackAtOnce) {
					engage();
				}
				return;
			}
		}
	}

	private void setTarget(Planet p, Fleet f, StellarLocation l) {
		targetPlanet = p;
		targetFleet = f;
		targetLocation = l;
	}

	private void moveFleet(Fleet f) {
		if (f.current != null || f.fighting) {
			return;
		}
		Order o = f.getCurrentOrder();
		if (o.getOrder() == "Attack fleet") {
			Fleet t = o.fleet;
			if (t.strength <= 0 || t.current != null || t.fighting) {
				sendHome(f);
			} else if (f.moveTowards(t.getXx(), t.getYy())) {
				f.fighting = true;
				t.fighting = true;
				battles.add(new Battle(f, t));
			}
		} else if (f.moveTowards(o.planet.getXx(), o.planet.getYy())) {
			if (o.planet.getOwner() == f.owner) {
				join(f, o.planet);
			} else {
				f.fighting = true;
				battles.add(new Battle(f, o.planet));
			}
		}
	}

	// to the nearest own planet, or if there is none, at the nearest other
	private void sendHome(Fleet f) {
		Planet p = nearest(f.owner, true, f.getXx(), f.getYy());
		if (p != null) {
			f.send(new Order("Move", p, null));
		} else {
			f.send(new Order("Attack planet", nearest(f.owner, false, f.getXx(), f.getYy()), null));
		}
	}

	// one round: one ship or defence is lost, the more likely on the weaker side; true when it is over
	boolean fight(Battle b) {
		if (b.planet != null && b.planet.getOwner() == b.attacker.owner) {
			return true; // taken by another fleet of the same side
		}
		b.str1 = b.attacker.strength;
		b.str2 = b.planet != null ? getDefenders(b.planet) : b.defender.strength;
		if (b.str1 > 0 && b.str2 > 0) {
			if (r.nextInt(b.str1 + b.str2) < b.str2) {
				b.attacker.strength--;
				b.str1--;
			} else {
				if (b.planet != null) {
					takeLosses(b.planet, 1);
				} else {
					b.defender.strength--;
				}
				b.str2--;
			}
		}
		return b.str1 == 0 || b.str2 == 0;
	}

	void endBattle(Battle b) {
		b.attacker.fighting = false;
		if (b.defender != null) {
			b.defender.fighting = false; // goes on with its order
			if (b.attacker.strength > 0) {
				sendHome(b.attacker);
			}
		} else if (b.attacker.strength > 0) {
			if (b.planet.getOwner() != b.attacker.owner) {
				conquer(b.planet, b.attacker.owner);
			}
			join(b.attacker, b.planet);
		}
	}

	// the planet's defences and the owner's fleets in its orbit
	int getDefenders(Planet p) {
		int palautus = p.getPlanetaryDefences();
		Fleet g = getGarrison(p.getOwner(), p);
		if (g != null) {
			palautus += g.strength;
		}
		return palautus;
	}

	// the fleet in orbit is lost first, then the defences
	void takeLosses(Planet p, int n) {
		Fleet g = getGarrison(p.getOwner(), p);
		if (g != null) {
			int lost = Math.min(n, g.strength);
			g.strength -= lost;
			n -= lost;
		}
		p.loseDefences(n);
	}

	void conquer(Planet p, CampaignPlayer newOwner) {
		Fleet g = getGarrison(p.getOwner(), p);
		if (g != null) {
			g.strength = 0;
		}
		p.conquer(newOwner);
	}

	private Fleet getGarrison(CampaignPlayer owner, Planet p) {
		for (Fleet f : fleets) {
			if (f.owner == owner && f.current == p && f.strength > 0) {
				return f;
			}
		}
		return null;
	}

	void addShips(CampaignPlayer owner, Planet p, int n) {
		if (n <= 0) {
			return;
		}
		Fleet g = getGarrison(owner, p);
		if (g != null) {
			g.strength += n;
		} else {
			fleets.add(new Fleet(owner, n, p));
		}
	}

	private void join(Fleet f, Planet p) {
		Fleet g = getGarrison(f.owner, p);
		if (g != null) {
			g.strength += f.strength;
			f.strength = 0;
		} else {
			f.settle(p);
		}
	}

	// the nearest planet of the owner (own) or of anybody else (!own)
	Planet nearest(CampaignPlayer owner, boolean own, float x, float y) {
		Planet palautus = null;
		for (Planet p : planets) {
			if ((p.getOwner() == owner) == own && (palautus == null
					|| distance(x, y, p.getXx(), p.getYy()) < distance(x, y, palautus.getXx(), palautus.getYy()))) {
				palautus = p;
			}
		}
		return palautus;
	}

	// Player1 sees near its ship and planets; a planet is not safe while a hostile fleet heads for it
	private void updateSightAndSafety() {
		for (Planet p : planets) {
			p.visible = p.getOwner() == human || inSight(p.getXx(), p.getYy());
			p.safe = true;
		}
		for (Fleet f : fleets) {
			f.visible = f.owner == human || inSight(f.getXx(), f.getYy());
			Planet p = f.getCurrentOrder().planet;
			if (f.current == null && p != null && p.getOwner() != f.owner) {
				p.safe = false;
			}
		}
		for (Battle b : battles) {
			if (b.planet != null) {
				b.planet.safe = false;
			}
		}
	}

	private boolean inSight(float x, float y) {
		if (distance(x, y, playerX, playerY) <= SIGHT) {
			return true;
		}
		for (Planet p : planets) {
			if (p.getOwner() == human && distance(x, y, p.getXx(), p.getYy()) <= SIGHT) {
				return true;
			}
		}
		return false;
	}

	static double distance(float x1, float y1, float x2, float y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	static double distance(Fleet f, Fleet g) {
		return distance(f.getXx(), f.getYy(), g.getXx(), g.getYy());
	}

	public void togglePause() {
		paused = !paused;
	}

	// as in Model: none of the achievements changes the campaign yet
	public void makeAchievementChanges(String nimi) {
	}

	public String getMode() {
		return mode;
	}

	public Player getPlayer() {
		return ship;
	}

	public boolean isPlayerInOrbit() {
		return shipOrder == null;
	}

	public double getRadius() {
		return radius;
	}

	public Planet getHomeBase() {
		return homeBase;
	}

	public ArrayList<Planet> getPlanets() {
		return planets;
	}

	// the number of planets the owner holds
	public int getPlanets(String owner) {
		int palautus = 0;
		for (Planet p : planets) {
			if (p.getOwner().nimi == owner) {
				palautus++;
			}
		}
		return palautus;
	}

	public int getPlanetsWithShipyards(String owner) {
		int palautus = 0;
		for (Planet p : planets) {
			if (p.getOwner().nimi == owner && p.isHasShipYard()) {
				palautus++;
			}
		}
		return palautus;
	}

	public Planet getTargetPlanet() {
		return targetPlanet;
	}

	public ArrayList<CampaignPlayer> getCampaignPlayers() {
		return campaignPlayers;
	}

	public CampaignPlayer getCampaignPlayerByName(String nimi) {
		for (CampaignPlayer c : campaignPlayers) {
			if (c.nimi == nimi) {
				return c;
			}
		}
		return null;
	}

	public ArrayList<Fleet> getFleets() {
		return fleets;
	}

	public ArrayList<StellarLocation> getLocations() {
		return locations;
	}
}
