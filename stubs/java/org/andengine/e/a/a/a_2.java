// Stand-in for the engine's HorizontalAlign (org.andengine.e.a.a.a_2).
package org.andengine.e.a.a;

public enum a_2 {
	LEFT,
	CENTER,
	RIGHT
}
