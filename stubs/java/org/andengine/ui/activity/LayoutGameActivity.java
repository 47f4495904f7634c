// Stand-in for the engine's LayoutGameActivity (org.andengine.ui.activity.LayoutGameActivity), the base game activity with a layout: inflates the layout, creates the managers and the engine, runs the game callbacks in order and feeds the render view's touches to the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;

public abstract class LayoutGameActivity extends Activity {
	protected org.andengine.engine.Engine mEngine;
	private org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager;
	private org.andengine.opengl.texture.TextureManager textureManager;
	private org.andengine.opengl.font.FontManager fontManager;
	private org.andengine.audio.sound.SoundManager soundManager;
	private MusicManager musicManager;
	private boolean gameCreated;

	public abstract org.andengine.engine.options.EngineOptions onCreateEngineOptions();

	public abstract org.andengine.engine.Engine onCreateEngine(org.andengine.engine.options.EngineOptions engineOptions);

	public abstract void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback onCreateResourcesCallback);

	public abstract void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback onCreateSceneCallback);

	public abstract void onPopulateScene(org.andengine.entity.scene.Scene scene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback onPopulateSceneCallback);

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutID());
		// The activity owns these managers here, while in AndEngine the activity's getters forward
		// to the engine's own managers.
		vertexBufferObjectManager = new org.andengine.opengl.vbo.VertexBufferObjectManager();
		textureManager = new org.andengine.opengl.texture.TextureManager();
		fontManager = new org.andengine.opengl.font.FontManager();
		soundManager = new org.andengine.audio.sound.SoundManager();
		musicManager = new MusicManager();
		// The options only reach onCreateEngine. No fullscreen flag or screen orientation is
		// applied to the window, unlike AndEngine's base game activity.
		mEngine = onCreateEngine(onCreateEngineOptions());
		mEngine.registerUpdateHandler(new org.andengine.engine.handler.IUpdateHandler() {
			@Override
			public void onUpdate(float secondsElapsed) {
				textureManager.updateTextures();
			}

			@Override
			public void reset() {
			}
		});
		View renderView = findViewById(getRenderSurfaceViewID());
		if (renderView != null) {
			renderView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return mEngine != null && mEngine.onTouch(view, motionEvent);
				}
			});
		} else {
			Log.v("lol", "no render view " + getRenderSurfaceViewID());
		}
		// The game is created on the main thread after onCreate returns, not when the render
		// surface has been created, as in AndEngine.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isDestroyed()) createGame();
			}
		});
	}

	private void createGame() {
		onCreateResources(new org.andengine.ui.IGameInterface.OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				onCreateScene(new org.andengine.ui.IGameInterface.OnCreateSceneCallback() {
					@Override
					public void onCreateSceneFinished(org.andengine.entity.scene.Scene scene) {
						mEngine.setScene(scene);
						onPopulateScene(scene, new org.andengine.ui.IGameInterface.OnPopulateSceneCallback() {
							@Override
							public void onPopulateSceneFinished() {
								gameCreated = true;
								onResumeGame();
							}
						});
					}
				});
			}
		});
	}

	public synchronized void onResumeGame() {
		if (mEngine != null) mEngine.start();
	}

	public void onDestroyResources() {
		soundManager.releaseAll();
		try {
			musicManager.releaseAll();
		} catch (RuntimeException e) {
			Log.v("lol", "music release: " + e);
		}
		fontManager.unloadFonts();
		textureManager.unloadAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameCreated) onResumeGame();
	}

	@Override
	protected void onPause() {
		if (mEngine != null) mEngine.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mEngine != null) mEngine.stop();
		if (gameCreated) {
			gameCreated = false;
			onDestroyResources();
		}
		if (mEngine != null) mEngine.onDestroy();
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public org.andengine.opengl.vbo.VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}

	public org.andengine.opengl.texture.TextureManager getTextureManager() {
		return textureManager;
	}

	public org.andengine.opengl.font.FontManager getFontManager() {
		return fontManager;
	}

	public org.andengine.audio.sound.SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public void runOnUpdateThread(Runnable runnable) {
		mEngine.runOnUpdateThread(runnable);
	}
}
