package campaign;

// a side of the campaign: "Player1" (the human), "None" (neutral planets) or an enemy run by the AI;
// every side but "None" defends its planets with its garrisons, enemies also attack
public class CampaignPlayer {

	public String nimi;
	public float a; // colour
	public float b;
	public float c;
	int productionEfficency; // per cent
	private Planet primaryTarget;
	private String mode = "Build up";
	private Universe universe;

	CampaignPlayer(String nimi, float a, float b, float c, int productionEfficency, Universe universe) {
		this.nimi = nimi;
		this.a = a;
		this.b = b;
		this.c = c;
		this.productionEfficency = productionEfficency;
		this.universe = universe;
	}

	void think() {
		if (nimi == "None") {
			return;
		}
		mode = "Build up";
		defend();
		if (nimi != "Player1") {
			attack();
		}
	}

	// send a garrison strong enough after every hostile fleet heading for one of our planets
	private void defend() {
		for (Fleet enemy : universe.getFleets()) {
			Planet p = enemy.getCurrentOrder().planet;
			if (enemy.owner == this || enemy.current != null || enemy.fighting || p == null
					|| p.getOwner() != this || isHunted(enemy)) {
				continue;
			}
			Fleet hunter = null;
			for (Fleet f : universe.getFleets()) {
				if (f.owner == this && f.current != null && f.strength >= enemy.strength && (hunter == null
						|| Universe.distance(f, enemy) < Universe.distance(hunter, enemy))) {
					hunter = f;
				}
			}
			if (hunter != null) {
				hunter.send(new Order("Attack fleet", null, enemy));
				mode = "Defend";
			}
		}
	}

	private boolean isHunted(Fleet enemy) {
		for (Fleet f : universe.getFleets()) {
			if (f.owner == this && f.getCurrentOrder().fleet == enemy) {
				return true;
			}
		}
		return false;
	}

	// gather the garrisons and send them all once they outnumber the primary target's defenders
	private void attack() {
		if (primaryTarget == null || primaryTarget.getOwner() == this) {
			primaryTarget = chooseTarget();
		}
		if (primaryTarget == null) {
			return;
		}
		int available = 0;
		int underway = 0;
		for (Fleet f : universe.getFleets()) {
			if (f.owner == this && f.current != null) {
				available += f.strength;
			}
			if (f.owner == this && f.current == null && f.getCurrentOrder().planet == primaryTarget) {
				underway += f.strength;
			}
		}
		if (available == 0 || available + underway <= universe.getDefenders(primaryTarget) + 1) {
			return;
		}
		for (Fleet f : universe.getFleets()) {
			if (f.owner == this && f.current != null) {
				f.send(new Order("Attack planet", primaryTarget, null));
			}
		}
		mode = "Attack";
	}

	// the planet not ours that is closest to our planets and weakest
	private Planet chooseTarget() {
		Planet best = null;
		double bestScore = 0;
		for (Planet p : universe.getPlanets()) {
			if (p.getOwner() == this) {
				continue;
			}
			Planet own = universe.nearest(this, true, p.getXx(), p.getYy());
			if (own == null) {
				return null;
			}
			double score = Universe.distance(own.getXx(), own.getYy(), p.getXx(), p.getYy())
					+ 20 * universe.getDefenders(p);
			if (best == null || score < bestScore) {
				best = p;
				bestScore = score;
			}
		}
		return best;
	}

	void setPrimaryTarget(Planet p) {
		primaryTarget = p;
	}

	public Planet getPrimaryTarget() {
		return primaryTarget;
	}

	public int getProductionEfficency() {
		return productionEfficency;
	}

	public String getModeInText() {
		return mode;
	}

	// the ships in all fleets of this side
	public int getTotalNumberOfFleets() {
		int palautus = 0;
		for (Fleet f : universe.getFleets()) {
			if (f.owner == this) {
				palautus += f.strength;
			}
		}
		return palautus;
	}
}
