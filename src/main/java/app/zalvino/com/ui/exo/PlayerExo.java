package app.zalvino.com.ui.exo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.mediarouter.app.MediaRouteButton;

import app.zalvino.com.ZalApp;
import app.zalvino.com.cast.ExpandedControlsActivity;
import app.zalvino.com.data.db.ZalDB;
import app.zalvino.com.data.model.VideoItem;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.utils.LocaleHelper;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.e_2;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.d_2;
import com.google.android.gms.cast.framework.q;
import com.google.android.gms.cast.j_2;
import com.google.android.gms.cast.k_2;
import com.lionziptv.app.R;

import e.p.l_2;

import f.c.a.b.a0;
import f.c.a.b.a1;
import f.c.a.b.e0;
import f.c.a.b.i1.f_2;
import f.c.a.b.l1.g0;
import f.c.a.b.l1.n;
import f.c.a.b.l1.t;
import f.c.a.b.n0;
import f.c.a.b.o0;
import f.c.a.b.o1.k0;
import f.c.a.b.q0;
import f.c.a.b.z;
import f.c.a.b.z0;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerExo extends c implements o0, e_2.d_2, q0.a {

    z0 player;

    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public enum PlaybackRoute {
        LOCAL, REMOTE
    }

    /**
     * Listens to changes in the cast session availability.
     */
    private q<d_2> sessionListener;

    private d_2 castSession;
    private PlaybackState playbackState;
    private PlaybackRoute playbackRoute;
    private com.google.android.gms.cast.framework.b castContext;

    private boolean autoPlay;
    private String contentType = "else";
    private String title = "";
    private int resumeWindow = 0;
    private int movieId;
    private long resumePosition;
    private SeriesModel series;
    /**
     * Index into episodes; it comes from the "selectedEpisode" extra and is updated in q().
     */
    int episodeIndex = 0;
    int seasonNumber = 0;
    private List<EpisodeModel> episodes = new ArrayList<>();
    private MoviesModel movie;
    private VideoItem videoItem;

    private f.c.a.b.n1.c trackSelector;
    private f.c.a.b.n1.c.d_2 trackParams;

    String url;

    private PlayerView playerView;

    private ProgressBar loadingView;

    String[] subtitles;

    private t mediaSource;

    private ZalDB database;
    PrefsManager appSettings;

    ImageButton selectTracksButton;

    MediaRouteButton mediaRouteButton;

    private void showResumeDialog() {

        // A zero position starts at once; any other value lets the user choose between resuming
        // and starting over.
        if (resumePosition == 0) {
            startPlayback();
        } else {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.resume_dialog_layout, null);
            TextView resumeAction = dialogView.findViewById(R.id.resumeAction);
            TextView startOverAction = dialogView.findViewById(R.id.startOverAction);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            Dialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);

            resumeAction.setOnClickListener(view -> onResumeClicked(dialog, view));
            startOverAction.setOnClickListener(view -> onStartOverClicked(dialog, view));
        }
    }

    /**
     * The episode value is an index into the season's episode list, which is loaded by movieId and
     * season.
     */
    public static void launchSeries(Context context, String type, Integer movieId, Integer season, Integer episode, String url){
        Intent playerIntent = new Intent(context, PlayerExo.class);
        playerIntent.putExtra("type", type);
        playerIntent.putExtra("movieId", movieId);
        playerIntent.putExtra("selectedEpisode",episode);
        playerIntent.putExtra("season",season);
        playerIntent.putExtra("url", url);
        context.startActivity(playerIntent);
    }

    public static void launchMovie(Context context, String type, Integer movieId, String url){
        Intent playerIntent = new Intent(context, PlayerExo.class);
        playerIntent.putExtra("type", type);
        playerIntent.putExtra("movieId", movieId);
        playerIntent.putExtra("url", url);
        context.startActivity(playerIntent);
    }

    public static void launchUrl(Context context, String url, String title){
        Intent playerIntent = new Intent(context, PlayerExo.class);
        playerIntent.putExtra("url", url);
        playerIntent.putExtra("type", title);
        context.startActivity(playerIntent);
    }

    private void setPlaybackRoute(PlaybackRoute route) {
    }

    /**
     * Copies the player state into the fields that the next startPlayback and onSaveInstanceState
     * use. The position is clamped so a negative value is never kept.
     */
    private void savePlayerState() {
        if (player != null) {
            autoPlay = player.n();
            resumeWindow = player.N();
            resumePosition = Math.max(0, player.g());
        }
    }

    /**
     * Kept so that a rebuilt player gets the same track selection parameters.
     */
    private void saveTrackParams() {
        if (trackSelector != null) {
            trackParams = trackSelector.v();
        }
    }



    /**
     * Builds a {@link MediaInfo} for the current video item.
     *
     * @return A {@link MediaInfo} instance.
     */
    private MediaInfo buildMediaInfo() {
        // Built from videoItem, which must be set. The stream URL is the content id, and the title
        // and image come from videoItem.
        k_2 movieMetadata = new k_2(1);

        movieMetadata.Z("com.google.android.gms.cast.metadata.TITLE", videoItem.getTitle());
        movieMetadata.z(new f.c.a.c.d.m.a(Uri.parse(videoItem.getImageUrl())));

        MediaInfo.a builder = new MediaInfo.a(videoItem.getUrl());
        builder.d(1);
        builder.b("videos/mkv");
        builder.c(movieMetadata);

        return builder.a();
    }

    /**
     * The position is Long.MIN_VALUE + 1, which is not zero, so showResumeDialog would prompt.
     * Every onCreate path sets resumePosition before that call.
     */
    private void resetPlayerState() {
        autoPlay = true;
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }

    /**
     * Tints the remote indicator with colorAccent. The TypedArray is recycled once the drawable
     * has been read.
     */
    private void styleMediaRouteButton() {
        // Change mediaRouteButton drawable
        Context themedContext = new ContextThemeWrapper(this, R.style.Theme_MediaRouter);
        mediaRouteButton.post(new Runnable() {
            @Override
            public void run() {
                TypedArray a = themedContext.obtainStyledAttributes(null, l_2.a, R.attr.mediaRouteButtonStyle,
                        0);
                Drawable d = a.getDrawable(2);
                a.recycle();
                androidx.core.graphics.drawable.a.n(d, e.g.h.a.d(PlayerExo.this, R.color.colorAccent));
                mediaRouteButton.setRemoteIndicatorDrawable(d);
            }
        });
    }

    /**
     * Replaces mediaSource with a fresh container each call, and url must be non-null. Each
     * subtitle path is loaded as a TTML track tagged "en" and wrapped around the previous source,
     * so n paths nest n levels deep.
     */
    private void prepareMediaSource() {
        mediaSource = new t();

        s dataSourceFactory = new s(this, k0.X(this, "yourApplicationName"));
        //HTTP Live Streaming
        n mediaSource1;
        // Matched with contains(), so a URL with a query string after ".m3u8" is still treated as
        // HLS.
        if (url.contains(".m3u8")) {
            mediaSource1 = new HlsMediaSource.Factory(dataSourceFactory).a(Uri.parse(url));
        } else {
            //Progressive media
            mediaSource1 = new g0.a(dataSourceFactory).a(Uri.parse(url));
        }

        if (subtitles != null) {
            for (String path : subtitles) {

                e0 textFormat = e0.A(null, "application/ttml+xml", 1, "en");
                f.c.a.b.l1.o0 textMediaSources = new f.c.a.b.l1.o0.b(dataSourceFactory).a(Uri.parse(path), textFormat, -9223372036854775807L);
                mediaSource1 = new f.c.a.b.l1.e0(mediaSource1, textMediaSources);
            }
        }
        mediaSource.G(mediaSource1);
    }

    /**
     * Runs every 200 ms for series. When a next item exists, playback is running and fewer than
     * 3000 ms remain, it calls c(false) and hides the controller. Example: duration 1,800,000 and
     * position 1,797,500 leave 2,500, which is under 3,000, so it triggers. Both values are cast
     * to int.
     */
    private void checkEpisodeEnd() {
        if (this.player != null && this.player.hasNext() && this.player.isPlaying()) {
            int currentPos = (int) player.getCurrentPosition();
            int duration = (int) player.getDuration();
            if (duration - currentPos < 3000) {
                player.c(false);
                playerView.setUseController(false);
            }
        }
        // Reposts on every run, even while the player is null, so polling continues across player
        // release and rebuild.
        handler.postDelayed(positionChecker, 200);
    }

    /**
     * This is called when the Resume button in the Resume dialog is clicked
     */
    private void onResumeClicked(Dialog dialog, View view) {
        startPlayback();
        dialog.dismiss();
    }

    /**
     * This is called when the Start Over button in the Resume dialog is clicked
     */
    private void onStartOverClicked(Dialog dialog, View view) {
        resumePosition = 0;
        startPlayback();
        dialog.dismiss();
    }

    /**
     * Does nothing without a cast session or remote client. The listener opens the expanded
     * controls on its first g() callback and then removes itself, so it fires once.
     */
    private void castVideo(int position, boolean autoStart) {
        if (castSession == null) {
            return;
        }

        com.google.android.gms.cast.framework.media.i_2 remoteMediaClient = castSession.p();
        if (remoteMediaClient == null) {
            return;
        }

        //Load movie
        com.google.android.gms.cast.framework.media.i_2.a mRemoteMediaClientListener = new com.google.android.gms.cast.framework.media.i_2.a() {
            @Override
            public void g() {
                Intent intent = new Intent(PlayerExo.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.N(this);
            }
        };
        remoteMediaClient.D(mRemoteMediaClientListener);
        j_2.a requestBuilder = new j_2.a();
        requestBuilder.d(buildMediaInfo());
        requestBuilder.b(autoStart);
        requestBuilder.c(position);

        remoteMediaClient.w(requestBuilder.a());
        // Closes this activity one second after the load request is sent; local playback is
        // released through the normal stop path.
        handler.postDelayed(finishTask, 1000);
    }

    /**
     * Builds a player only when none exists and a media source has been prepared; otherwise it
     * returns without doing anything. A call while a player is alive has no effect.
     */
    private void startPlayback() {
        Log.e("startPlay", "1");
        if (player == null) {
            if (mediaSource == null) {
                return;
            }
            Log.e("startPlay", "ok");

            f.c.a.b.n1.a.d_2 videoTrackSelectionFactory = new f.c.a.b.n1.a.d_2();
            trackSelector = new f.c.a.b.n1.c(this, videoTrackSelectionFactory);
            // Applies the saved selector parameters so track choices survive a rebuild or a
            // configuration change.
            trackSelector.K(trackParams);
            //Sets renderers.
            z renderersFactory = new z(this);
            renderersFactory.i(2);

            z0.b playerBuilder = new z0.b(this, renderersFactory);

            playerBuilder.b(trackSelector);
            player = playerBuilder.a();

            playerView.setPlayer(player);
            player.B0(mediaSource);
            // Window 0 seeks within the current window. Any other value, including -1 from
            // resetPlayerState, goes through j(window, position).
            if (resumeWindow == 0) {
                player.X(resumePosition);
            } else {
                player.j(resumeWindow, resumePosition);
            }
            player.c(true);
            player.z(this);
            playerView.setResizeMode(3);
            player.H0(2);

            if (contentType != null){
                if (contentType.equals("live")) {
                    playerView.setUseController(false);
                }
            }


        }
    }

    /**
     * State is saved before release because the next startPlayback reads it. Nulling the player is
     * what lets startPlayback build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParams();
            savePlayerState();
            player.D0();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Window 0 makes startPlayback seek within the first window. The cast branch reads videoItem,
     * so videoItem must be built before this call.
     */
    private void playUrl(String link, String title, String posterPath, int currentPos) {
        this.url = link;
        TextView textView = (TextView) this.playerView.findViewById(R.id.title_text);
        textView.setText(title);
        resumePosition = currentPos;
        resumeWindow = 0;
        prepareMediaSource();
        if (castSession != null && castSession.c()) {
            castVideo(videoItem.getPlayerTime(), true);
        } else {
            showResumeDialog();
        }
    }


    /**
     * Requires episodes to hold an entry at episodeIndex. The stream path under the base URL is
     * /series/<user>/<password>/<id>.<extension>.
     */
    @SuppressLint("SetTextI18n")
    private void playEpisode() {
        TextView textView = (TextView) this.playerView.findViewById(R.id.title_text);
        textView.setText(series.getName() + " - " + episodes.get(episodeIndex).getTitle());
        resumePosition = episodes.get(episodeIndex).getPlayerTime();
        resumeWindow = 0;
        EpisodeModel episodeModel = episodes.get(episodeIndex);
        url = appSettings.getBaseUrl() + "/series/" + appSettings.getUserName() + "/" + appSettings.getPassword() +
                "/" + episodeModel.getId() + "." + episodeModel.getContainerExtension();
        prepareMediaSource();
        if (castSession != null && castSession.c()) {
            castVideo(videoItem.getPlayerTime(), true);
        } else {
            showResumeDialog();
        }
    }

    /**
     * Changes the process-wide default locale as well as this activity's resources.
     */
    public static void setAppLocale(Activity activity, String appLanguage) {
        Locale locale = new Locale(appLanguage);
        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Wraps the base context with the stored language so resources use it from the very start.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        PrefsManager prefsManager = new PrefsManager(newBase);
        Context context = LocaleHelper.wrap(newBase, prefsManager.getLanguage());
        super.attachBaseContext(context);
    }

    /**
     * Sessions that start or resume take over playback: a live local player is cast from its
     * current position. Session failures fall back to the local route.
     */
    private void initCastSessionListener() {
        sessionListener = new q<d_2>() {
            private void handleSession(d_2 session) {
                castSession = session;
                if (player != null) {
                    player.Y();
                    castVideo((int) player.getCurrentPosition(), true);
                } else {
                    O0();
                }
            }

            private void useLocalRoute() {
                setPlaybackRoute(PlaybackRoute.LOCAL);
                playbackState = PlaybackState.IDLE;
                playbackRoute = PlaybackRoute.LOCAL;
            }

            @Override
            public void k(d_2 session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void o(d_2 session) {
            }

            @Override
            public void m(d_2 session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void l(d_2 session, boolean wasSuspended) {
                handleSession(session);
            }

            @Override
            public void i(d_2 session, String sessionId) {
                handleSession(session);
            }

            @Override
            public void j(d_2 session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void f(d_2 session, String sessionId) {
                handleSession(session);
            }

            @Override
            public void n(d_2 session) {
            }

            @Override
            public void h(d_2 session, int error) {
            }
        };

    }

    CountDownTimer countDownTimer;

    /**
     * Cancels any earlier countdown so only one runs at a time. It ticks each second for 5 s,
     * shows the remaining whole seconds (4,999 ms shows 4), then calls startPlayback.
     */
    private void startLiveRetryCountdown() {

        if (countDownTimer != null) countDownTimer.cancel();

        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                String message = "Voltamos em  " + (millisUntilFinished / 1000) + " S ! ";
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.show();
            }

            public void onFinish() {
                startPlayback();
            }
        }.start();
    }

    /**
     * The locale is set before setContentView so inflated text uses it. Cast is set up before the
     * intent is read because each play path checks castSession.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appSettings = ZalApp.getPrefsManager();
        setAppLocale(this, appSettings.getLanguage());
        setContentView(R.layout.activity_player_exo);

        database = ZalApp.getDatabase();

        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);

        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();


        if (ZalApp.isCastApiAvailable(this)) {
            //Initialize Cast
            initCastSessionListener();
            castContext = com.google.android.gms.cast.framework.b.e(this);
            castSession = castContext.c().c();

            mediaRouteButton = playerView.findViewById(R.id.mediaRouteButton);
            mediaRouteButton.setVisibility(View.VISIBLE);

            com.google.android.gms.cast.framework.a.b(this, mediaRouteButton);
            styleMediaRouteButton();
        }

        // Everything must be restored before the intent handling below, because showResumeDialog
        // can call startPlayback synchronously, and that reads trackParams.
        if (savedInstanceState != null) {
            trackParams = savedInstanceState.getParcelable("track_selector_parameters");
            autoPlay = savedInstanceState.getBoolean("auto_play");
            resumeWindow = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
        } else {
            trackParams = new f.c.a.b.n1.c.e_2(this).a();
            resetPlayerState();
        }

        // trackSelector stays null until startPlayback builds the player.
        selectTracksButton = playerView.findViewById(R.id.select_tracks_button);
        selectTracksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackSelectionDialog
                        .newInstance(
                                trackSelector,
                                dismissedDialog -> { })
                        .S1(G0(), null);
            }
        });

        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (getIntent() != null) {
            contentType = getIntent().getStringExtra("type");
            movieId = getIntent().getIntExtra("movieId", 0);
            episodeIndex = getIntent().getIntExtra("selectedEpisode", 0);
            seasonNumber = getIntent().getIntExtra("season", 0);
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            if (title == null) title = "";
            // From here on contentType and title are never null, so the equals() calls further
            // down cannot throw.
            if (contentType == null) contentType = "";

            subtitles = getIntent().getStringArrayExtra("subtitles");
            if (contentType != null) {
                if (contentType.equals("movies")) {

                    movie = database.getAppDao().getMovieById(movieId);
                    Log.e("startPlay", String.valueOf(movieId));
                    if (movie != null) {
                        Log.e("startPlay", "11");
                        int playerPos = movie.getPlayerTime();
                        videoItem = new VideoItem(url, movie.getName(), movie.getStreamIcon(), playerPos);
                        playUrl(url, movie.getName(), movie.getStreamIcon(), playerPos);
                    }
                } else if (contentType.equals("series")) {
                    series = database.getAppDao().getSeriesById(movieId);

                    if (series != null) {

                        List<EpisodeModel> items = database.getAppDao().getEpisodesBySeason(movieId, seasonNumber);
                        // Duplicates are dropped using EpisodeModel.equals. If the query returns
                        // nothing, the list stays empty, and the get(episodeIndex) below needs an
                        // entry at that index.
                        if (items.size() > 0) {
                            episodes.clear();
                            for (EpisodeModel episodeModel : items) {
                                if (!episodes.contains(episodeModel)) {
                                    episodes.add(episodeModel);
                                }
                            }
                        }

                        videoItem = new VideoItem(url, series.getName() + " - " + episodes.get(episodeIndex).getTitle(), series.getCover(), episodes.get(episodeIndex).getPlayerTime());
                        playEpisode();
                    }
                } else {
                    videoItem = new VideoItem(url, title, "", 0);
                    Log.e("Url", url);
                    resumePosition = 0;
                    resumeWindow = 0;
                    prepareMediaSource();
                    TextView textView = (TextView) this.playerView.findViewById(R.id.title_text);
                    textView.setText(title);
                    if (castSession != null && castSession.c()) {
                        castVideo(videoItem.getPlayerTime(), true);
                    } else {
                        showResumeDialog();
                    }
                }

            } else {
                videoItem = new VideoItem(url, title, "", 0);
                Log.e("Url", url);
                resumePosition = 0;
                resumeWindow = 0;
                prepareMediaSource();
                TextView textView = (TextView) this.playerView.findViewById(R.id.title_text);
                textView.setText(title);

                if (castSession != null && castSession.c()) {
                    castVideo(videoItem.getPlayerTime(), true);
                } else {
                    showResumeDialog();
                }
            }
        }

        // Series only. Polling runs on a main-looper handler, and this replaces the field handler,
        // so finishTask is posted there as well.
        if (contentType.equals("series")) {
            handler = new Handler(Looper.getMainLooper());
            positionChecker = () -> checkEpisodeEnd();
            handler.postDelayed(positionChecker, 0);
        }
    }

    android.os.Handler handler = new android.os.Handler();

    Runnable positionChecker;

    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!playerView.w()) {
            playerView.H();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent makes later getIntent() calls return the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        releasePlayer();
        resetPlayerState();
        setIntent(intent);
    }

    /**
     * On API 23 and below the player is released on pause; on newer levels release waits for
     * onStop so a paused but visible window keeps playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
        // The session listener is removed here and added again in onResume, so it is registered
        // only while the activity is resumed.
        if (castContext != null) {
            castContext.c().e(sessionListener, d_2.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((Build.VERSION.SDK_INT <= 23 || player == null)) {
            if (playerView != null) {
                playerView.C();
            }
        }

        if (castContext != null) {
            castContext.c().a(sessionListener, d_2.class);
        }
        setPlaybackRoute(castSession != null && castSession.c()
                ? PlaybackRoute.REMOTE
                : PlaybackRoute.LOCAL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTrackParams();
        savePlayerState();
        outState.putParcelable("track_selector_parameters", trackParams);
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("window", resumeWindow);
        outState.putLong("position", resumePosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                playerView.C();
            }
        }
    }

    /**
     * Position is saved only while more than 120000 ms (two minutes) remain; closer to the end 0
     * is stored, so the next open starts from the beginning. Example: duration 3,000,000 and
     * position 2,950,000 leave 50,000, so 0 is saved. This must run before releasePlayer below,
     * which nulls the player.
     */
    @Override
    public void onStop() {
        //update player position
        if (player != null) {
            if (contentType != null) {

                long pos = 0;
                if ((player.getDuration() - player.getCurrentPosition()) > 120000) {
                    pos = player.getCurrentPosition();
                }

                if (contentType.equals("movies")) {
                    long duration = player.getDuration();

                    if (movie != null) {
                        database.getAppDao().updateMoviePlayerTime(movie.getStreamId(), (int) pos);
                    }
                } else if (contentType.equals("series")) {

                    EpisodeModel episode = episodes.get(episodeIndex);
                    long duration = player.getDuration();
                    if (episode != null) {
                        database.getAppDao().updateSelectedEpisode(series.getSeriesId(), episodeIndex);
                        database.getAppDao().updateEpisodePlayerTime(episode.getId(), (int) pos);
                    }
                }
            }
        }


        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                playerView.B();
            }
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (playerView != null) {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * State 3 shows the track button, hides the loading view and styles subtitles. On state 4 live
     * content calls startPlayback; anything else closes the activity.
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
            case 3:
                selectTracksButton.setVisibility(View.VISIBLE);
                Log.i("OttExoPlayer", "playbackState:STATE_READY");
                loadingView.setVisibility(View.GONE);
                //Set subtitle text size and style
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    subtitleView.d(TypedValue.COMPLEX_UNIT_DIP, 80.0F);

                    f.c.a.b.m1.a style = new f.c.a.b.m1.a(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, 1, Color.BLACK, Typeface.defaultFromStyle(Typeface.BOLD));

                    subtitleView.setApplyEmbeddedStyles(true);
                    subtitleView.setStyle(style);
                }
                break;
            case 4:
                Log.i("OttExoPlayer", "playbackState:STATE_ENDED");
                if (contentType.equals("live")) {
                    startPlayback();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Keeps episodeIndex and the title in step with the player's current window when it changes.
     * Window tags must be EpisodeModel or null, or the cast throws. The new VideoItem starts at
     * time 0.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void q(int reason) {
        int initialPosition = player.N();
        EpisodeModel tmp = (EpisodeModel) player.V();
        if (tmp != null) {
            if (episodeIndex != initialPosition) {
                episodeIndex = initialPosition;
                TextView textView = (TextView) this.playerView.findViewById(R.id.title_text);
                textView.setText(series.getName() + " - " + tmp.getTitle());

                videoItem = new VideoItem(url, series.getName() + " - " + tmp.getTitle(), series.getCover(), 0);
            }
        }
    }

    /**
     * Errors trigger a retry countdown only for live content.
     */
    @Override
    public void E(a0 error) {
        Log.i("OttExoPlayer", "error Exo: " + error);
        if (contentType.equals("live"))
            startLiveRetryCountdown();
    }

    @Override
    public void A(a1 timeline, Object manifest, int reason) {
    }

    @Override
    public void A0(boolean isPlaying) {
    }

    @Override
    public void h0(f.c.a.b.l1.q0 trackGroups, f.c.a.b.n1.h_2 trackSelections) {
    }

    @Override
    public void m(boolean isLoading) {
    }

    @Override
    public void r0(int playbackState) {
    }

    @Override
    public void f0() {
    }

    @Override
    public void j0(boolean shuffleModeEnabled) {
    }

    @Override
    public void i(int repeatMode) {
    }

    @Override
    public void W(a1 timeline, int reason) {
    }

    @Override
    public void K() {
    }

    @Override
    public void g(n0 playbackParameters) {
    }

    @Override
    public void p(int visibility) {
    }

    /**
     * Always returns the general error string, and hides the loading view as a side effect.
     */
    private class PlayerErrorMessageProvider implements f.c.a.b.o1.k_2<a0> {

        @Override
        public Pair<Integer, String> a(a0 throwable) {
            String errorString = getString(R.string.general_error);
            loadingView.setVisibility(View.GONE);
            if (throwable.n == 1) {
                Exception cause = throwable.e();
                if (cause instanceof f_2.a) {
                    f_2.a sourceException = (f_2.a) cause;

                    if (sourceException.p == null && !(sourceException.getCause() instanceof f.c.a.b.i1.h_2.c)) {
                        boolean isBehindLiveWindow = sourceException.o;
                    }
                    errorString = getString(R.string.general_error);
                }
            }
            return Pair.create(0, errorString);
        }
    }
}
