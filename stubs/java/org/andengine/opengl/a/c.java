// Stand-in for the engine's FontManager (org.andengine.opengl.a.c): the fonts loaded so far.
package org.andengine.opengl.a;

import java.util.ArrayList;

public class c {
	private final ArrayList<a_2> fonts = new ArrayList<a_2>();

	public synchronized void loadFont(a_2 font) {
		if (!fonts.contains(font)) fonts.add(font);
	}

	public synchronized void unloadFont(a_2 font) {
		fonts.remove(font);
	}

	public synchronized void unloadFonts() {
		for (a_2 font : new ArrayList<a_2>(fonts)) {
			font.unload();
		}
	}
}
