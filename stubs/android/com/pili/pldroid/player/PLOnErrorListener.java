/*
 * Stand-in for the player SDK's com.pili.pldroid.player.PLOnErrorListener (the PLDroid player is
 * not served by any Maven repository). PLVideoView calls it with the error code when playback
 * fails.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
