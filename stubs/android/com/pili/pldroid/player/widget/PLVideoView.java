/*
 * Stand-in for the player SDK's com.pili.pldroid.player.widget.PLVideoView (the PLDroid player is
 * not served by any Maven repository). It hands playback on to Android's own VideoView
 * (setVideoPath, start, stopPlayback are VideoView's) and adds the members the app calls:
 * the PL listeners, the buffering indicator (shown while loading or buffering, hidden once
 * playing or failed) and the aspect-ratio setting (VideoView always fits the video inside the
 * view, so the setting is accepted and not applied).
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoView extends VideoView {
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnErrorListener onErrorListener;

    public PLVideoView(Context context) {
        super(context);
        init();
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showBuffering(false);
                if (onPreparedListener != null) {
                    // VideoView does not tell how long preparing took; nothing in the app reads it.
                    onPreparedListener.onPrepared(0);
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showBuffering(false);
                }
                return false;
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                if (onErrorListener != null) {
                    onErrorListener.onError(what);
                }
                // Handled here: the real player shows no dialog of its own, so VideoView's
                // "cannot play" dialog is not shown either.
                return true;
            }
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setVideoPath(String path) {
        showBuffering(true);
        super.setVideoPath(path);
    }
}
