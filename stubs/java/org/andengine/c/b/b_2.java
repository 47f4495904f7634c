// Stand-in for the engine's ParticleSystem (org.andengine.c.b.b_2): keeps its factory, emitter, settings and spawn flag; spawns nothing (no simulation).
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

public class b_2<T extends org.andengine.c.b_2> extends org.andengine.entity.Entity {
	private final org.andengine.c.d_2<T> entityFactory;
	private final org.andengine.c.b.a.b emitter;
	private final float minRate;
	private final float maxRate;
	private final int maxParticles;
	private final List<org.andengine.c.b.b.g<T>> initializers = new ArrayList<org.andengine.c.b.b.g<T>>();
	private final List<org.andengine.c.b.b.g<T>> modifiers = new ArrayList<org.andengine.c.b.b.g<T>>();
	private boolean particlesSpawnEnabled = true;

	public b_2(org.andengine.c.d_2<T> entityFactory, org.andengine.c.b.a.b emitter, float minRate, float maxRate, int maxParticles) {
		this.entityFactory = entityFactory;
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxParticles = maxParticles;
	}

	public void addParticleInitializer(org.andengine.c.b.b.g<T> initializer) {
		initializers.add(initializer);
	}

	public void addParticleModifier(org.andengine.c.b.b.g<T> modifier) {
		modifiers.add(modifier);
	}

	public void setParticlesSpawnEnabled(boolean enabled) {
		particlesSpawnEnabled = enabled;
	}

	public boolean isParticlesSpawnEnabled() {
		return particlesSpawnEnabled;
	}
}
