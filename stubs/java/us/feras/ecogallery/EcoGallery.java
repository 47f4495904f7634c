// Stand-in for EcoGallery (us.feras.ecogallery.EcoGallery), the cover-flow gallery: here a plain selectable horizontal list (see EcoGalleryAdapterView).
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {
	public EcoGallery(Context context) {
		super(context);
	}

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
