// Stand-in for the engine's FontManager (org.andengine.opengl.font.FontManager): the fonts loaded so far.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> fonts = new ArrayList<Font>();

	public synchronized void loadFont(Font font) {
		if (!fonts.contains(font)) fonts.add(font);
	}

	public synchronized void unloadFont(Font font) {
		fonts.remove(font);
	}

	public synchronized void unloadFonts() {
		for (Font font : new ArrayList<Font>(fonts)) {
			font.unload();
		}
	}
}
