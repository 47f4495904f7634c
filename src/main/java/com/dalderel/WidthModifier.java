/*
 * Animates a target's width from one value to another over a duration through
 * BaseSingleValueSpanModifier and an ease function. The start value and each eased step are cast
 * to org.andengine.c.f.d and applied with setWidth. a and deepCopy return a copy made by the copy
 * constructor.
 */
package com.dalderel;

import org.andengine.c.a.h;
import org.andengine.c.b_2;
import org.andengine.util.modifier.ease.IEaseFunction;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.andengine.e.g.e;

public class WidthModifier extends BaseSingleValueSpanModifier implements h {
	// ===========================================================
	// Constructors
	// ===========================================================

	public WidthModifier(float pDuration, float pFromWidth, float pToWidth, IEaseFunction pEaseFunction) {
		super(pDuration, pFromWidth, pToWidth, pEaseFunction);
	}

	protected WidthModifier(final WidthModifier pWidthModifier) {
		super(pWidthModifier);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetInitialValue(final Object pSprite, final float pValue) {
		this.applyInitialWidth((b_2) pSprite, pValue);
	}

	@Override
	protected void onSetValue(final Object pSprite, final float pPercentageDone, final float pValue) {
		// The progress fraction goes into applyWidth's second parameter and is ignored there; only
		// the eased value is set.
		this.applyWidth((b_2) pSprite, pPercentageDone, pValue);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected void applyInitialWidth(b_2 sprite, float pValue) {
		((org.andengine.c.f.d) sprite).setWidth(pValue);
	}

	protected void applyWidth(b_2 sprite, float pFromWidth, float pToWidth) {
		((org.andengine.c.f.d) sprite).setWidth(pToWidth);
	}

	/**
	 * Returns a new instance copied from this one. deepCopy delegates here.
	 */
	public h a() throws e.a_2 {
		return new WidthModifier(this);
	}

	@Override
	public e deepCopy() throws e.a_2 {
		return this.a();
	}

	@Override
	public void reset(float pDuration, float pFromWidth, float pToWidth) {
		// Forwards unchanged to the base span reset.
		super.reset(pDuration, pFromWidth, pToWidth);
	}
}
