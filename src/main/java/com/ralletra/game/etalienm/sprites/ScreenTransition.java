package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Implements the screen transition effect.
 *
 */

public final class
ScreenTransition extends Sprite
{
    private boolean     active          = false;

    private int     frameTicks      = 4;
    private int     stepTicks       = 1;
    private int     frameTick       = 0;
    private int     stepTick        = 0;
    private int     frameIndex      = 0;
    private int     stepIndex       = 0;

    private int     frameWidth      = 569;
    private int     frameHeight     = 320;
    private int     pieceWidth      = 100;
    private int     pieceHeight     = 250;

    private Bitmap	background		= SLDemoApplication.resourceManager.get("2130837512");
    private Bitmap	foreground		= SLDemoApplication.resourceManager.get("2130837513");

    private boolean opening;
    private GameScene world;

    private int     posX2;
    private int     posY2;

// --------------------------------------------------------------------------------
public
ScreenTransition(GameScene world)
{
active = true;
opening = true;
this.world = world;
// transition state; set back to 1 when the transition ends
this.world.state = 7;
this.posX2 = this.world.hero.getX();
// The piece starts at the hero's left edge with its 250 px bottom aligned to the hero's bottom.
this.posY2 = this.world.hero.getBottom() - pieceHeight;
// The enemies are cleared and form 2 is ended before the transition runs.
this.world.clearEnemies();
this.world.hero.revertForm();
}

@Override
public final void
draw(Canvas gfx)
{
try
{
if ( active )
	{
	// draw a background
	Rect frameSrc = new Rect( frameIndex * frameWidth, 0, (frameIndex+1) * frameWidth, frameHeight );
	Rect frameDest = new Rect( 0, 0, frameWidth, frameHeight );

	drawScaled( gfx, background, frameSrc, frameDest, null);

	// draw piece
	Rect pieceSrc = new Rect(stepIndex * pieceWidth, 0, (stepIndex+1) * pieceWidth, pieceHeight );
	Rect pieceDest = new Rect( posX2, posY2, posX2+pieceWidth, posY2+pieceHeight);

	drawScaled( gfx, foreground, pieceSrc, pieceDest, null);
	}

} catch ( Exception ex )
		{
		ex = null;
		}
}

@Override
protected final void
finalize()
{
background = null;
foreground = null;
}

@Override
public final void
update()
{
// animate frames
frameTick++;
// frameTick must exceed 4, so the background steps every 5 ticks; opening it stops at frame 6,
// closing at frame 0.
if ( frameTick > frameTicks )
	{
	if ( opening == true )
		{
		frameIndex++;
		if ( frameIndex > 6 )
			{
			frameIndex = 6;
			}
		frameTick = 0;
		}
	else
		{
		frameIndex--;
		if ( frameIndex < 0 )
			{
			frameIndex = 0;
			}
		frameTick = 0;
		}
	}

// animate piece
stepTick++;
// stepTick must exceed 1, so the piece steps every 2 ticks; opening through steps 0 to 27 takes
// about 56 ticks.
if ( stepTick > stepTicks )
	{
	if ( opening == true )
		{
		stepIndex++;

		stepTick = 0;

		// opening flips here, so nextSkin is called exactly once, at the turning point.
		if ( stepIndex > 27 )
			{
			stepIndex = 27;

			// set the next skin here
			world.nextSkin();
			opening = false;
			}

		}
	else
		{
		stepIndex--;

		stepTick = 0;

		// After closing back past step 0, the world resumes state 1 and nothing more is drawn.
		if ( stepIndex < 0 )
			{
			// back to the running state
			world.state = 1;

			active = false;
			}
		}
	}
}


}
