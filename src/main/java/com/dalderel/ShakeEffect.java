/*
 * Camera that shakes for a set time. startShake records the duration and intensity and restarts
 * the timer. onUpdate then moves the center to a random offset around the origin on each frame.
 * Once the elapsed time passes the duration, it puts the center back at the origin.
 */
package com.dalderel;

import org.andengine.engine.camera.Camera;

public class ShakeEffect extends Camera {

	boolean isShaking = false;
	float elapsed;
	float shakeDuration;
	float shakeIntensity;
	float originX;
	float originY;

	public ShakeEffect(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);

		// The origin is captured once, so the end of a shake always restores the center from
		// construction time.
		originX = getCenterX();
		originY = getCenterY();
		// Sets the near and far depth planes to -100 and 100.
		setZClippingPlanes(-100, 100);
	}

	public void startShake(float duration, float intensity) {
		isShaking = true;
		shakeDuration = duration;
		shakeIntensity = intensity;
		elapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		if (isShaking) {
			elapsed += pSecondsElapsed;
			if (elapsed > shakeDuration) {
				isShaking = false;
				elapsed = 0;
				setCenter(originX, originY);
			} else {

				int shakeXDir = (Math.random() < 0.5 ? -1 : 1);
				int shakeYDir = (Math.random() < 0.5 ? -1 : 1);

				// Each axis offset is a random fraction of intensity with a random sign, so
				// intensity 5 moves the center by up to 5 units either way.
				setCenter(	(float) (originX + Math.random() * shakeIntensity * shakeXDir), 
						(float) (originY + Math.random() * shakeIntensity * shakeYDir));
			}
		}

	}

}
