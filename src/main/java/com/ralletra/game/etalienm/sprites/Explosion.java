/*
 * Plays a short explosion from a strip of 35-pixel-wide frames at a fixed point: update advances
 * frame every ticksPerFrame ticks, and once finished is set draw shows nothing.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Engages in explosive action.
 *
 */



// ------------------------------------------------------------------------------------
public final class
Explosion extends Entity
{
    private int		width2      = 35;
    private int		height2     = 42;
    private int		srcWidth    = 35;
    private int		srcHeight   = 42;

    private int		animOffset  = 0;
    private int		maxLoops    = 1;
    private Bitmap	image;
    
    

public		Explosion(int x, int y, Bitmap	bitmap)
{
super( x, y );

image	= bitmap;
}

@Override
protected final void
finalize()
{
image = null;
}

@Override
public final void
draw(Canvas gfx)
{
// frame 0, 1, 2
////////////////////////////////////////////////////////////////////

int xoffset = frame * srcWidth;
int yoffset = 0;

try
{
if ( !finished )
	{
	// The source is 44 rows tall (srcHeight + 2) while the destination is 42 rows, so each frame
	// is mapped onto a slightly shorter area.
	Rect src 	= new Rect( xoffset, yoffset, xoffset+srcWidth, yoffset+srcHeight+2);
	Rect dest	= new Rect( posX, posY, posX+width2, posY+height2);

	drawScaled( gfx, image, src, dest, null);
	}

} catch ( Exception ex )
		{
		ex = null;
		}
}

@Override
public final void
update()
{
tick++;
if ( tick >= ticksPerFrame )
	{
	frame++;

	tick = 0;

	// With maxLoops at 1, finished is set on the step where frame becomes 2.
	if ( frame > maxLoops )
		{
		finished = true;
		}
	}
}

} // endof class Explosion
