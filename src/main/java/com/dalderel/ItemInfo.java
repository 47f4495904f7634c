package com.dalderel;

/**
 * One champion of the roster. index is the price in IP, locked means owned, and the five flag and
 * name pairs are skins 1 to 5. The natural order is the server's list position.
 */
public class ItemInfo implements Comparable<ItemInfo> {

	public String name;
	public int index;
	public boolean locked = false;

	public boolean selected = false;
	public boolean visible = false;
	public boolean enabled = false;
	public boolean highlighted = false;
	public boolean collapsed = false;
	public String description;
	public String icon;
	public String heroName;
	public String subtitle;
	public String tooltip;

	private int position;

	/**
	 * The cost is kept in index, the price; position is used only for ordering.
	 */
	public ItemInfo(String name, int position, int cost) {
		this.name = name;
		this.position = position;
		this.index = cost;
	}

	@Override
	public int compareTo(ItemInfo other) {
		// Entries at the same server position compare as equal.
		return Integer.compare(position, other.position);
	}

	@Override
	public String toString() {
		return name;
	}
}
