package com.dalderel.lolvalorarena.ui;

import org.andengine.entity.Entity;
import org.andengine.c.b_2;

/**
 * Group whose alpha is also pushed to its direct children.
 */
public class AlphaGroup extends Entity{

	
	public AlphaGroup(){
		super();
	}
	
	public AlphaGroup(float pX, float pY) {
		super(pX, pY);
	}
	
	// Applies the alpha to all direct children as well.
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		
		for (int i = 0; i < getChildCount(); i++) {
			b_2 child = getChildByIndex(i);
			child.setAlpha(pAlpha);
		}
	}

}
