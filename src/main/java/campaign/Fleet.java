package campaign;

// ships of one owner: in orbit of a planet (current) or moving in space under an order
public class Fleet {

	static final float SPEED = 0.5f; // map pixels a frame

	public CampaignPlayer owner;
	public int strength; // number of ships
	public Planet current; // the planet the fleet is in orbit of, null in space
	private float xx;
	private float yy;
	private Order order;
	boolean fighting;
	boolean visible;

	Fleet(CampaignPlayer owner, int strength, Planet current) {
		this.owner = owner;
		this.strength = strength;
		settle(current);
	}

	// step from (x, y) towards (tx, ty) by at most speed
	static float[] towards(float x, float y, float tx, float ty, float speed) {
		double d = Universe.distance(x, y, tx, ty);
		if (d <= speed) {
			return new float[]{tx, ty};
		}
		return new float[]{(float) (x + (tx - x) / d * speed), (float) (y + (ty - y) / d * speed)};
	}

	// returns true on arrival
	boolean moveTowards(float tx, float ty) {
		float[] p = towards(xx, yy, tx, ty, SPEED);
		xx = p[0];
		yy = p[1];
		return xx == tx && yy == ty;
	}

	void send(Order o) {
		if (current != null) {
			xx = current.getXx();
			yy = current.getYy();
			current = null;
		}
		order = o;
	}

	void settle(Planet p) {
		current = p;
		order = new Order("Stay", p, null);
	}

	public float getXx() {
		if (current != null) {
			return current.getXx();
		}
		return xx;
	}

	public float getYy() {
		if (current != null) {
			return current.getYy();
		}
		return yy;
	}

	public boolean isVisible() {
		return visible;
	}

	public Order getCurrentOrder() {
		return order;
	}
}
