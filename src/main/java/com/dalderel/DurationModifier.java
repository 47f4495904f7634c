/*
 * Replaces the inherited mDuration after construction, then calls the superclass reset.
 */
package com.dalderel;

public class DurationModifier extends org.andengine.c.a.b {

	public DurationModifier(float intervalString) {
		super(intervalString);
	}
	
	public void setDuration(float duration){
		this.mDuration=duration;
		super.reset();
	}

}
