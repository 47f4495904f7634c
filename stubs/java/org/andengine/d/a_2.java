// Stand-in for the engine's IGameInterface (org.andengine.d.a_2): the callbacks a game activity hands on when a creation step is done.
package org.andengine.d;

public interface a_2 {
	interface a_3 {
		void a();
	}

	interface b {
		void a(org.andengine.c.d.e scene);
	}

	interface c {
		void a();
	}
}
