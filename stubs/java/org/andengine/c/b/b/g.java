// Stand-in for the engine's IParticleInitializer (org.andengine.c.b.b.g); particle modifiers are initializers too. Nothing is spawned, so it has no callbacks.
package org.andengine.c.b.b;

public interface g<T> {
}
