/*
 * A Font that draws an outline under each glyph. A second Paint in STROKE style, set with the
 * stroke width and colour, paints the text offset by 2 on each axis. Unless strokeOnly is set, the
 * parent font then draws the normal fill over it.
 */
package com.dalderel.lolvalorarena.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.FloatMath;

public class StrokeFont extends org.andengine.opengl.font.Font {

	   private final float strokeWidth;

	   private final Paint paint;
	   private final boolean strokeOnly;

	public StrokeFont(org.andengine.opengl.font.FontManager pFontManager,
			           org.andengine.opengl.texture.ITexture pTexture,
			           Typeface pTypeface,
			           float pSize,
			           boolean pAntiAlias,
			           int pColor,
			           float pStrokeWidth,
			           int pStrokeColor) {
		this(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor, false);
	}

	public StrokeFont(org.andengine.opengl.font.FontManager pFontManager,
			                     org.andengine.opengl.texture.ITexture pTexture,
			                     Typeface pTypeface,
			                     float pSize,
			                     boolean pAntiAlias,
			                     int pColor,
			                     float pStrokeWidth,
			                     int pStrokeColor,
			                     boolean pStrokeOnly)
	{
	        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
	        this.strokeWidth = pStrokeWidth;
	        this.paint = new Paint();
	        this.paint.setTypeface(pTypeface);
	        this.paint.setStyle(Paint.Style.STROKE);
	        this.paint.setStrokeWidth(pStrokeWidth);
	        this.paint.setColor(pStrokeColor);
	        this.paint.setTextSize(pSize);
	        this.paint.setAntiAlias(pAntiAlias);
	        this.strokeOnly = pStrokeOnly;
	}
	    
	    
	/**
	 * Measures only the first character into d, then insets by minus half the stroke width rounded
	 * down, which enlarges the box. A stroke width of 3 gives floor(1.5) = 1, so each side grows
	 * by 1.
	 */
	@Override
	protected void a(String line) {
	    this.paint.getTextBounds(line, 0, 1, d);
	    final int inset = -(int)FloatMath.floor(this.strokeWidth * 0.5f);
	    d.inset(inset, inset);
	}
	    @Override
	    protected void a(
	    		String line,
			   float pX,
			   float pY) {
		    // The stroke is drawn first so the fill, when drawn, covers it; only the stroke is
		    // shifted by 2, and the fill stays at pX, pY.
		    this.c.drawText(line, pX + 2, pY + 2, paint);
		    if (!this.strokeOnly) {
	        super.a(line, pX, pY);
		    }
		}
	}
