/*
 * Stand-in for the player SDK's com.pili.pldroid.player.PLOnPreparedListener (the PLDroid player
 * is not served by any Maven repository). PLVideoView calls it once the video is ready to start.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
