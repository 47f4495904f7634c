// Stand-in for EcoGallery's adapter view (us.feras.ecogallery.EcoGalleryAdapterView): a horizontal strip of the adapter's views; a tapped item becomes the selection, the first item is selected when there is one, and the OnItemSelectedListener hears each selection on the main looper.
package us.feras.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public abstract class EcoGalleryAdapterView<T extends Adapter> extends HorizontalScrollView {
	public interface OnItemSelectedListener {
		void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(EcoGalleryAdapterView<?> parent);
	}

	private final LinearLayout strip;
	private T adapter;
	private OnItemSelectedListener listener;
	private int selectedPosition = -1;
	private boolean notifyPending;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	private final Runnable notifier = new Runnable() {
		@Override
		public void run() {
			notifyPending = false;
			if (listener == null) return;
			if (selectedPosition < 0) listener.onNothingSelected(EcoGalleryAdapterView.this);
			else listener.onItemSelected(EcoGalleryAdapterView.this, strip.getChildAt(selectedPosition), selectedPosition, adapter.getItemId(selectedPosition));
		}
	};

	public EcoGalleryAdapterView(Context context) {
		this(context, null);
	}

	public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip);
	}

	public void setAdapter(T adapter) {
		if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		selectedPosition = -1;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	private void fill() {
		strip.removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View item = adapter.getView(i, null, strip);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			strip.addView(item);
		}
		select(count == 0 ? -1 : Math.max(0, Math.min(selectedPosition, count - 1)));
	}

	private void select(int position) {
		selectedPosition = position;
		for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == position);
		if (!notifyPending) {
			notifyPending = true;
			post(notifier);
		}
	}
}
