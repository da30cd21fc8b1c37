/*
 * Keeps a list of frames, each an Atom array, with a current index that Live steps forward or back
 * once more than 1/fps seconds have passed by Sys.getTime. Type 1 wraps around at both ends, other
 * types stop at the first or last frame, and Live never steps type 2. Only addFrame clears
 * isStatic, so an animation holding just its constructor frame is never stepped.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Animation {
	
	
	ArrayList<Atom[]> frames;
	String state = "default";
	int current = 0;
	float fps = 2.0f;
	long lastTime;
	int type = 1;  // 1 = animate from beginning to end and repeat, other types stop at the first and last frame; type 2 is not advanced by Live
	boolean isStatic = true;
	
	Animation() {
		frames = new ArrayList<Atom[]>();
		lastTime = Sys.getTime();
	}
	
	Animation(Atom[] frame) {
		frames = new ArrayList<Atom[]>();
		lastTime = Sys.getTime();
		frames.add(frame);
	}
	
	public int getNumberOfFrames() {
		return frames.size();
	}
	
	public void addFrame(Atom[] frame) {
		frames.add(frame);
		isStatic = false;
	}
	
	public void advanceFrame() {
		current++;
		// With three frames at index 2, type 1 wraps to 0 while any other type stays on 2.
		if (type == 1 && current == frames.size()) {
			current = 0;
		}
		if (type != 1 && current == frames.size()) {
			current--;
		}
	}
	
	public boolean areThereAnyAnimation() {
		if (frames.size() > 0) return true;
		return false;
	}
	
	public void retreatFrame() {
		current--;
		if (type == 1 && current == -1) {
			current = frames.size() - 1;
		}
		if (type != 1 && current == -1) {
			current++;
		}
	}
	
	public boolean isFinished() {
		if (current == frames.size() - 1) {
			return true;
		}
		return false;
	}
	
	public boolean isRewound() {
		if (current == 0) {
			return true;
		}
		return false;
	}
	
	public void Live(boolean advance) {
		if (!isStatic && type != 2) {
			// Elapsed ticks are divided by 1000, so at the default fps of 2 a step needs more than
			// 500 ticks.
			if (((Sys.getTime() - lastTime)/1000f) > 1 / fps) {
				if (advance) advanceFrame();
				else retreatFrame();
				lastTime = Sys.getTime();
			}
		}
	}
	
	public Atom[] getCurrent() {
		return frames.get(current);
	}

	public void setCurrent(int frame) {
		if (frame > -1 && frame < frames.size())
		current = frame;
	}
	
	public void advanceFrames() {
		current++;
		if (current == frames.size()) current = 0;
	}
	
	public Animation copyMe() {
		Animation r = new Animation();
		// Frames go through addFrame, so the copy is not static once any frame is copied.
		for (Atom[] a : frames) {
			r.addFrame(copyAtoms(a));
		}
		r.current = this.current;
		r.fps = this.fps;
		r.lastTime = this.lastTime;
		r.state = this.state;
		r.type = this.type;
		return r;
	}
	
	public float getLargestX() {
		// Starts from 0, so negative coordinates and an empty list both yield 0.
		float x = 0;
		for (Atom[] aa : frames) {
			for (Atom a : aa) {
				if (a.x_coord > x) x = a.x_coord;
			}
		}
		return x;
	}
	
	public float getLargestY() {
		float y = 0;
		for (Atom[] aa : frames) {
			for (Atom a : aa) {
				if (a.y_coord > y) y = a.y_coord;
			}
		}
		return y;
	}

	private Atom[] copyAtoms(Atom[] source) {
		Atom[] palautus = new Atom[source.length];
		int index = 0;
		for (Atom at : source) {
			palautus[index] = at.copyMe();
			index++;
		}
		return palautus;
	}
}
