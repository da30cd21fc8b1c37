package GUI;

import static org.lwjgl.opengl.GL11.*;

import java.awt.Point;

import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.opengl.TextureImpl;

//a text box in screen coordinates: an option's key, a toggle or a way to another view
public class Boksi {

	public String nimi; // the text in the box
	public Point eka; // top left corner
	public Point toka; // bottom right corner
	public String viewOrigin; // the view in which the box is shown
	public String viewDestination; // the view a click leads to
	public boolean isToggle = false;
	public boolean isOn = false;
	public boolean highlight = false; // the cursor is on the box
	public boolean noHighlight = false;

	public Boksi(String nimi, Point eka, Point toka, String viewOrigin, String viewDestination, DrawingTools dt) {
		this.nimi = nimi;
		this.eka = eka;
		this.toka = toka;
		this.viewOrigin = viewOrigin;
		this.viewDestination = viewDestination;
	}

	public void drawMe(TrueTypeFont font) {
		Color c = Color.gray;
		if (isToggle && isOn) {
			c = Color.green;
		}
		if (highlight) {
			c = Color.orange;
		}
		TextureImpl.bindNone(); // the rectangle is drawn without the font's texture
		glColor3f(c.r, c.g, c.b);
		DrawingTools.drawHollowRectangle(eka.x, eka.y, toka.x, toka.y, 1, null);
		DrawingTools.drawText(font, eka.x + 3, eka.y + 2, nimi, c);
	}

	public void didItHitMe(float x, float y) {
		highlight = x >= eka.x && x <= toka.x && y >= eka.y && y <= toka.y;
	}

	public void switchToggle() {
		isOn = !isOn;
	}
}
