/*
 * Subclass of d that passes position, size, texture region and buffer manager straight to its
 * parent and adds nothing.
 */
package com.dalderel;

import org.andengine.c.f.d;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextureSprite extends d {

	public TextureSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, bufferObjectManager);
	}

}
