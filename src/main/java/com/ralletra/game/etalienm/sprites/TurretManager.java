/*
 * Keeps the enemy population topped up on a timer driven by Backdrop. Each update counts one tick,
 * and after spawnInterval ticks it acts. Below minCount it spawns a burst to close the shortfall;
 * below maxCount it spawns one enemy with a chance of 1 in its own spawnChance field, which is 2
 * and separate from Backdrop's. spawnEnemy picks the type from Backdrop's tier and a random
 * height.
 */
package com.ralletra.game.etalienm.sprites;

import android.graphics.Bitmap;

import com.ralletra.game.etalienm.SLDemoApplication;

/**
 * Spawns enemies into scene.enemies every spawnInterval ticks, keeping their number between
 * minCount and maxCount.
 */
public final class TurretManager{
  private Hero hero;
  private GameScene scene;
  private int unusedD;
  private int tickCounter;
  private int spawnChance;

  public TurretManager(GameScene scene, Hero hero)
  {
    this.scene = scene;
    this.hero = hero;
    this.tickCounter = 0;
    this.unusedD = 30;
    this.spawnChance = 2;
  }

  public final void update()
  {
    this.tickCounter += 1;
    if (this.tickCounter >= GameScene.backdrop.spawnInterval)
    {
      this.tickCounter = 0;
      // The value of getEnemyCount() is what gets compared with minCount and maxCount.
      int alive = this.scene.getEnemyCount();
      
      if (alive < GameScene.backdrop.minCount)
      {
        // About half the shortfall plus one, and never more than the shortfall itself. minCount 8
        // with 3 alive gives 5/2 + 1 = 3 spawns, and 7 alive gives 1.
        int needed = (GameScene.backdrop.minCount - alive) / 2 + 1;
        for (int i = 0; i < needed; i++) {
          spawnEnemy();
        }
      }
      else
      {
        if (this.scene.getEnemyCount() < GameScene.backdrop.maxCount)
        {
          if (GameScene.random.nextInt(this.spawnChance) == 0) {
            spawnEnemy();
          }
        }
      }
    }
  }

  private void spawnEnemy()
  {
    Enemy enemy = null;
    Bitmap part1 = SLDemoApplication.resourceManager.get("2130837604");
    Bitmap part2 = SLDemoApplication.resourceManager.get("2130837552");
    if (GameScene.backdrop.tier == 2)
    {
      // Tier 2 uses only two types, chosen evenly from four outcomes. Other tiers add
      // EnemyTypeSix, with each type taking two of six outcomes.
      switch (GameScene.random.nextInt(4))
      {
      case 0: 
      case 3: 
        // nextInt(190) + 50 gives a y from 50 to 239.
        enemy = new ShooterEnemy(GameScene.random.nextInt(190) + 50, part1, part2, this.scene);
        break;
      case 1: 
      case 2: 
        enemy = new EnemyTypeFour(GameScene.random.nextInt(190) + 50, part1, part2, this.scene);
      }
    }
    else
    {
      switch (GameScene.random.nextInt(6))
      {
      case 0: 
      case 5: 
        enemy = new ShooterEnemy(GameScene.random.nextInt(190) + 50, part1, part2, this.scene);
        break;
      case 1: 
      case 4: 
        enemy = new EnemyTypeFour(GameScene.random.nextInt(190) + 50, part1, part2, this.scene);
        break;
      case 2: 
      case 3: 
        enemy = new EnemyTypeSix(GameScene.random.nextInt(190) + 50, part1, part2, this.scene);
      }
    }
    if (enemy != null) {
      this.scene.enemies.add(enemy);
    }
  }
}
