/*
 * Extends the media3 PlayerView to play one URL through a supplied ExoPlayer and to switch the
 * track button icon between HD and SD from the reported track height. initializePlayer must be
 * called first; it attaches the player, queues and prepares the item with autoplay and registers
 * the listener. The listener stores the first positive track height in trackHeight, which
 * getTrackHeight returns.
 */
package com.albetro.tv.appa;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class CustomPlayerView extends PlayerView {

    private ExoPlayer player;
    private PlayerListener listener;
    /**
     * Stays 0 until a track with a positive height has been reported.
     */
    private int trackHeight = 0;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setControllerAutoShow(true); // إظهار عناصر التحكم تلقائياً
    }

    /** تحديث أيقونة الجودة بناءً على ارتفاع الترك */
    private void setTrackImageViewIcon(int height) {
        ImageButton trackButton = findViewById(R.id.exo_track);
        if (trackButton == null) return;

        // Only heights above 480 count as HD; for example 720 gives the HD icon, while exactly 480
        // gives SD.
        if (height > 480) {
            trackButton.setImageResource(R.drawable.menu_quality_hd);
        } else {
            trackButton.setImageResource(R.drawable.menu_quality_sd);
        }
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    /** إعداد المشغل */
    public void initializePlayer(ExoPlayer p, String url) {
        this.player = p;
        setPlayer(player);

        Uri uri = Uri.parse(url);
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        player.setMediaItem(mediaItem);
        player.setPlayWhenReady(true);
        player.prepare();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);

        // The listener is created once and reused across later calls.
        if (listener == null) {
            listener = new PlayerListener();
        }
        player.addListener(listener);
    }

    /** PlayerListener لتحديث الجودة عند تغيير التراك */
    private class PlayerListener implements Player.Listener {
        @Override
        public void onTracksChanged(Tracks tracks) {
            if (tracks == null) return;

            // Scans every group in order and stops at the first format with a positive height;
            // audio formats report Format.NO_VALUE (-1) and are skipped.
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; i < group.length; i++) {
                    Format fmt = group.getTrackFormat(i);
                    if (fmt != null && fmt.height > 0) {
                        trackHeight = fmt.height;
                        setTrackImageViewIcon(trackHeight);
                        return;
                    }
                }
            }
        }
    }
}
