/* Stand-in for AndEngine's Font: a typeface at a size, used only to measure text (no glyphs are drawn). */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
			final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public void load() {
		this.mTexture.load();
	}

	/** Height of one line at this font's size: from the highest ascent to the lowest descent. */
	public float getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
		return fontMetrics.descent - fontMetrics.ascent;
	}

	/** Width in pixels of one line of text at this font's size. */
	public float measureText(final String pLine) {
		return this.mPaint.measureText(pLine);
	}
}
