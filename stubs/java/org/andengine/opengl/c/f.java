// Stand-in for the engine's TextureOptions (org.andengine.opengl.c.f): how a texture is filtered.
package org.andengine.opengl.c;

public class f {
	public static final f DEFAULT = new f(false);
	public static final f f = new f(true);

	private final boolean bilinear;

	private f(boolean bilinear) {
		this.bilinear = bilinear;
	}
}
