/*
 * Paints the pause screen whenever scene.state is 2. It shows a panel image stretched over the
 * 569x320 design area, a 300x200 title centred at the top, and the hero's distance and kill count
 * in green text. Both bitmaps are fetched on the first paused draw, and their references are
 * cleared on any draw in another state, so each pause fetches them again. The constructor loads
 * the text font from the app assets through scene.context.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class PauseOverlay extends Sprite
{
  private int meters;
  private int count;
  private Paint textPaint = new Paint();

  private Bitmap panelBitmap = null;
  private Bitmap titleBitmap = null;
  private GameScene scene;
  
  private int screenWidth = 569;
  private int screenHeight = 320;
  
  public PauseOverlay(GameScene scene)
  {
    this.scene = scene;
	this.textPaint.setColor(Color.GREEN);
    this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    this.textPaint.setTextSize(12.0F);
    this.textPaint.setTypeface(Typeface.createFromAsset(this.scene.context.getAssets(), "fonts/Decade.ttf"));
  }

  @Override
  public final void update() {}

  @Override
  public final void draw(Canvas canvas)
  {
    try{
      if (this.scene.state == 2)
      {
        if (this.panelBitmap == null) {
          this.panelBitmap = SLDemoApplication.resourceManager.get("2130837653");
        }
        // A 10x10 corner of the panel image is stretched over the whole screen.
        Rect source = new Rect(0, 0, 10, 10);
        Rect dest = new Rect(0, 0, screenWidth, screenHeight);
        Sprite.drawScaled(canvas, this.panelBitmap, source, dest, null);
        if (this.titleBitmap == null) {
          this.titleBitmap = SLDemoApplication.resourceManager.get("2130837654");
        }
        source = new Rect(0, 0, 300, 200);
        // With a half width of 284, the title spans x 134 to 434.
        dest = new Rect(screenWidth / 2 - 150, 0, screenWidth / 2 + 150, 200);
        Sprite.drawScaled(canvas, this.titleBitmap, source, dest, null);
        
        
        this.meters = this.scene.hero.getDistance();
        this.count = this.scene.hero.getKills();
        // Both lines start at x 308 (284 - 150 + 174), at y 128 and 148.
        Sprite.drawText(canvas, this.meters + "M", screenWidth / 2 - 150 + 174, 128, this.textPaint);
        Sprite.drawText(canvas, this.count + "", screenWidth / 2 - 150 + 174, 148, this.textPaint);
      }
      else
      {
        this.panelBitmap = null;
        this.titleBitmap = null;
      }
    }catch(Exception e){}
  }

  @Override
  protected final void finalize()
  {
    this.panelBitmap = null;
    this.titleBitmap = null;
	}
}
