// Stand-in for the engine's particle emitter base (org.andengine.c.b.a.b): the centre particles spawn around.
package org.andengine.c.b.a;

public abstract class b {
	private float centerX;
	private float centerY;

	protected b(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void a(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}
}
