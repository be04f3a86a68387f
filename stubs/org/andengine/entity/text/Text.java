/* Stand-in for AndEngine's Text: a string sized with its font, holding at most the characters it was made for. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	/** Sizes the text to its widest line and its line count; a string longer than the capacity is refused. */
	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			// AndEngine throws its OutOfCharactersException here, not an IllegalArgumentException,
			// so a catch written for one misses the other.
			throw new IllegalArgumentException("Text '" + pText + "' is longer than " + this.mCharactersMaximum + " characters.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
