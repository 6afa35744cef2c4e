/*
 * Game modes stored by SLDemoApplication; NONE is set when the application starts.
 */
package com.ralletra.game.etalienm;

enum GameMode {
    CHALLENGE,
    NONE,
    NORMAL
}
