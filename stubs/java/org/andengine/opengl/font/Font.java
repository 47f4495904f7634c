// Stand-in for the engine's Font (org.andengine.opengl.font.Font): a typeface at a size and colour on a texture; prepared letters are measured into d, nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.HashSet;

public class Font {
	protected final Canvas c = new Canvas();
	protected final Rect d = new Rect();
	private final FontManager fontManager;
	private final org.andengine.opengl.texture.ITexture texture;
	private final Paint paint = new Paint();
	private final HashSet<Character> preparedLetters = new HashSet<Character>();

	public Font(FontManager fontManager, org.andengine.opengl.texture.ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
		this.fontManager = fontManager;
		this.texture = texture;
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
	}

	public void d() {
		texture.load();
		fontManager.loadFont(this);
	}

	public void unload() {
		texture.unload();
		fontManager.unloadFont(this);
	}

	public void a(char[] letters) {
		for (char letter : letters) {
			if (preparedLetters.add(letter)) a(String.valueOf(letter));
		}
	}

	protected void a(String letter) {
		paint.getTextBounds(letter, 0, 1, d);
	}

	protected void a(String letter, float x, float y) {
		c.drawText(letter, x, y, paint);
	}
}
