// Stand-in for the engine's SpriteBackground (org.andengine.c.d.a.d): a scene background drawn from a sprite.
package org.andengine.c.d.a;

public class d {
	private final org.andengine.c.f.d sprite;

	public d(org.andengine.c.f.d sprite) {
		this.sprite = sprite;
	}
}
