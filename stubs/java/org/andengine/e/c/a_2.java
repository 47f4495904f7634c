// Stand-in for the engine's Callback (org.andengine.e.c.a_2).
package org.andengine.e.c;

public interface a_2<T> {
	void a(T item);
}
