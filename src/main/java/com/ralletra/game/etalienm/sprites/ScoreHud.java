/*
 * Draws a score panel that slides in from the right: setScore stores the value, starts the Tweener
 * slide and plays sound effect 20. While the panel is active, draw paints the label bitmap and the
 * score's digits over it, taking glyph widths and sheet offsets from the ScoreTable.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * The HUD sprite.
 *
 * Slides in from the right of the screen and shows a score.
 *
 */
public final class
ScoreHud extends Tweener
{
	private int     score, stage;
	private ScoreTable	digits  = new ScoreTable();      //!< Glyph metrics for the digit sheet.
	private Bitmap  digitSheet,  labelSheet;

// --------------------------------------------
/**
 * Constructor.
 */
public
ScoreHud()
{
posX = 569;
posY = 100;
width = 174;
height = 65;
speed = 10;
digitSheet  = SLDemoApplication.resourceManager.get("2130837585");
labelSheet  = SLDemoApplication.resourceManager.get("2130837593");
}

//! Draw the HUD.
@Override
public final void
draw(Canvas gfx)
{

if ( isActive() )
	{
	drawAt( gfx, labelSheet, getX(), getY(), null );
	final int				ascent  = digits.getLimit();
	// vertical offset of the digits within the label
	int          			digitsY = (46 - ascent - 4);

	int value = score;
	int startDigitX = getX()+ 110;
	int startDigitY = getY()+ digitsY;

	// Splits the score into seven decimal places, least significant first; 305 gives 5, 0, 3, 0,
	// 0, 0, 0.
	final int[] digitValues = new int[]{
		value % 10, (value / 10) % 10, (value / 100) % 10, (value / 1000) % 10,
		(value / 10000) % 10, (value / 100000) % 10, (value / 1000000) % 10,
	};
	final Rect				rectSrc = new Rect();
	final Rect				rectDest  = new Rect();
	int						x = startDigitX - digits.textWidth(value);
	boolean					leading = false;

		// Walks from the highest place down; the first nonzero digit sets leading, so later zeros
		// are drawn and 305 draws 3, 0, 5, while a score of 0 still draws a single 0 through the i
		// == 0 case.
		for (int i = digitValues.length - 1; i >= 0; --i) {
			final int digit = digitValues[i];

			// skip leading zeros, but always draw the last digit
			if (digit != 0 || leading || i == 0) {
				// Each glyph spans sumBelow to sumUpTo in the sheet, and x advances by countAt, so
				// glyphs of different widths sit side by side.
				final int		offsetX = digits.sumBelow(digit);
				final int		endX    = digits.sumUpTo(digit);
				final int		width   = digits.countAt(digit);

				leading = true;

				rectSrc.set(offsetX, 0, endX, digits.getLimit());
				rectDest.set(x, startDigitY + 3 , x + width, startDigitY + digits.getLimit() + 3);
				drawScaled( gfx, digitSheet, rectSrc, rectDest, null );
				x += width;
			}
		}
	}
}

public final int
getStage()
{
return(stage);
}

public final void
setScore(int score)
{
this.score = score;
super.start(569 - width);
SLDemoApplication.soundEngine.playEffect(20);
}

@Override
protected final void
finalize()
{
digitSheet = null;
labelSheet = null;
}

public final void
setStage(int stage)
{
this.stage = stage;
}

@Override
public final void
update()
{
super.update();
}

} // end of ScoreHud
