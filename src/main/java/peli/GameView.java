/*
 * Renders the game with OpenGL point primitives: every visible thing is an array of Atom pixels
 * drawn by drawAtoms, which scales by zoomlevel, moves to the object's position and blends at a
 * constant alpha. drawMe is the per-frame entry point. It draws residues, then labels, then
 * entities, then each tactical display's panes and targeting brackets, so later items paint over
 * earlier ones. The lists come in through setters and are held by reference, not copied. Text is
 * built by joining per-character atom templates from labelReps into one Label.
 */
package peli;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

//This is the class responsible for the graphics
public class GameView {
	HashMap<String, Atom[][]> labelReps;
	ArrayList<Label> labels;
	ArrayList<GameEntity> gameEntities;
	ArrayList<Atom> residues;
	ArrayList<TacticalDisplay> tds;
	ArrayList<ClickableBox> buttons;
	ArrayList<ClickableRangeBoxes> rangeButtons;
	byte alpha = -127;
	Random rand;
	/**
	 * Width limit in game units: drawAtoms skips atoms whose shifted x falls outside the open
	 * range (0, xsize).
	 */
	int xsize;
	int zoomlevel = 1;

	GameView(int xsize, int zoomlevel) {
		labels = new ArrayList<Label>();
		rand = new Random();
		this.xsize = xsize;
		this.zoomlevel = zoomlevel;
		tds = new ArrayList<TacticalDisplay>();

	}

	public void addToTDs(TacticalDisplay td) {
		tds.add(td);
	}

	public void setResidues(ArrayList<Atom> aa) {
		residues = aa;
	}

	public void setLabels(ArrayList<Label> ae) {
		labels = ae;
	}

	public void setEntities(ArrayList<GameEntity> allEntities) {
		this.gameEntities = allEntities;
	}

	public void toggleLabel(String name) {
		for (Label l : labels) {
			if (l.text == name) {
				l.willBeDrawn = true;
			}
		}

	}

	/**
	 * Removes every label whose text equals s. Stepping j back after a removal re-checks the
	 * element that slid into slot j, so adjacent matches are not skipped. Returns true if at least
	 * one label was removed.
	 */
	public boolean removeLabel(String s) {
		boolean palautus = false;
		for (int j = 0; j < labels.size(); j++) {
			if (labels.get(j).text.equals(s)) {
				labels.remove(j);
				j--;
				palautus = true;
			}
		}

		return palautus;
	}

	public void drawLabels() {
		for (Label l : labels) {
			// Live() runs on every label each frame, hidden or not.
			l.Live();
			if (l.willBeDrawn) {
				drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx, (int) l.yy,
						false, false);
			}
		}
	}

	public void drawLabel(Label l) {
		drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx, (int) l.yy, false,
				false);
	}

	public void drawCampaign() {

	}

	public void drawMe() {

		drawAtoms(this.residues);
		drawLabels();

		// This size applies to entities and tactical displays; residues and labels above use
		// whatever point size was already current.
		GL11.glPointSize(zoomlevel);

		for (GameEntity e : gameEntities) {
			if (e.willBeDrawn) {
				if (e.state != "Destroyed") {
					// For entities not in the "Destroyed" state, the draw is bracketed by
					// checkScreenOverflow(true) before and checkScreenOverflow(false) after.
					e.checkScreenOverflow(true);
				}
				drawAtoms(e.getRep(), e.getAlpha(), (int) e.xx, (int) e.yy,
						false, e.isHit);
				if (e.state != "Destroyed") {
					e.checkScreenOverflow(false);
				}
			}
		}

		for (TacticalDisplay t : tds) {
			for (Label l : t.leftPane) {
				if (l.willBeDrawn) {
					drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx,
							(int) l.yy, false, false);
					// The condition overlay is drawn at the same position, on top of the label's
					// own atoms.
					drawAtoms(l.getCondition(), l.getAlpha(), (int) l.xx,
							(int) l.yy, false, false);
				}
			}

			for (Label l : t.onPlayer) {
				if (l.willBeDrawn) {

					drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx,
							(int) l.yy, false, false);
				}
			}

			// Letters are drawn without checking willBeDrawn.
			for (Label l : t.letters) {
				drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx, (int) l.yy,
						false, false);
			}
			for (Label l : t.incidents) {
				if (l.willBeDrawn) {
					drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx,
							(int) l.yy, false, false);
				}
			}

			if (t.targetting) {
				GL11.glPushMatrix();
				// The translate comes before the scale, so the 100 offset is in screen pixels
				// while the bracket coordinates are multiplied by zoomlevel.
				GL11.glTranslatef(100, 0, 0);
				GL11.glScalef(zoomlevel, zoomlevel, 0);

				GL11.glEnable(GL11.GL_BLEND);

				GL14.glBlendColor(0, 0, 0, t.owner.getTDAlpha());
				GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA,
						GL11.GL_ONE_MINUS_CONSTANT_ALPHA);

				GL11.glColor3f(1, 1, 1);
				for (int[] j : t.trackedEnemyCoords) {
					// Each entry is read as centre x, centre y, half width, half height; for
					// example {50,40,5,3} gives corners (45,37) and (55,43).
					DrawingTools.drawTargetting(j[0] - j[2], j[1] - j[3], j[0]
							+ j[2], j[1] + j[3], 100);
				}

				GL11.glPopMatrix();
			}
		}

	}

	public void drawClickableBox(ClickableBox cb) {
		// Disabled boxes are skipped entirely; highlighted ones are drawn with shimmer.
		if (cb.willBeDrawn) {

			if (!cb.isDisabled) {
				if (cb.isHighlighted) {
					drawAtoms(cb.getRep(), 1.0f, (int) cb.xx - 33,
							(int) cb.yy, true, false);
				} else {
					drawAtoms(cb.getRep(), 1.0f, (int) cb.xx - 33,
							(int) cb.yy, false, false);
				}

			}

		}
		GL11.glPointSize(zoomlevel);
	}

	public void drawButtons() {
		for (ClickableBox cb : buttons) {

			drawClickableBox(cb);

		}
		GL11.glPointSize(zoomlevel);
	}

	public void drawText(String text, int x, int y) {

		drawLabel(this.getStringInAtoms(text, "nimi", x, y));
	}

	/**
	 * For each character, the atoms already collected move 5 units left before the new glyph's
	 * first row is appended at its template coordinates. For "ab", a's atoms end up 5 units left
	 * of b's. Every character needs a "<char>.png" entry in labelReps.
	 */
	public Label getStringInAtoms(String s, String name, int x, int y) {
		ArrayList<Atom> aa = new ArrayList<Atom>();
		for (char c : s.toCharArray()) {
			Atom[][] apu = labelReps.get(c + ".png");
			for (Atom a : aa) {
				a.x_coord -= 5;
			}
			for (Atom a : apu[0]) {
				aa.add(new Atom(a.x_coord, a.y_coord, a.material, a.color));
			}
		}
		// Label takes a two-dimensional array, so the atoms are packed into one row.
		Atom[][] palautus = new Atom[1][aa.size()];
		for (int j = 0; j < aa.size(); j++) {
			palautus[0][j] = aa.get(j);
		}

		return new Label(x, y, palautus, name);

	}

	public float getLargestX(Atom[] atoms) {
		// Seeds the maximum with the first atom, so the array must not be empty.
		float suurin = atoms[0].x_coord;
		for (Atom a : atoms) {
			if (a.x_coord > suurin) {
				suurin = a.x_coord;
			}
		}
		return suurin;
	}

	private void drawBoundingBox(GameEntity e) {
		GL11.glPushMatrix();
		// Here the scale comes before the translate, so both the entity position and the
		// ±xPlus/±yPlus corner offsets are in game units.
		GL11.glScalef(zoomlevel, zoomlevel, 0);
		GL11.glTranslatef(e.xx, e.yy, 0);
		GL11.glColor3f(1, 1, 0);

		GL11.glBegin(GL11.GL_POINTS);
		DrawingTools.drawPixel(e.xPlus, e.yPlus);
		DrawingTools.drawPixel(e.xPlus, -e.yPlus);
		DrawingTools.drawPixel(-e.xPlus, e.yPlus);
		DrawingTools.drawPixel(-e.xPlus, -e.yPlus);
		GL11.glEnd();
		GL11.glPopMatrix();
	}

	void drawAtoms(Atom[] rep, float alpha, int x, int y, boolean shimmer,
			boolean hit) {

		GL11.glPushMatrix();
		// Scaling first means x, y and the atom offsets are all in game units. For example, an
		// atom at (2,3) drawn at x=10, y=0 with zoom 2 lands at screen (24,6).
		GL11.glScalef(zoomlevel, zoomlevel, 0);

		GL11.glTranslatef(x, y, 0);
		GL11.glEnable(GL11.GL_BLEND);

		// Constant-alpha blending gives a result of alpha·source + (1−alpha)·destination.
		GL14.glBlendColor(0, 0, 0, alpha);
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA,
				GL11.GL_ONE_MINUS_CONSTANT_ALPHA);

		GL11.glBegin(GL11.GL_POINTS);
		if (shimmer) {
			for (Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					float t = 0;
					// About half the atoms are darkened by a random 0–49 each call. The sum is
					// cast back to byte, so it wraps outside −128..127.
					if (rand.nextBoolean()) {
						t = -rand.nextInt(50);
					}
					GL11.glColor3b((byte) (a.getColor()[0] + t),
							(byte) (a.getColor()[1] + t),
							(byte) (a.getColor()[2] + t));
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		} else {
			for (Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					if (hit) {
						// A value of 63 is about half of full red in signed-byte colour.
						GL11.glColor3b((byte) 63, (byte) 0, (byte) 0);
					} else {
						GL11.glColor3b(a.getColor()[0], a.getColor()[1],
								a.getColor()[2]);

					}
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();

	}

	/**
	 * Residues get no translation, blending or width clipping; their coordinates are absolute game
	 * units.
	 */
	private void drawAtoms(ArrayList<Atom> rep) {
		GL11.glPushMatrix();

		GL11.glScalef(zoomlevel, zoomlevel, 0);
		GL11.glBegin(GL11.GL_POINTS);

		for (Atom a : rep) {
			GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);

			DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
		}
		GL11.glEnd();
		GL11.glPopMatrix();

	}

	public void drawAtoms(Atom[] atomlist, int x, int y) {
		GL11.glPushMatrix();
		x -= 30;
		// This variant skips zoom scaling and leaves the point size at 1 for later draws.
		GL11.glPointSize(1);
		GL11.glTranslatef(x, y, 0);
		GL11.glBegin(GL11.GL_POINTS);

		for (Atom a : atomlist) {
			GL11.glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);

			DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
		}
		GL11.glEnd();
		GL11.glPopMatrix();

	}

	public void drawClickableRangeButtons() {
		for (ClickableRangeBoxes crb : rangeButtons) {
			if (crb.willBeDrawn) {
				drawClickableBox(crb.bigger);
				drawClickableBox(crb.evenBigger);
				drawClickableBox(crb.smaller);
				drawClickableBox(crb.evenSmaller);
				// The −33 offset matches the one drawClickableBox applies, so the labels line up
				// with their boxes.
				drawAtoms(crb.labelValue.getRep(), 1.0f,
						(int) crb.labelValue.xx - 33, (int) crb.labelValue.yy,
						false, false);
				drawAtoms(crb.labelName.getRep(), 1.0f,
						(int) crb.labelName.xx - 33, (int) crb.labelName.yy,
						false, false);
			}

		}

	}

}
