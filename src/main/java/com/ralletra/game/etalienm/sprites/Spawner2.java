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
     * While player.state is 0 (idle), counts ticks; once the count reaches
     * backdrop.spawnInterval it is reset and player.getLeftBound() is called.
     */
    public final void tick() {
        // Counting pauses, without resetting, while player.state is nonzero. The partial count
        // resumes later.
        if (game.player.state == 0) {
            tickCount += 1;
            if (tickCount >= GameScene.backdrop.spawnInterval) {
                tickCount = 0;
                game.player.getLeftBound();
            }
        }
    }
}
