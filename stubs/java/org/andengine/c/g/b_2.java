// Stand-in for the engine's Text (org.andengine.c.g.b_2): an entity showing a string in a font; keeps exactly the last text set.
package org.andengine.c.g;

public class b_2 extends org.andengine.entity.Entity {
	private final org.andengine.opengl.font.Font font;
	private CharSequence text;
	private c textOptions;

	public b_2(float x, float y, org.andengine.opengl.font.Font font, CharSequence text, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), vertexBufferObjectManager);
	}

	public b_2(float x, float y, org.andengine.opengl.font.Font font, CharSequence text, int maxCharacters, org.andengine.opengl.vbo.VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y);
		this.font = font;
		this.text = text;
	}

	public void a(CharSequence text) {
		// No length check; the engine's Text throws past maxCharacters.
		this.text = text;
	}

	public CharSequence c() {
		return text;
	}

	public void a(c textOptions) {
		this.textOptions = textOptions;
	}

	// Packed ARGB, e.g. 0x66000000 for 40% black.
	public void setColor(int argb) {
		setColor(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f);
		setAlpha(((argb >>> 24) & 0xFF) / 255f);
	}
}
