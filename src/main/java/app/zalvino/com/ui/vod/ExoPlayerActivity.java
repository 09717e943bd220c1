/*
 * Hosts an ExoPlayer full screen for one URL taken from the intent. onCreate only reads the URL
 * and prepares track-selector parameters; startPlayback builds a fresh player, track selector and
 * progressive media source each time, and releasePlayer frees them, with the lifecycle methods
 * pairing those two calls. The activity registers itself as the player's listener, so the loading
 * spinner stays until the first ready state and reaching the end of the stream closes the screen.
 * Key presses and window focus keep the controls reachable and the system bars hidden.
 */
package app.zalvino.com.ui.vod;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.lionziptv.app.R;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;

/**
 * Plays the single stream URL passed in the intent. Only the state callback onPlayerStateChanged acts; the other
 * callbacks forward to the listener's default bodies unchanged.
 */
public class ExoPlayerActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * Null whenever no player is live; onResume tests this to decide whether to build one.
     */
    SimpleExoPlayer player;
    private ProgressBar loadingView;
    private DefaultTrackSelector trackSelector;
    /**
     * Built once in onCreate and applied to every new track selector, so these settings carry over
     * each time the player is rebuilt.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private PlayerView playerView;
    private String streamUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        loadingView = findViewById(R.id.loadingView);
        playerView = findViewById(R.id.player_view);
        DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(this);
        // Tunneling is requested only from API 21 upward; below that the builder's defaults are
        // kept.
        if (Util.SDK_INT >= 21) {
            builder.setTunnelingEnabled(true);
        }
        trackSelectorParameters = builder.build();

        if (getIntent() != null) {
            getIntent().getStringExtra("type");
            streamUrl = getIntent().getStringExtra("url");
            Log.i("OttExoPlayer", "playbackState:" + streamUrl);
        }

    }

    /**
     * Start and release are paired on the same Util.SDK_INT threshold. Above 23 the player lives from
     * onStart to onStop; otherwise it lives from onResume to onPause. For example, with 24 onStart
     * creates the player and onResume skips creation because player is already set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            startPlayback(streamUrl);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first reveals the controller and moves focus to the player view; the key is
        // still passed on, so it also performs its normal action.
        if (!playerView.isControllerVisible()) {
            playerView.requestFocus();
            playerView.showController();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startPlayback(String m3uUrl) {
        // Releasing first keeps at most one player alive, even when startPlayback runs while a
        // player still exists.
        releasePlayer();
        playerView.setVisibility(View.VISIBLE);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // A new selector is needed for each player, because releasePlayer drops the old one
        // together with the player.
        trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this));
        builder.setTrackSelector(trackSelector);
        player = builder.build();
        playerView.setPlayer(player);
        // Registered so onPlayerStateChanged receives this player's state changes.
        player.addListener(this);
        // The factory attaches the user agent built by Util.getUserAgent to the requests this
        // source makes.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CloudinaryExoplayer"));
        Uri uri = Uri.parse(m3uUrl);
        // ProgressiveMediaSource reads the URL as one progressive media file rather than an
        // adaptive manifest.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        player.prepare(mediaSource);

        // Playback starts by itself once enough is buffered, without a play press.
        player.setPlayWhenReady(true);
        playerView.setUseController(true);
        // Focus on the view lets remote and D-pad keys reach the player controls.
        playerView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With SDK_INT 23, each resume builds a player that onPause releases; above 23 this branch
        // runs only when no player exists at that point.
        if (Util.SDK_INT <= 23 || player == null) {
            startPlayback(streamUrl);

            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // At 23 and below the player is freed on pause, mirroring its creation in onResume.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above 23 release waits for onStop, so the player keeps going while the activity is
        // paused but still visible.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // After release both fields are cleared, so later null checks see no player and
            // startPlayback builds a new one.
            player.release();
            player.removeListener(this);
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Puts the type and url extras into the intent; onCreate reads url as the stream to play.
     */
    public static void start(Context context, String type, Integer movieId, String url) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time the window regains focus, since the system clears hide-navigation
        // when the user brings the bars back; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again.
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only READY and ENDED change the UI; IDLE and BUFFERING are only logged.
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.i("OttExoPlayer", "playbackState:STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                Log.i("OttExoPlayer", "playbackState:STATE_BUFFERING");
                break;
            case Player.STATE_ENDED:
                Log.i("OttExoPlayer", "playbackState:STATE_ENDED");
                // finish leads to onPause and onStop, which release the player on either SDK path.
                finish();
                break;
            case Player.STATE_READY:
                Log.i("OttExoPlayer", "playbackState:STATE_READY");
                // The spinner is hidden the first time data is ready; later buffering does not
                // show it again.
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }
}
