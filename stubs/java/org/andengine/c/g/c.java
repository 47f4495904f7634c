// Stand-in for the engine's TextOptions (org.andengine.c.g.c): wrap mode and width, alignment and leading of a Text.
package org.andengine.c.g;

public class c {
	private final a_2 autoWrap;
	private final float autoWrapWidth;
	private final org.andengine.e.a.a.a_2 horizontalAlign;
	private final float leading;

	public c(a_2 autoWrap, float autoWrapWidth, org.andengine.e.a.a.a_2 horizontalAlign, float leading) {
		this.autoWrap = autoWrap;
		this.autoWrapWidth = autoWrapWidth;
		this.horizontalAlign = horizontalAlign;
		this.leading = leading;
	}
}
