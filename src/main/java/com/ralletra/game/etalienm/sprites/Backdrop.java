/*
 * Holds the tuning numbers for the current level, which other sprites read through
 * GameScene.backdrop: TurretManager uses spawnInterval, minCount, maxCount and tier, while
 * EnemyBullet and Warning move left by scrollSpeed. The constructor only sets level, so the other
 * fields stay 0 until applyLevel runs. Set level first, then call applyLevel. Each call rewrites
 * the preset before the boss adjustment, so repeated calls do not compound the doubling.
 */
package com.ralletra.game.etalienm.sprites;

public final class Backdrop
{
  /**
   * Values 1 to 4 pick their own preset. Any other value, including 0 or anything above 4, takes
   * the final branch.
   */
  public int level;
  public int scrollSpeed;
  public int shootInterval;
  public int bulletSpeed;
  public int minCount;
  public int maxCount;
  public int spawnInterval;
  public int spawnChance;
  public int midFrames;
  public int maxEnergy;
  /**
   * Only level 1, level 2 and the final branch assign this, so levels 3 and 4 keep whatever value
   * an earlier call left.
   */
  public int scoreGate;
  public int tier;
  public int endFrames;
  public int moveSpeed;
  public int shotPower;
  private GameScene scene;

  public Backdrop(GameScene scene)
  {
    this.level = 1;
    this.scene = scene;
    this.level = 1;
  }

  public final void applyLevel()
  {
    // Distance is read on every call but only feeds maxCount in the final branch.
    int scoreAdj = this.scene.hero.getDistance();
    if (this.level == 1)
    {
      this.tier = 2;
      this.minCount = 4;
      this.maxCount = 8;
      this.spawnInterval = 60;
      this.shootInterval = 130;
      this.scrollSpeed = 7;
      this.bulletSpeed = 100;
      this.scoreGate = 1000;
      this.spawnChance = 4;
      this.maxEnergy = 80;
      this.moveSpeed = 1;
      this.midFrames = 8;
      this.endFrames = 8;
      this.shotPower = 1;
    }
    else
    {
      if (this.level == 2)
      {
        this.tier = 3;
        this.minCount = 7;
        this.maxCount = 14;
        this.spawnInterval = 40;
        this.shootInterval = 120;
        this.scrollSpeed = 7;
        this.bulletSpeed = 100;
        this.scoreGate = 2400;
        this.maxEnergy = 150;
        this.spawnChance = 3;
        this.moveSpeed = 1;
        this.midFrames = 8;
        this.endFrames = 8;
        this.shotPower = 1;
      }
      else
      {
        if (this.level == 3)
        {
          this.tier = 3;
          this.minCount = 8;
          this.maxCount = 16;
          this.spawnInterval = 40;
          this.shootInterval = 110;
          this.scrollSpeed = 8;
          this.bulletSpeed = 80;
          this.maxEnergy = 200;
          this.spawnChance = 3;
          this.moveSpeed = 2;
          this.midFrames = 8;
          this.endFrames = 8;
          this.shotPower = 1;
        }
        else
        {
          if (this.level == 4)
          {
            this.tier = 3;
            this.minCount = 9;
            this.maxCount = 18;
            this.spawnInterval = 30;
            this.shootInterval = 100;
            this.scrollSpeed = 9;
            this.bulletSpeed = 80;
            this.maxEnergy = 250;
            this.spawnChance = 2;
            this.moveSpeed = 3;
            this.midFrames = 8;
            this.endFrames = 6;
            this.shotPower = 2;
          }
          else
          {
            this.tier = 3;
            this.minCount = 10;
            // Integer division truncates toward zero. Distance 8000 gives 3000/1000 + 20 = 23, and
            // 5500 gives 20. Distance 4500 also gives 20, since -500/1000 is 0, and 3000 gives 18.
            this.maxCount = ((scoreAdj - 5000) / 1000 + 20);
            this.spawnInterval = 20;
            this.shootInterval = 90;
            this.scrollSpeed = 10;
            this.bulletSpeed = 80;
            this.scoreGate = 3600;
            this.maxEnergy = 300;
            this.spawnChance = 2;
            this.moveSpeed = 3;
            this.midFrames = 6;
            this.endFrames = 6;
            this.shotPower = 2;
          }
        }
      }
    }
    // When the boss fights (boss.state 1), spawn and shoot intervals double and minCount halves with integer
    // division: 4 becomes 2, 7 becomes 3.
    if (this.scene.boss.state == 1)
    {
      this.spawnInterval *= 2;
      this.shootInterval *= 2;
      this.minCount /= 2;
	  
    }
  }
}
