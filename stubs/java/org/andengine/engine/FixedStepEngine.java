// Stand-in for the engine's FixedStepEngine (org.andengine.engine.FixedStepEngine): every tick advances the game in steps of exactly 1/stepsPerSecond seconds.
package org.andengine.engine;

public class FixedStepEngine extends Engine {
	private final long stepMicros;
	private final float stepSeconds;
	private long pendingMicros;

	public FixedStepEngine(org.andengine.engine.options.EngineOptions engineOptions, int stepsPerSecond) {
		super(engineOptions);
		stepMicros = 1000000L / stepsPerSecond;
		stepSeconds = 1f / stepsPerSecond;
	}

	@Override
	protected long getTickMillis() {
		return Math.max(1, stepMicros / 1000);
	}

	@Override
	protected void onTick(long elapsedMillis) {
		pendingMicros += elapsedMillis * 1000;
		while (pendingMicros >= stepMicros) {
			pendingMicros -= stepMicros;
			onUpdate(stepSeconds);
		}
	}
}
