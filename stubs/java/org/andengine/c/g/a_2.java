// Stand-in for the engine's AutoWrap (org.andengine.c.g.a_2): how a Text wraps its lines.
package org.andengine.c.g;

public enum a_2 {
	NONE,
	WORDS,
	LETTERS
}
