// Stand-in for the engine's RenderSurfaceView (org.andengine.opengl.view.RenderSurfaceView): the view the engine would draw into; nothing is drawn, the activity takes its touches.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context context) {
		super(context);
	}

	public RenderSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
