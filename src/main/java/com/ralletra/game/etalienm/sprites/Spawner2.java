package com.ralletra.game.etalienm.sprites;

public final class Spawner2 {
    private GameScene game;
    private int interval;
    private int maxCount;
    private int tickCount;

    public Spawner2(GameScene gameScene) {
        game = gameScene;
        tickCount = 0;
        interval = 2000;
        maxCount = 2;
    }

    /**
     * While boss.state is 0 (idle), counts ticks; once the count reaches
     * backdrop.spawnInterval it is reset and boss.startFight() is called.
     */
    public final void tick() {
        // Counting pauses, without resetting, while boss.state is nonzero. The partial count
        // resumes later.
        if (game.boss.state == 0) {
            tickCount += 1;
            if (tickCount >= GameScene.backdrop.spawnInterval) {
                tickCount = 0;
                game.boss.startFight();
            }
        }
    }
}
