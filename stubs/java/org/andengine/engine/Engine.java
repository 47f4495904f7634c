// Stand-in for the engine's Engine (org.andengine.engine.Engine): ticks on the main looper through a Handler, runs queued runnables, the camera, the scene and its update handlers; no rendering.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each tick is posted getTickMillis() ms (16 by default) after the last one starts; the engine's
 * own update loop runs on its own thread with no such fixed delay.
 */
public class Engine {
	private final org.andengine.engine.options.EngineOptions engineOptions;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ReentrantLock engineLock = new ReentrantLock();
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<org.andengine.engine.handler.IUpdateHandler> updateHandlers = new ArrayList<org.andengine.engine.handler.IUpdateHandler>();
	private org.andengine.entity.scene.Scene scene;
	private boolean running;
	private long lastTickTime;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			handler.postDelayed(this, getTickMillis());
			long now = SystemClock.uptimeMillis();
			long elapsed = now - lastTickTime;
			lastTickTime = now;
			onTick(elapsed);
		}
	};

	public Engine(org.andengine.engine.options.EngineOptions engineOptions) {
		this.engineOptions = engineOptions;
	}

	public org.andengine.engine.camera.Camera getCamera() {
		return engineOptions.getCamera();
	}

	public void setScene(org.andengine.entity.scene.Scene scene) {
		this.scene = scene;
	}

	public org.andengine.entity.scene.Scene getScene() {
		return scene;
	}

	public ReentrantLock getEngineLock() {
		return engineLock;
	}

	public synchronized void start() {
		if (running) return;
		running = true;
		lastTickTime = SystemClock.uptimeMillis();
		handler.postDelayed(tick, getTickMillis());
	}

	public synchronized void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public void clearUpdateHandlers() {
		synchronized (updateThreadRunnables) {
			updateThreadRunnables.clear();
		}
		updateHandlers.clear();
	}

	public void onDestroy() {
		stop();
		clearUpdateHandlers();
		scene = null;
	}

	public void registerUpdateHandler(org.andengine.engine.handler.IUpdateHandler updateHandler) {
		if (!updateHandlers.contains(updateHandler)) updateHandlers.add(updateHandler);
	}

	public void unregisterUpdateHandler(org.andengine.engine.handler.IUpdateHandler updateHandler) {
		updateHandlers.remove(updateHandler);
	}

	public void runOnUpdateThread(Runnable runnable) {
		synchronized (updateThreadRunnables) {
			updateThreadRunnables.add(runnable);
		}
	}

	protected long getTickMillis() {
		return 16;
	}

	protected void onTick(long elapsedMillis) {
		onUpdate(elapsedMillis / 1000f);
	}

	public void onUpdate(float secondsElapsed) {
		engineLock.lock();
		try {
			ArrayList<Runnable> runnables;
			synchronized (updateThreadRunnables) {
				runnables = new ArrayList<Runnable>(updateThreadRunnables);
				updateThreadRunnables.clear();
			}
			for (Runnable runnable : runnables) {
				runnable.run();
			}
			getCamera().onUpdate(secondsElapsed);
			if (scene != null) scene.onUpdate(secondsElapsed);
			for (org.andengine.engine.handler.IUpdateHandler updateHandler : new ArrayList<org.andengine.engine.handler.IUpdateHandler>(updateHandlers)) {
				updateHandler.onUpdate(secondsElapsed);
			}
		} finally {
			engineLock.unlock();
		}
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (scene == null || !running) return false;
		int action = motionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) action = MotionEvent.ACTION_DOWN;
		else if (action == MotionEvent.ACTION_POINTER_UP) action = MotionEvent.ACTION_UP;
		int index = motionEvent.getActionIndex();
		org.andengine.engine.camera.Camera camera = getCamera();
		float viewWidth = view.getWidth() > 0 ? view.getWidth() : camera.getWidth();
		float viewHeight = view.getHeight() > 0 ? view.getHeight() : camera.getHeight();
		float sceneX = camera.getXMin() + motionEvent.getX(index) * camera.getWidth() / viewWidth;
		float sceneY = camera.getYMin() + camera.getHeight() - motionEvent.getY(index) * camera.getHeight() / viewHeight;
		scene.onSceneTouchEvent(new org.andengine.input.touch.TouchEvent(action, sceneX, sceneY, motionEvent));
		return true;
	}
}
