// Stand-in for the engine's IEntity (org.andengine.c.b_2): the scene-graph node API.
package org.andengine.c;

public interface b_2 {
	float getX();

	float getY();

	void setX(float x);

	void setY(float y);

	void setPosition(float x, float y);

	float getWidth();

	float getHeight();

	void setWidth(float width);

	void setHeight(float height);

	void setAnchorCenter(float anchorX, float anchorY);

	void setAnchorCenterX(float anchorX);

	void setAnchorCenterY(float anchorY);

	float getScaleX();

	float getScaleY();

	void setScale(float scale);

	void setScale(float scaleX, float scaleY);

	void setScaleCenter(float centerX, float centerY);

	float getRotation();

	void setRotation(float degrees);

	void setRotationCenter(float centerX, float centerY);

	float getAlpha();

	void setAlpha(float alpha);

	void setColor(float red, float green, float blue);

	float getRed();

	float getGreen();

	float getBlue();

	boolean isVisible();

	void setVisible(boolean visible);

	int getZIndex();

	void setZIndex(int zIndex);

	void setIgnoreUpdate(boolean ignoreUpdate);

	void setChildrenIgnoreUpdate(boolean childrenIgnoreUpdate);

	boolean hasParent();

	b_2 getParent();

	void setParent(b_2 parent);

	void attachChild(b_2 child);

	boolean detachChild(b_2 child);

	boolean detachSelf();

	int getChildCount();

	b_2 getChildByIndex(int index);

	void sortChildren();

	void sortChildren(boolean immediate);

	void sortChildren(c_2 comparator);

	void onAttached();

	void onDetached();

	void registerEntityModifier(org.andengine.c.a.h modifier);

	boolean unregisterEntityModifier(org.andengine.c.a.h modifier);

	void registerUpdateHandler(org.andengine.engine.handler.IUpdateHandler handler);

	boolean unregisterUpdateHandler(org.andengine.engine.handler.IUpdateHandler handler);

	void onUpdate(float secondsElapsed);

	float[] convertLocalCoordinatesToSceneCoordinates(float x, float y);

	float[] convertSceneCoordinatesToLocalCoordinates(float x, float y);

	void dispose();

	boolean isDisposed();
}
