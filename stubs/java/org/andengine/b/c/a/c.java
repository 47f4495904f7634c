// Stand-in for the engine's ratio resolution policy (org.andengine.b.c.a.c): the width and height the render keeps the proportion of.
package org.andengine.b.c.a;

public class c {
	private final float width;
	private final float height;

	public c(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
