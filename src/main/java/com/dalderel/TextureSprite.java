package com.dalderel;

import org.andengine.c.f.d;
import org.andengine.opengl.c.c.b;
import org.andengine.opengl.d.e;

/**
 * Only passes the arguments to the base constructor and adds no behaviour.
 */
public class TextureSprite extends d {

	public TextureSprite(float pX, float pY, float pWidth, float pHeight, b pTextureRegion, e bufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, bufferObjectManager);
	}

}
