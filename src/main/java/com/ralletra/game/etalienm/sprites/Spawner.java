/*
 * Weapon attachment that rides on its hero at offset 49, 5 and releases bursts of sliding enemies
 * into the hero's shot list. fire adds ten SlidingEnemy objects, given indexes 0 to 9, but only
 * when the scene reports no active KIND_4 shot. Each burst costs the hero one counter and restarts
 * the blink. update asks the hero to checkReset every period updates, and draw paints the weapon
 * plus a flickering flash after each burst.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralletra.game.etalienm.SLDemoApplication;

public final class Spawner extends SpriteBase {
    private int blinkLimit;
    private int blinkTicks;
    private Bitmap icon;
    private Hero owner;
    private int spawnIndex;
    private GameScene world;

    public Spawner(Hero owner, GameScene world) {
        this.blinkTicks = 0;
        this.blinkLimit = 36;
        this.icon = SLDemoApplication.resourceManager.get("2130837619");
        this.posX = owner.getX() + 49;
        this.posY = owner.getY() + 5;
        this.owner = owner;
        this.spawnIndex = 0;
        this.world = world;
        this.type = 4;
        this.period = 45;
        setWidth(80);
        setHeight(70);
        setMargins(0, 0, 0, 0);
    }

    @Override
    public final void fire() {
        // only spawn a new burst when none is active
        if (!this.world.hasActiveShot(Ship.KIND_4)) {
            SLDemoApplication.soundEngine.playEffect(6);
            for (int i = 0; i < 10; i++) {
                this.owner.world.heroShots.add(new SlidingEnemy(
                        SLDemoApplication.resourceManager.get("2130837616"),
                        this.owner, i));
                // This is reset inside the loop, so the blink restarts from zero once the burst
                // has been added.
                this.blinkTicks = 0;
            }
            // The counter drops once per burst, not once per enemy.
            this.owner.setCounter(this.owner.getCounter() - 1);
        }
    }

    @Override
    public final void update() {
        this.delay++;
        this.blinkTicks++;
        // With period at 45, checkReset runs once every 45 updates.
        if (this.delay >= this.period) {
            this.delay = 0;
            this.owner.checkReset();
        }
    }

    @Override
    public final void draw(Canvas g) {
        try {
            Rect src = new Rect(240, 0, 320, 70);
            this.posX = this.owner.getX() + 49;
            this.posY = this.owner.getY() + 5;
            Rect dest = new Rect(this.posX, this.posY, this.posX + 80,
                    this.posY + 70);
            drawScaled(g, SLDemoApplication.gunWeapon, src, dest, null);
            // The flash shows on even blinkTicks below 36, which is 18 of the first 36 updates
            // after a burst or after construction.
            if (this.blinkTicks < this.blinkLimit && this.blinkTicks % 2 == 0) {
                src = new Rect(105, 0, 140, 55);
                int x = this.owner.getX() + 118;
                int y = this.owner.getY();
                dest = new Rect(x, y, x + 35, y + 55);
                SpriteBase.drawScaled(g, this.icon, src, dest, null);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected final void finalize() {
        this.icon = null;
    }
}
