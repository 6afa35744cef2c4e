/*
 * Adds random enemies and bonus items to world.items. Each time tickCounter reaches
 * backdrop.spawnInterval it resets and, with a chance of 1 in backdrop.spawnChance, rolls 0..19 to
 * pick a type placed at a random y of 40..279.
 */
package com.ralletra.game.etalienm.sprites;

public final class EnemySpawner {

	private GameScene world;
	private Hero hero;
	private int tickCounter;
	private int spawnLimit;
	private int spawnRate;
	
	public EnemySpawner(GameScene world, Hero hero) {
		this.world = world;
		this.hero = hero;
		tickCounter = 0;
		spawnLimit = 100;
		spawnRate = 4;
	}
	
	public final void update() {
		
		tickCounter++;
		if (tickCounter >= GameScene.backdrop.spawnInterval) {
			tickCounter = 0;
			if (GameScene.random.nextInt(GameScene.backdrop.spawnChance) == 0) {
				
				Wanderer enemy = null;				
				
				// Out of 20 rolls, WaveEnemy, WobbleEnemy, DiveEnemy and BonusItemB get 3 each,
				// BonusItemA gets 2, the energy-dependent branch gets 3, and 17..19 spawn nothing.
				switch (GameScene.random.nextInt(20)) {
					case 0:
					case 11:
						enemy = new WaveEnemy(GameScene.random.nextInt(240) + 40); 
						break;
					case 1:
					case 10:
						enemy = new WobbleEnemy(GameScene.random.nextInt(240) + 40); 
						break;
					case 2:
					case 9:
						enemy = new BonusItemA(GameScene.random.nextInt(240) + 40); 
						break;
					case 3:
					case 8:
					case 12:
						// A hero with energy below 5 always gets a WalkingEnemy; otherwise one of
						// five types is chosen with equal odds.
						if (hero.getEnergy() < 5) {	
							enemy = new WalkingEnemy(GameScene.random.nextInt(240) + 40);
						} else {
						switch (GameScene.random.nextInt(5)) {
							case 0:
								enemy = new WaveEnemy(GameScene.random.nextInt(240) + 40); 
								break;
							case 1:
								enemy = new WobbleEnemy(GameScene.random.nextInt(240) + 40); 
								break;
							case 2:
								enemy = new BonusItemA(GameScene.random.nextInt(240) + 40); 
								break;
							case 3:
								enemy = new DiveEnemy(GameScene.random.nextInt(240) + 40); 
								break;
							case 4:
								enemy = new BonusItemB(GameScene.random.nextInt(240) + 40); 
								break;
						} }
						break;
					case 4:
					case 7:
					case 15:
						enemy = new DiveEnemy(GameScene.random.nextInt(240) + 40); 
						break;
					case 5:
						enemy = new WaveEnemy(GameScene.random.nextInt(240) + 40); 
						break;
					case 6:
						enemy = new WobbleEnemy(GameScene.random.nextInt(240) + 40); 
						break;
					case 13:
					case 14:
					case 16:
						enemy = new BonusItemB(GameScene.random.nextInt(240) + 40); 
						break;
				}
				
				// Null only for the unmatched rolls 17..19.
				if (enemy != null)
					world.items.add(enemy);
				
			}
			
		}
		
	}
	
}
