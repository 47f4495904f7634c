/*
 * Shows champions in a list widget, each as a cover image loaded from the game's data directory.
 * The constructor copies the given list into allChampions, sorts it, and copies that into
 * visibleChampions. getCount, getItem and getView read only visibleChampions, and filter rebuilds
 * it from allChampions before notifying the widget.
 */
package com.dalderel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalderel.lolvalorarena.GameActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class ChampionListAdapter extends BaseAdapter {
	private ArrayList<ItemInfo> allChampions;
	/**
	 * Indexed directly by position; filter refills it in allChampions order, so filtered results
	 * keep the sorted order.
	 */
	public ArrayList<ItemInfo> visibleChampions;
	private GameActivity activity;

	@Override
	public Object getItem(int position) {
		return getChampion(position);
	}

	public ChampionListAdapter(GameActivity activity,
			ArrayList<ItemInfo> champions) {
		this.activity = activity;
		allChampions = new ArrayList<ItemInfo>();
		for (ItemInfo champion : champions) {
			allChampions.add(champion);
		}
		// Sorts by ItemInfo's natural ordering. Because this is the private copy, the caller's
		// list keeps its own order.
		Collections.sort(allChampions);
		visibleChampions = new ArrayList<ItemInfo>();
		for (ItemInfo champion : allChampions) {
			visibleChampions.add(champion);
		}
	}

	@Override
	public int getCount() {
		return visibleChampions.size();
	}

	public ItemInfo getChampion(int position) {
		return visibleChampions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView picture;
		if (convertView == null) {
			picture = new ImageView(activity);
		} else {
			// Reusing convertView assumes it is an ImageView, which holds for views this adapter
			// returned.
			picture = (ImageView) convertView;
		}

		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Decodes at full size for high-quality textures, otherwise at 1/2 per side, or 1/4 on
			// small screens; with 4, a 512x512 cover decodes at 128x128.
			opts.inSampleSize = GameState.highQualityTextures ? 1 : GameState.isSmallScreen ? 4 : 2;
			opts.inJustDecodeBounds = false;
			
			// The class is looked up as "Champion" plus the item's toString, and COVER_ASSET_NAME
			// must be a static String field on it.
			Class<?> myClass = Class.forName("com.dalderel.lolvalorarena.card.champion.Champion" + visibleChampions.get(position));
	        Field f = myClass.getDeclaredField("COVER_ASSET_NAME");
	        String coverAssetName = (String)f.get(myClass);
	        
			// The index comes from GameState.itemIndexByName under the same class name, or 0 when
			// absent, so cover "x" with index 2 gives "x_2.jpg".
			String coverFileName = coverAssetName + "_"
					+ (GameState.itemIndexByName.containsKey("Champion" + visibleChampions.get(position)) ? GameState.itemIndexByName.get("Champion" + visibleChampions.get(position)) : "0") + ".jpg";

			bitmap = BitmapFactory.decodeFile(GameState.dataPath
					+ File.separator + "gfx" + File.separator + "champions" + File.separator + coverFileName, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		picture.setImageBitmap(bitmap);
		return picture;
	}

	public void filter(String inString) {
		visibleChampions.clear();
		android.util.Log.v("lol", "inString: " + inString);
		// Matching is a case-insensitive substring test, so "ash" keeps a name containing "Ash".
		if (inString.length() > 0) {
			for (ItemInfo c : allChampions) {
				try {
					if (c.name.length() >= inString.length()
							&& c.name.toLowerCase().contains(
									inString.toLowerCase())) {
						android.util.Log.v("lol", "adding: " + c);
						visibleChampions.add(c);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			android.util.Log.v("lol", "inString.length() == 0");
			for (ItemInfo c : allChampions) {
				visibleChampions.add(c);
			}
		}
		// When nothing matches, the full list is shown rather than an empty one.
		if (visibleChampions.size() == 0) {
			android.util.Log.v("lol", "visibleChampionList.size() == 0");
			for (ItemInfo c : allChampions) {
				visibleChampions.add(c);
			}
		}
		android.util.Log.v("lol", "notify view");
		notifyDataSetChanged();
	}
}
