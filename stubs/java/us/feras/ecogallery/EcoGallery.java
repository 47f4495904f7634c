// Stand-in for EcoGallery (us.feras.ecogallery.EcoGallery), the cover-flow gallery: here a plain selectable horizontal list (see a_2).
package us.feras.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

public class EcoGallery extends a_2<SpinnerAdapter> {
	public EcoGallery(Context context) {
		super(context);
	}

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
