/*
 * Animates a target's height from one value to another over a duration through
 * BaseSingleValueSpanModifier and an ease function. The base class supplies the start value
 * through onSetInitialValue and each eased step through onSetValue. Both casts the target to
 * org.andengine.c.f.d and calls setHeight with the value. deepCopy and a build a fresh instance
 * through the copy constructor.
 */
package com.dalderel;

import org.andengine.c.a.h;
import org.andengine.c.b_2;
import org.andengine.util.modifier.ease.IEaseFunction;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.andengine.e.g.e;

public class HeightModifier extends BaseSingleValueSpanModifier implements h {
	// ===========================================================
	// Constructors
	// ===========================================================

	public HeightModifier(float pDuration, float pFromHeight, float pToHeight, IEaseFunction pEaseFunction) {
		super(pDuration, pFromHeight, pToHeight, pEaseFunction);
	}

	public HeightModifier(float pDuration, float pFromHeight, float pToHeight, IEaseFunction pEaseFunction, h.a_2 pHeightModifierListener) {
		// The listener goes before the ease function to match the parent constructor's argument
		// order.
		super(pDuration, pFromHeight, pToHeight, pHeightModifierListener, pEaseFunction);
	}

	protected HeightModifier(final HeightModifier pHeightModifier) {
		super(pHeightModifier);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetInitialValue(final Object pSprite, final float pValue) {
		this.applyInitialHeight((b_2) pSprite, pValue);
	}

	@Override
	protected void onSetValue(final Object pSprite, final float pPercentageDone, final float pValue) {
		// The progress fraction arrives in applyHeight's second parameter and is not used; only
		// the eased value is applied.
		this.applyHeight((b_2) pSprite, pPercentageDone, pValue);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void applyInitialHeight(b_2 sprite, float pValue) {
		((org.andengine.c.f.d) sprite).setHeight(pValue);
	}

	protected void applyHeight(b_2 sprite, float pFromHeight, float pToHeight) {
		((org.andengine.c.f.d) sprite).setHeight(pToHeight);
	}

	/**
	 * Returns a new instance copied from this one. deepCopy delegates here.
	 */
	public h a() throws e.a_2 {
		return new HeightModifier(this);
	}

	@Override
	public e deepCopy() throws e.a_2 {
		return this.a();
	}

	@Override
	public void reset(float pDuration, float pFromHeight, float pToHeight) {
		// Forwards unchanged to the base span reset.
		super.reset(pDuration, pFromHeight, pToHeight);
	}
}
