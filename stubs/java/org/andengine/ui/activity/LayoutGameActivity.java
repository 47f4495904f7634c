// Stand-in for the engine's layout-based BaseGameActivity (org.andengine.ui.activity.LayoutGameActivity): inflates the layout, creates the managers and the engine, runs the game callbacks in order and feeds the render view's touches to the engine.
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
	protected org.andengine.engine.Engine S;
	private org.andengine.opengl.d.e vertexBufferObjectManager;
	private org.andengine.opengl.c.e textureManager;
	private org.andengine.opengl.a.c fontManager;
	private org.andengine.audio.sound.SoundManager soundManager;
	private MusicManager musicManager;
	private boolean gameCreated;

	public abstract org.andengine.engine.options.EngineOptions a();

	public abstract org.andengine.engine.Engine a(org.andengine.engine.options.EngineOptions engineOptions);

	public abstract void a(org.andengine.ui.IGameInterface.a_3 onCreateResourcesCallback);

	public abstract void a(org.andengine.ui.IGameInterface.b onCreateSceneCallback);

	public abstract void a(org.andengine.c.d.e scene, org.andengine.ui.IGameInterface.c onPopulateSceneCallback);

	protected abstract int i();

	protected abstract int j();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(i());
		vertexBufferObjectManager = new org.andengine.opengl.d.e();
		textureManager = new org.andengine.opengl.c.e();
		fontManager = new org.andengine.opengl.a.c();
		soundManager = new org.andengine.audio.sound.SoundManager();
		musicManager = new MusicManager();
		S = a(a());
		S.registerUpdateHandler(new org.andengine.engine.handler.IUpdateHandler() {
			@Override
			public void onUpdate(float secondsElapsed) {
				textureManager.updateTextures();
			}

			@Override
			public void reset() {
			}
		});
		View renderView = findViewById(j());
		if (renderView != null) {
			renderView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return S != null && S.onTouch(view, motionEvent);
				}
			});
		} else {
			Log.v("lol", "no render view " + j());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isDestroyed()) createGame();
			}
		});
	}

	private void createGame() {
		a(new org.andengine.ui.IGameInterface.a_3() {
			@Override
			public void a() {
				LayoutGameActivity.this.a(new org.andengine.ui.IGameInterface.b() {
					@Override
					public void a(org.andengine.c.d.e scene) {
						S.setScene(scene);
						LayoutGameActivity.this.a(scene, new org.andengine.ui.IGameInterface.c() {
							@Override
							public void a() {
								gameCreated = true;
								h();
							}
						});
					}
				});
			}
		});
	}

	public synchronized void h() {
		if (S != null) S.start();
	}

	public void f() {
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
		if (gameCreated) h();
	}

	@Override
	protected void onPause() {
		if (S != null) S.n();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (S != null) S.n();
		if (gameCreated) {
			gameCreated = false;
			f();
		}
		if (S != null) S.d();
	}

	public org.andengine.engine.Engine getEngine() {
		return S;
	}

	public org.andengine.opengl.d.e y() {
		return vertexBufferObjectManager;
	}

	public org.andengine.opengl.c.e getTextureManager() {
		return textureManager;
	}

	public org.andengine.opengl.a.c getFontManager() {
		return fontManager;
	}

	public org.andengine.audio.sound.SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public void runOnUpdateThread(Runnable runnable) {
		S.runOnUpdateThread(runnable);
	}
}
