package peli;

//one coloured point of a sprite, a spark, a star or a piece of an explosion
public class Atom {

	public float x_coord; // relative to the entity that owns it
	public float y_coord;
	public int material;
	byte[] color; // bytes for glColor3b, 0 to 127
	int temperature;
	boolean sparkle = false;
	float xVector;
	float yVector;

	public Atom(float x, float y, int material, byte[] color) {
		x_coord = x;
		y_coord = y;
		this.material = material;
		this.color = color;
	}

	public Atom(float x, float y, int material) {
		this(x, y, material, colorOfMaterial(material));
	}

	Atom(float x, float y, int material, float xVector, float yVector, int temperature) {
		this(x, y, material);
		this.xVector = xVector;
		this.yVector = yVector;
		this.temperature = temperature;
	}

	// the same palette as View.changeColor
	private static byte[] colorOfMaterial(int material) {
		switch (material) {
		case 2: return new byte[] { 126, 68, 0 };
		case 3: return new byte[] { 126, 0, 126 };
		case 4: return new byte[] { 126, 126, 0 };
		case 5: return new byte[] { 126, 0, 0 };
		case 6: return new byte[] { 25, 25, 25 };
		case 7: return new byte[] { 101, 101, 101 };
		case 77: return new byte[] { 126, 50, 0 };
		}
		return new byte[] { 126, 126, 126 };
	}

	// hot atoms glow white and yellow, cool through orange and red to dark
	public void setColorToTheTemperature() {
		color = new byte[] { glow(temperature / 6), glow((temperature - 300) / 10),
				glow((temperature - 1200) / 10) };
	}

	private byte glow(int c) {
		return (byte) Math.max(0, Math.min(127, c));
	}

	public Atom copyMe() {
		Atom a = new Atom(x_coord, y_coord, material, xVector, yVector, temperature);
		a.color = color.clone();
		a.sparkle = sparkle;
		return a;
	}

	public float getX() {
		return x_coord;
	}

	public void setX(float x) {
		x_coord = x;
	}

	public float getY() {
		return y_coord;
	}

	public void setY(float y) {
		y_coord = y;
	}

	public float getXVector() {
		return xVector;
	}

	public void setXVector(float x) {
		xVector = x;
	}

	public float getYVector() {
		return yVector;
	}

	public void setYVector(float y) {
		yVector = y;
	}

	public byte[] getColor() {
		return color;
	}
}
