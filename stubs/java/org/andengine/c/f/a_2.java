// Stand-in for the engine's AnimatedSprite (org.andengine.c.f.a_2): steps through tiles on each tick and tells its listener.
package org.andengine.c.f;

public class a_2 extends e {
	public interface a_3 {
		void onAnimationStarted(a_2 sprite, int initialLoopCount);

		void onAnimationFrameChanged(a_2 sprite, int oldFrameIndex, int newFrameIndex);

		void onAnimationLoopFinished(a_2 sprite, int remainingLoopCount, int initialLoopCount);

		void onAnimationFinished(a_2 sprite);
	}

	private long[] frameDurations;
	private int[] frames;
	private int initialLoopCount;
	private int remainingLoopCount;
	private int frameIndex;
	private long frameElapsedMs;
	private float pendingSeconds;
	private boolean running;
	private boolean startPending;
	private a_3 listener;

	public a_2(float x, float y, float width, float height, org.andengine.opengl.texture.region.TiledTextureRegion tiledTextureRegion, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height, tiledTextureRegion, vertexBufferObjectManager);
	}

	public void a(long frameDurationMs, boolean loop) {
		a(frameDurationMs, loop, null);
	}

	public void a(long frameDurationMs, boolean loop, a_3 listener) {
		int count = h();
		long[] durations = new long[count];
		int[] tiles = new int[count];
		for (int i = 0; i < count; i++) {
			durations[i] = frameDurationMs;
			tiles[i] = i;
		}
		start(durations, tiles, loop ? -1 : 0, listener);
	}

	public void a(b animationData) {
		start(animationData.frameDurations, animationData.frames, animationData.loopCount, null);
	}

	public void d() {
		running = false;
	}

	private void start(long[] durations, int[] tiles, int loopCount, a_3 listener) {
		frameDurations = durations;
		frames = tiles;
		initialLoopCount = loopCount;
		remainingLoopCount = loopCount;
		this.listener = listener;
		frameIndex = 0;
		frameElapsedMs = 0;
		pendingSeconds = 0;
		running = frames.length > 0;
		startPending = running;
		if (running) {
			a(frames[0]);
		}
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if (!running) {
			return;
		}
		if (startPending) {
			startPending = false;
			if (listener != null) {
				listener.onAnimationStarted(this, initialLoopCount);
			}
		}
		pendingSeconds += secondsElapsed;
		long elapsedMs = (long) (pendingSeconds * 1000);
		pendingSeconds -= elapsedMs / 1000f;
		frameElapsedMs += elapsedMs;
		while (running && frameElapsedMs >= Math.max(1, frameDurations[frameIndex])) {
			frameElapsedMs -= Math.max(1, frameDurations[frameIndex]);
			int oldFrameIndex = frameIndex;
			if (frameIndex + 1 < frames.length) {
				frameIndex++;
			} else if (remainingLoopCount == 0) {
				running = false;
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				break;
			} else {
				if (remainingLoopCount > 0) {
					remainingLoopCount--;
				}
				if (listener != null) {
					listener.onAnimationLoopFinished(this, remainingLoopCount, initialLoopCount);
				}
				frameIndex = 0;
			}
			a(frames[frameIndex]);
			if (listener != null) {
				listener.onAnimationFrameChanged(this, oldFrameIndex, frameIndex);
			}
		}
	}
}
