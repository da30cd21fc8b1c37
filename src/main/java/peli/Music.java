/*
 * Plays explosion samples through OpenAL and spaces explosions apart in time. execute must run
 * first, and until it succeeds playMusic stays silent. getExplosionDelay schedules and queues
 * explosions, Live releases those that are due, and killALData frees the sources and buffers.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.newdawn.slick.openal.WaveData;

//the game's sound on OpenAL: one sample an explosion type, played a little apart from each other
public class Music {

	private static final String[] SAMPLES = { "explosion0.wav", "explosion1.wav" };
	private static final int SOURCES = 8;
	private static final int GAP = 60; // ms between two explosions

	private int[] buffers = new int[SAMPLES.length];
	private int[] sources = new int[SOURCES];
	private int nextSource = 0;
	private boolean soundOn = false;
	private ArrayList<Explosion> waiting = new ArrayList<Explosion>();
	private long lastExplosion = 0;

	public void execute() {
		try {
			AL.create();
		} catch (LWJGLException e) {
			e.printStackTrace();
			// soundOn stays false, so playMusic does nothing.
			return;
		}
		for (int j = 0; j < SAMPLES.length; j++) {
			WaveData wave = WaveData.create(getClass().getResource("/" + SAMPLES[j]));
			buffers[j] = AL10.alGenBuffers();
			AL10.alBufferData(buffers[j], wave.format, wave.data, wave.samplerate);
			wave.dispose();
		}
		for (int j = 0; j < SOURCES; j++) {
			sources[j] = AL10.alGenSources();
		}
		soundOn = true;
	}

	public void playMusic(int pos) {
		if (!soundOn) {
			return;
		}
		// Sources are reused in turn, so a ninth sound in a row stops and replaces the first.
		AL10.alSourceStop(sources[nextSource]);
		AL10.alSourcei(sources[nextSource], AL10.AL_BUFFER, buffers[pos]);
		AL10.alSourcePlay(sources[nextSource]);
		nextSource = (nextSource + 1) % SOURCES;
	}

	public void flipSound() {
		if (AL.isCreated()) {
			soundOn = !soundOn;
		}
	}

	// an explosion waits its turn so that a chain of them is heard one by one
	public long getExplosionDelay(Explosion boom) {
		long now = Sys.getTime();
		// Three explosions asked for at time 1000 get 1000, 1060 and 1120, with delays 0, 60 and
		// 120; only the first is due at once, and the other two are queued.
		lastExplosion = Math.max(now, lastExplosion + GAP);
		boom.explosionTime = lastExplosion;
		boom.timeIsNow = lastExplosion <= now;
		if (!boom.timeIsNow) {
			waiting.add(boom);
		}
		return lastExplosion - now;
	}

	public void Live() {
		for (int j = 0; j < waiting.size(); j++) {
			if (waiting.get(j).explosionTime <= Sys.getTime()) {
				waiting.remove(j).timeIsNow = true;
				// Steps back so that the element shifted into index j is not skipped.
				j--;
			}
		}
	}

	public void killALData() {
		if (!AL.isCreated()) {
			return;
		}
		AL10.alDeleteSources(BufferUtils.createIntBuffer(SOURCES).put(sources).flip());
		AL10.alDeleteBuffers(BufferUtils.createIntBuffer(buffers.length).put(buffers).flip());
		AL.destroy();
	}
}
