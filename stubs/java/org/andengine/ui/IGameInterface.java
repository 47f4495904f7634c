// Stand-in for the engine's IGameInterface (org.andengine.ui.IGameInterface): the callbacks a game activity hands on when a creation step is done.
package org.andengine.ui;

public interface IGameInterface {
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
