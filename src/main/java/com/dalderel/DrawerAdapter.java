/*
 * Adapter for the main menu drawer list. Labels come from a string array resource, and the icon
 * for each row is found by name from a fixed key list at the same position. getItem returns the
 * key, not the label. getCount uses the label array, so that array must not have more entries than
 * there are keys.
 */
package com.dalderel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderel.lolvalorarena.MainMenuActivity;
import com.dalderel.lolvalorarena.R;

public class DrawerAdapter extends BaseAdapter {

	private String[] drawerOptions;
	/**
	 * The key for each position selects a drawable named "main_menu_drawer_item_" plus the key,
	 * e.g. main_menu_drawer_item_news.
	 */
	private String[] drawerKeys = new String[] { "profile", "news", "settings", "app_wall", "about" };
	private MainMenuActivity activity;

	@Override
	public Object getItem(int position) {
		return getKeyAt(position);
	}

	public DrawerAdapter(MainMenuActivity mainMenuActivity) {
		this.activity = mainMenuActivity;
		drawerOptions = mainMenuActivity.getResources().getStringArray(R.array.main_menu_drawer_options);
	}

	@Override
	public int getCount() {
		return drawerOptions.length;
	}

	public String getKeyAt(int position) {
		return drawerKeys[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		LayoutInflater linflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Recycled rows are reused, and a row is inflated only when none is given.
		if (contentView == null) {
			contentView = new View(activity);
			contentView = linflater.inflate(R.layout.main_menu_drawer_item, null);
		}

		TextView textView = (TextView) contentView.findViewById(R.id.text1);
		ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView1);

		// Rows whose layout lacks either view are returned without text or icon.
		if (textView != null && imageView != null) {
			textView.setText(drawerOptions[position]);
			imageView.setImageDrawable(activity.getResources().getDrawable(AppUtils.getDrawableId(activity, "main_menu_drawer_item_" + drawerKeys[position])));
		}

		return contentView;
	}

}
