// Stand-in for the engine's Camera (org.andengine.engine.camera.Camera): the visible rectangle of the scene, moved by its centre.
package org.andengine.engine.camera;

/**
 * onUpdate does nothing here; the engine's camera updates its HUD and chased entity on each tick.
 */
public class Camera {
	private float xMin;
	private float xMax;
	private float yMin;
	private float yMax;
	private float zNear;
	private float zFar;

	public Camera(float x, float y, float width, float height) {
		xMin = x;
		xMax = x + width;
		yMin = y;
		yMax = y + height;
	}

	public float getXMin() {
		return xMin;
	}

	public float getYMin() {
		return yMin;
	}

	public float getWidth() {
		return xMax - xMin;
	}

	public float getHeight() {
		return yMax - yMin;
	}

	public float getCenterX() {
		return (xMin + xMax) * 0.5f;
	}

	public float getCenterY() {
		return (yMin + yMax) * 0.5f;
	}

	public void setCenter(float centerX, float centerY) {
		float dX = centerX - getCenterX();
		float dY = centerY - getCenterY();
		xMin += dX;
		xMax += dX;
		yMin += dY;
		yMax += dY;
	}

	public void setZClippingPlanes(float zNear, float zFar) {
		this.zNear = zNear;
		this.zFar = zFar;
	}

	public void onUpdate(float secondsElapsed) {
	}
}
