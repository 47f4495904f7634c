// Stand-in for the engine's Entity (org.andengine.entity.Entity): a scene-graph node with anchor-centred position, scale, rotation, colour, children, modifiers and update handlers; no rendering.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.c.b_2;
import org.andengine.c.c_2;

public class Entity implements b_2 {
	private float x;
	private float y;
	private float width;
	private float height;
	private float anchorCenterX = 0.5f;
	private float anchorCenterY = 0.5f;
	private float scaleX = 1;
	private float scaleY = 1;
	private float scaleCenterX = 0.5f;
	private float scaleCenterY = 0.5f;
	private float rotation;
	private float rotationCenterX = 0.5f;
	private float rotationCenterY = 0.5f;
	private float red = 1;
	private float green = 1;
	private float blue = 1;
	private float alpha = 1;
	private boolean visible = true;
	private int zIndex;
	private boolean ignoreUpdate;
	private boolean childrenIgnoreUpdate;
	private boolean disposed;
	private b_2 parent;
	private final List<b_2> children = new ArrayList<b_2>();
	private final List<org.andengine.c.a.h> entityModifiers = new ArrayList<org.andengine.c.a.h>();
	private final List<org.andengine.engine.handler.IUpdateHandler> updateHandlers = new ArrayList<org.andengine.engine.handler.IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float x, float y) {
		this(x, y, 0, 0);
	}

	protected Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setAnchorCenter(float anchorX, float anchorY) {
		anchorCenterX = anchorX;
		anchorCenterY = anchorY;
	}

	public void setAnchorCenterX(float anchorX) {
		anchorCenterX = anchorX;
	}

	public void setAnchorCenterY(float anchorY) {
		anchorCenterY = anchorY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleCenter(float centerX, float centerY) {
		scaleCenterX = centerX;
		scaleCenterY = centerY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setRotationCenter(float centerX, float centerY) {
		rotationCenterX = centerX;
		rotationCenterY = centerY;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public float getRed() {
		return red;
	}

	public float getGreen() {
		return green;
	}

	public float getBlue() {
		return blue;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public void setIgnoreUpdate(boolean ignoreUpdate) {
		this.ignoreUpdate = ignoreUpdate;
	}

	public void setChildrenIgnoreUpdate(boolean childrenIgnoreUpdate) {
		this.childrenIgnoreUpdate = childrenIgnoreUpdate;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public b_2 getParent() {
		return parent;
	}

	public void setParent(b_2 parent) {
		this.parent = parent;
	}

	public void attachChild(b_2 child) {
		if (child.hasParent()) {
			throw new IllegalStateException("entity already has a parent: " + child);
		}
		children.add(child);
		child.setParent(this);
		child.onAttached();
	}

	public boolean detachChild(b_2 child) {
		if (!children.remove(child)) {
			return false;
		}
		child.setParent(null);
		child.onDetached();
		return true;
	}

	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public int getChildCount() {
		return children.size();
	}

	public b_2 getChildByIndex(int index) {
		return children.get(index);
	}

	public void sortChildren() {
		Collections.sort(children, new Comparator<b_2>() {
			@Override
			public int compare(b_2 first, b_2 second) {
				return Integer.compare(first.getZIndex(), second.getZIndex());
			}
		});
	}

	/**
	 * The flag is ignored and the children are always sorted at once, while in AndEngine passing
	 * false only marks the sort as pending.
	 */
	public void sortChildren(boolean immediate) {
		sortChildren();
	}

	public void sortChildren(c_2 comparator) {
		Collections.sort(children, comparator);
	}

	public void onAttached() {
	}

	public void onDetached() {
	}

	public void registerEntityModifier(org.andengine.c.a.h modifier) {
		if (!entityModifiers.contains(modifier)) {
			entityModifiers.add(modifier);
		}
	}

	public boolean unregisterEntityModifier(org.andengine.c.a.h modifier) {
		return entityModifiers.remove(modifier);
	}

	public void registerUpdateHandler(org.andengine.engine.handler.IUpdateHandler handler) {
		if (!updateHandlers.contains(handler)) {
			updateHandlers.add(handler);
		}
	}

	public boolean unregisterUpdateHandler(org.andengine.engine.handler.IUpdateHandler handler) {
		return updateHandlers.remove(handler);
	}

	public void onUpdate(float secondsElapsed) {
		if (!ignoreUpdate) {
			onManagedUpdate(secondsElapsed);
		}
	}

	protected void onManagedUpdate(float secondsElapsed) {
		for (org.andengine.engine.handler.IUpdateHandler handler : new ArrayList<org.andengine.engine.handler.IUpdateHandler>(updateHandlers)) {
			if (updateHandlers.contains(handler)) {
				handler.onUpdate(secondsElapsed);
			}
		}
		for (org.andengine.c.a.h modifier : new ArrayList<org.andengine.c.a.h>(entityModifiers)) {
			if (entityModifiers.contains(modifier)) {
				modifier.onUpdate(secondsElapsed, this);
				if (modifier.isFinished()) {
					entityModifiers.remove(modifier);
				}
			}
		}
		if (!childrenIgnoreUpdate) {
			for (b_2 child : new ArrayList<b_2>(children)) {
				if (child.getParent() == this) {
					child.onUpdate(secondsElapsed);
				}
			}
		}
	}

	public float[] convertLocalCoordinatesToSceneCoordinates(float x, float y) {
		float[] point = toParent(x, y);
		return parent == null ? point : parent.convertLocalCoordinatesToSceneCoordinates(point[0], point[1]);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(float x, float y) {
		float[] point = parent == null ? new float[] {x, y} : parent.convertSceneCoordinatesToLocalCoordinates(x, y);
		return fromParent(point[0], point[1]);
	}

	// Local (0,0) is the bottom-left corner; the anchor point sits at (x, y) in the parent.
	private float[] toParent(float localX, float localY) {
		float w = getWidth();
		float h = getHeight();
		float px = w * scaleCenterX + (localX - w * scaleCenterX) * scaleX;
		float py = h * scaleCenterY + (localY - h * scaleCenterY) * scaleY;
		if (rotation != 0) {
			double radians = Math.toRadians(-rotation);
			float cos = (float) Math.cos(radians);
			float sin = (float) Math.sin(radians);
			float dx = px - w * rotationCenterX;
			float dy = py - h * rotationCenterY;
			px = w * rotationCenterX + dx * cos - dy * sin;
			py = h * rotationCenterY + dx * sin + dy * cos;
		}
		return new float[] {px + x - w * anchorCenterX, py + y - h * anchorCenterY};
	}

	private float[] fromParent(float parentX, float parentY) {
		float w = getWidth();
		float h = getHeight();
		float px = parentX - x + w * anchorCenterX;
		float py = parentY - y + h * anchorCenterY;
		if (rotation != 0) {
			double radians = Math.toRadians(rotation);
			float cos = (float) Math.cos(radians);
			float sin = (float) Math.sin(radians);
			float dx = px - w * rotationCenterX;
			float dy = py - h * rotationCenterY;
			px = w * rotationCenterX + dx * cos - dy * sin;
			py = h * rotationCenterY + dx * sin + dy * cos;
		}
		px = w * scaleCenterX + (px - w * scaleCenterX) / scaleX;
		py = h * scaleCenterY + (py - h * scaleCenterY) / scaleY;
		return new float[] {px, py};
	}

	public void dispose() {
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
