// Stand-in for the engine's SpriteBackground (org.andengine.entity.scene.background.SpriteBackground): a scene background drawn from a sprite.
package org.andengine.entity.scene.background;

public class SpriteBackground {
	private final org.andengine.c.f.d sprite;

	public SpriteBackground(org.andengine.c.f.d sprite) {
		this.sprite = sprite;
	}
}
