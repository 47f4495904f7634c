/*
 * Subclass of d<S> that passes capacity and growth to its parent and overrides a with an empty
 * body.
 */
package com.dalderel;

import org.andengine.c.b.a_2;
import org.andengine.c.b.b.d;
import org.andengine.c.b_2;

public class GenericBaseModifier <S extends b_2> extends d<S> {

	public GenericBaseModifier(int initialCapacity, int growth) {
		super(initialCapacity, growth);
	}

	@Override
	protected void a(a_2<S> item, float f2) {

	}

}
