// Stand-in for the engine's entity factory (org.andengine.c.d_2) that particle systems take.
package org.andengine.c;

public interface d_2<T extends b_2> {
	T create(float x, float y);
}
