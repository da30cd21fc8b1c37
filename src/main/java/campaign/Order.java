package campaign;

// what a fleet or the player's ship is doing: "Stay", "Move", "Attack planet", "Attack fleet",
// and for the ship also "Explore" and "Return"
public class Order {

	private String order;
	Planet planet;
	Fleet fleet;
	StellarLocation location;

	Order(String order, Planet planet, Fleet fleet) {
		this.order = order;
		this.planet = planet;
		this.fleet = fleet;
	}

	Order(String order, StellarLocation location) {
		this.order = order;
		this.location = location;
	}

	public String getOrder() {
		return order;
	}

	float getX() {
		if (planet != null) {
			return planet.getXx();
		}
		if (fleet != null) {
			return fleet.getXx();
		}
		return location.xx;
	}

	float getY() {
		if (planet != null) {
			return planet.getYy();
		}
		if (fleet != null) {
			return fleet.getYy();
		}
		return location.yy;
	}
}
