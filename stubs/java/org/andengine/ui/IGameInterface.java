// Stand-in for the engine's IGameInterface: the callbacks a game activity hands on when a creation step is done.
package org.andengine.ui;

public interface IGameInterface {
	interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	interface OnCreateSceneCallback {
		void onCreateSceneFinished(org.andengine.entity.scene.Scene scene);
	}

	interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
