// Stand-in for the engine's Particle (org.andengine.c.b.a_2): only named in the initializer hook's signature, since nothing is spawned.
package org.andengine.c.b;

public class a_2<T> {
}
