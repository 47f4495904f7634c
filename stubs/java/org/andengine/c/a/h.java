// Stand-in for the engine's IEntityModifier (org.andengine.c.a.h) and its listener h.a_2; extends the raw IModifier so that raw span modifiers can implement it.
package org.andengine.c.a;

@SuppressWarnings("rawtypes")
public interface h extends org.andengine.e.g.e {
	interface a_2 {
		void onModifierStarted(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item);

		void onModifierFinished(org.andengine.e.g.e<org.andengine.c.b_2> modifier, org.andengine.c.b_2 item);
	}
}
