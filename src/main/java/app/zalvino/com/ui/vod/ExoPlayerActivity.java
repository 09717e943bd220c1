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

import f.c.a.b.a0;
import f.c.a.b.a1;
import f.c.a.b.l1.g0;
import f.c.a.b.n0;
import f.c.a.b.n1.h_2;
import f.c.a.b.o1.k0;
import f.c.a.b.p0;
import f.c.a.b.q0;
import f.c.a.b.u;
import f.c.a.b.z;
import f.c.a.b.z0;

/**
 * Plays the single stream URL passed in the intent. Only the state callback j acts; the other
 * callbacks forward to p0 unchanged.
 */
public class ExoPlayerActivity extends AppCompatActivity implements q0.a {

    z0 player;
    private ProgressBar loadingView;
    private f.c.a.b.n1.c trackSelector;
    private f.c.a.b.n1.c.d_2 trackSelectorParameters;
    private PlayerView playerView;
    private String streamUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        loadingView = (ProgressBar) findViewById(R.id.loadingView);
        playerView = (PlayerView) findViewById(R.id.player_view);
        // These parameters are built once here and applied to every track selector that
        // startPlayback creates, so they carry over when the player is rebuilt.
        f.c.a.b.n1.c.e_2 builder = new f.c.a.b.n1.c.e_2(this);
        if (k0.a >= 21) {
            builder.k(u.a(this));
        }
        trackSelectorParameters = builder.a();

        if (getIntent() != null) {
            getIntent().getStringExtra("type");
            // "url" is the stream to play. It stays null if the extra is absent.
            streamUrl = getIntent().getStringExtra("url");
            Log.i("OttExoPlayer", "playbackState:" + streamUrl);
        }

    }

    /**
     * Start and release are paired on the same k0.a threshold. Above 23 the player lives from
     * onStart to onStop; otherwise it lives from onResume to onPause. For example, with 24 onStart
     * creates the player and onResume skips creation because player is already set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (k0.a > 23) {
            startPlayback(streamUrl);
            if (playerView != null) {
                playerView.C();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whether or not focus moves, the key event still goes on to super.
        if (!playerView.w()) {
            playerView.requestFocus();
            playerView.H();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startPlayback(String m3uUrl) {
        // Any previous player is released first, so only one instance is ever attached to
        // playerView.
        releasePlayer();
        playerView.setVisibility(View.VISIBLE);
        f.c.a.b.n1.a.d_2 trackSelectionFactory = new f.c.a.b.n1.a.d_2();
        trackSelector = new f.c.a.b.n1.c(this, trackSelectionFactory);
        // Each new selector receives the parameters built in onCreate.
        trackSelector.K(trackSelectorParameters);

        z0.b builder = new z0.b(this, new z(this));
        builder.b(trackSelector);
        player = builder.a();
        playerView.setPlayer(player);
        player.z(this);
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, k0.X(this, "CloudinaryExoplayer"));
        Uri uri = Uri.parse(m3uUrl);
        g0 mediaSource = new g0.a(mediaDataSourceFactory).a(uri);
        player.B0(mediaSource);

        player.c(true);
        playerView.setUseController(true);
        playerView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // At 23 or below this is the only start point. Above 23, a player created in onStart is
        // kept and not rebuilt.
        if (k0.a <= 23 || player == null) {
            startPlayback(streamUrl);

            if (playerView != null) {
                playerView.C();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (k0.a <= 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (k0.a > 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
    }

    /**
     * Nulling player and trackSelector lets later null checks treat the player as gone. A second
     * call does nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.D0();
            player.L(this);
            player = null;
            trackSelector = null;
        }
    }

    public static void start(Context context, String type, Integer movieId, String url) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void A(a1 timeline, Object manifest, int reason) {
        p0.l(this, timeline, manifest, reason);
    }

    @Override
    public void A0(boolean isLoading) {
        p0.a(this, isLoading);
    }

    @Override
    public void E(a0 portPlaybackParams) {
        p0.e(this, portPlaybackParams);
    }

    @Override
    public void K() {
        p0.i(this);
    }

    @Override
    public void W(a1 timeline, int reason) {
        p0.k(this, timeline, reason);
    }

    @Override
    public void g(n0 error) {
        p0.c(this, error);
    }

    @Override
    public void h0(f.c.a.b.l1.q0 trackGroups, h_2 trackSelections) {
        p0.m(this, trackGroups, trackSelections);
    }

    @Override
    public void i(int repeatMode) {
        p0.d(this, repeatMode);
    }

    /**
     * States 1 to 4 are logged by name. 4 closes the activity and 3 hides the loading spinner. Any
     * other value is ignored.
     */
    @Override
    public void j(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 1:
                Log.i("OttExoPlayer", "playbackState:STATE_IDLE");
                break;
            case 2:
                Log.i("OttExoPlayer", "playbackState:STATE_BUFFERING");
                break;
            case 4:
                Log.i("OttExoPlayer", "playbackState:STATE_ENDED");
                finish();
                break;
            case 3:
                Log.i("OttExoPlayer", "playbackState:STATE_READY");
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void j0(boolean shuffleModeEnabled) {
        p0.j(this, shuffleModeEnabled);
    }

    @Override
    public void m(boolean isPlaying) {
        p0.b(this, isPlaying);
    }

    @Override
    public void p(int reason) {
        p0.h(this, reason);
    }

    @Override
    public void q(int playbackSuppressionReason) {
        p0.g(this, playbackSuppressionReason);
    }
}
