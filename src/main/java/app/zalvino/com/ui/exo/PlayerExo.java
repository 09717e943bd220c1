/*
 * Plays a video full screen with ExoPlayer, or hands it to a Cast receiver when a Cast session is
 * connected. onCreate reads the intent extras and, by content type, loads a movie or series record
 * from the local database or uses the raw url. It then builds a media source and either sends the
 * load to Cast or asks whether to resume. startPlayback creates the player from the shared resume
 * window, resume position and track parameters; releasePlayer saves them again, so lifecycle
 * callbacks can drop and rebuild the player. onStop writes watch progress back to the database,
 * live content restarts from zero after it ends or fails, and series poll the position every 200
 * ms.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.lionziptv.app.R;

import androidx.mediarouter.R.styleable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own player event listener, controller visibility listener and playback preparer;
 * startPlayback adds it as a listener to each new player it builds.
 */
public class PlayerExo extends AppCompatActivity implements PlaybackPreparer, PlayerControlView.VisibilityListener, Player.EventListener {

    /**
     * Null before the first build and after each releasePlayer; most callbacks check for null
     * before touching it.
     */
    SimpleExoPlayer player;

    /**
     * The Cast listener sets this to IDLE when it falls back to the local route.
     */
    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    /**
     * The Cast listener and onResume pick one of these two routes.
     */
    public enum PlaybackRoute {
        LOCAL, REMOTE
    }

    /**
     * Listens to changes in the cast session availability.
     */
    private SessionManagerListener<CastSession> sessionListener;

    /**
     * Read from the session manager in onCreate and replaced by the listener when a session starts
     * or resumes; each play path casts only when it is non-null and connected.
     */
    private CastSession castSession;
    private PlaybackState playbackState;
    private PlaybackRoute playbackRoute;
    /**
     * Set only when the Cast API is available, so onPause and onResume skip the listener calls
     * when it is null.
     */
    private com.google.android.gms.cast.framework.CastContext castContext;

    /**
     * Saved from getPlayWhenReady and kept in the bundle; startPlayback itself calls
     * setPlayWhenReady(true) on each new player.
     */
    private boolean autoPlay;
    /**
     * onCreate replaces it with the "type" extra and then swaps null for "", so the later equals
     * calls have a non-null receiver.
     */
    private String contentType = "else";
    private String title = "";
    /**
     * A value of 0 makes startPlayback seek within the current window; C.INDEX_UNSET after
     * resetPlayerState sends it through seekTo(window, position).
     */
    private int resumeWindow = 0;
    /**
     * Holds a movie id or a series id, depending on the type; 0 when the extra is absent.
     */
    private int movieId;
    /**
     * Playback start point in milliseconds; 0 makes showResumeDialog skip the dialog and play at
     * once.
     */
    private long resumePosition;
    private SeriesModel series;
    /**
     * Index into episodes; it comes from the "selectedEpisode" extra and is updated in onPositionDiscontinuity().
     */
    int episodeIndex = 0;
    /**
     * Used with movieId to query that season's episodes.
     */
    int seasonNumber = 0;
    /**
     * Episodes of the selected season, in query order with duplicates (by equals) removed;
     * episodeIndex indexes into it.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    private MoviesModel movie;
    /**
     * Title, url, image and saved time that buildMediaInfo sends to Cast and that castVideo uses
     * as the start time.
     */
    private VideoItem videoItem;

    /**
     * Created anew for each player and cleared by releasePlayer; the track button hands it to the
     * selection dialog.
     */
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
    /**
     * Outlives each player and is kept in the saved-state bundle, so track choices carry over to
     * the next player.
     */
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters trackParams;

    /**
     * Stream address read by prepareMediaSource; null here would fail at the contains call.
     */
    String url;

    private PlayerView playerView;

    /**
     * Shown from onCreate until the player first reports READY or the error provider runs.
     */
    private ProgressBar loadingView;

    /**
     * Paths from the "subtitles" extra; each one becomes a TTML text track merged into the content
     * source.
     */
    String[] subtitles;

    /**
     * Rebuilt by prepareMediaSource; startPlayback returns without building a player while it is
     * null.
     */
    private ConcatenatingMediaSource mediaSource;

    private ZalDB database;
    PrefsManager appSettings;

    /**
     * Made visible once the player reaches READY.
     */
    ImageButton selectTracksButton;

    /**
     * Looked up, shown and styled only when the Cast API is available.
     */
    MediaRouteButton mediaRouteButton;

    /**
     * Needs mediaSource already prepared, because both branches end in startPlayback; the dialog
     * path waits for the user to choose.
     */
    private void showResumeDialog() {

        if (resumePosition == 0) {
            startPlayback();
        } else {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.resume_dialog_layout, null);
            TextView resumeAction = dialogView.findViewById(R.id.resumeAction);
            TextView startOverAction = dialogView.findViewById(R.id.startOverAction);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            Dialog dialog = builder.create();
            dialog.show();
            // Stretches the dialog window to the screen and makes its own background transparent,
            // so only the custom layout shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(dialogView);
            // Cancelling dismisses the dialog without any listener, so no playback starts in that
            // case.
            dialog.setCancelable(true);

            resumeAction.setOnClickListener(view -> onResumeClicked(dialog, view));
            startOverAction.setOnClickListener(view -> onStartOverClicked(dialog, view));
        }
    }

    /**
     * onCreate reads these extras; the type must be "series" to reach the episode path, which uses
     * season and selectedEpisode.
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

    /**
     * Carries no season or episode; the type must be "movies" for onCreate to load the movie
     * record and its saved time.
     */
    public static void launchMovie(Context context, String type, Integer movieId, String url){
        Intent playerIntent = new Intent(context, PlayerExo.class);
        playerIntent.putExtra("type", type);
        playerIntent.putExtra("movieId", movieId);
        playerIntent.putExtra("url", url);
        context.startActivity(playerIntent);
    }

    /**
     * Sets no type, so onCreate turns contentType into "" and plays the url from 0, which skips
     * the resume dialog.
     */
    public static void launchUrl(Context context, String url, String title){
        Intent playerIntent = new Intent(context, PlayerExo.class);
        playerIntent.putExtra("url", url);
        playerIntent.putExtra("title", title);
        context.startActivity(playerIntent);
    }

    private void setPlaybackRoute(PlaybackRoute route) {
    }

    /**
     * Clamps the content position at 0, so a negative value is not saved as the resume point.
     */
    private void savePlayerState() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
        }
    }

    /**
     * Copies the selector's current parameters so track choices made in the dialog survive the
     * player being released.
     */
    private void saveTrackParams() {
        if (trackSelector != null) {
            trackParams = trackSelector.getParameters();
        }
    }



    /**
     * Builds a {@link MediaInfo} for the current video item.
     *
     * @return A {@link MediaInfo} instance.
     */
    private MediaInfo buildMediaInfo() {
        // Reads videoItem, so it must be set first; every onCreate play path assigns it before
        // castVideo runs.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoItem.getTitle());
        movieMetadata.addImage(new com.google.android.gms.common.images.WebImage(Uri.parse(videoItem.getImageUrl())));

        MediaInfo.Builder builder = new MediaInfo.Builder(videoItem.getUrl());
        // Sends the item as a buffered stream with a fixed content type, whatever the source
        // format is.
        builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        builder.setContentType("videos/mkv");
        builder.setMetadata(movieMetadata);

        return builder.build();
    }

    /**
     * Used on a fresh launch and on a new intent; the onCreate play paths set resumeWindow and
     * resumePosition again before playback.
     */
    private void resetPlayerState() {
        autoPlay = true;
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Reads the external-route drawable from the MediaRouter theme and tints it with the accent
     * colour before handing it to the button.
     */
    private void styleMediaRouteButton() {
        // Change mediaRouteButton drawable
        Context themedContext = new ContextThemeWrapper(this, R.style.Theme_MediaRouter);
        // Posting defers the styling to the button's message queue, after the current setup in
        // onCreate has run.
        mediaRouteButton.post(new Runnable() {
            @Override
            public void run() {
                TypedArray a = themedContext.obtainStyledAttributes(null, styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle,
                        0);
                Drawable d = a.getDrawable(styleable.MediaRouteButton_externalRouteEnabledDrawable);
                // The drawable has already been read, so the TypedArray can be recycled before it
                // is tinted.
                a.recycle();
                DrawableCompat.setTint(d, ContextCompat.getColor(PlayerExo.this, R.color.colorAccent));
                mediaRouteButton.setRemoteIndicatorDrawable(d);
            }
        });
    }

    /**
     * Rebuilds mediaSource from the current url and subtitles; the concatenating source gets
     * exactly one entry per call.
     */
    private void prepareMediaSource() {
        mediaSource = new ConcatenatingMediaSource();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "yourApplicationName"));
        //HTTP Live Streaming
        MediaSource contentSource;
        // Any url that contains ".m3u8", for example one with a query string after it, is treated
        // as HLS; everything else is loaded as progressive media.
        if (url.contains(".m3u8")) {
            contentSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        } else {
            //Progressive media
            contentSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        }

        // Each path wraps the previous source, so two paths give Merging(Merging(content, sub1),
        // sub2).
        if (subtitles != null) {
            for (String path : subtitles) {

                // Every subtitle gets the same TTML format, default selection flag and "en"
                // language, whatever its file holds.
                Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_TTML, C.SELECTION_FLAG_DEFAULT, "en");
                com.google.android.exoplayer2.source.SingleSampleMediaSource textMediaSource = new com.google.android.exoplayer2.source.SingleSampleMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path), textFormat, C.TIME_UNSET);
                contentSource = new com.google.android.exoplayer2.source.MergingMediaSource(contentSource, textMediaSource);
            }
        }
        // The one merged source becomes the only window, which is why startPlayback seeks in
        // window 0.
        mediaSource.addMediaSource(contentSource);
    }

    /**
     * Runs every 200 ms for series. When a next item exists, playback is running and fewer than
     * 3000 ms remain, it calls setPlayWhenReady(false) and hides the controller. Example: duration 1,800,000 and
     * position 1,797,500 leave 2,500, which is under 3,000, so it triggers. Both values are cast
     * to int.
     */
    private void checkEpisodeEnd() {
        if (this.player != null && this.player.hasNext() && this.player.isPlaying()) {
            int currentPos = (int) player.getCurrentPosition();
            int duration = (int) player.getDuration();
            if (duration - currentPos < 3000) {
                player.setPlayWhenReady(false);
                playerView.setUseController(false);
            }
        }
        // Reposts on every run, even while the player is null, so polling continues across player
        // release and rebuild until onDestroy removes it.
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
     * controls on its first onStatusUpdated() callback and then removes itself, so it fires once.
     */
    private void castVideo(int position, boolean autoStart) {
        if (castSession == null) {
            return;
        }

        com.google.android.gms.cast.framework.media.RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        //Load movie
        com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback mRemoteMediaClientListener = new com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(PlayerExo.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }
        };
        // The callback is registered before load so that the first status update after the request
        // reaches it.
        remoteMediaClient.registerCallback(mRemoteMediaClientListener);
        MediaLoadRequestData.Builder requestBuilder = new MediaLoadRequestData.Builder();
        requestBuilder.setMediaInfo(buildMediaInfo());
        requestBuilder.setAutoplay(autoStart);
        // The start point comes from the caller; the play paths pass videoItem.getPlayerTime().
        requestBuilder.setCurrentTime(position);

        remoteMediaClient.load(requestBuilder.build());
        // Closes this activity 1000 ms after asking for the load, leaving playback to the
        // receiver.
        handler.postDelayed(finishTask, 1000);
    }

    /**
     * Builds a player only when none exists, so a call while one is live does nothing; it also
     * returns at once while mediaSource is null.
     */
    private void startPlayback() {
        Log.e("startPlay", "1");
        if (player == null) {
            if (mediaSource == null) {
                return;
            }
            Log.e("startPlay", "ok");

            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(this, videoTrackSelectionFactory);
            // Applies the saved parameters so track choices from earlier players or a restored
            // bundle carry over.
            trackSelector.setParameters(trackParams);
            //Sets renderers.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            // Lets extension renderers take precedence over platform decoders when both can play a
            // format.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this, renderersFactory);

            playerBuilder.setTrackSelector(trackSelector);
            player = playerBuilder.build();

            playerView.setPlayer(player);
            // Preparing before the seek lets the seek target a window of this source.
            player.prepare(mediaSource);
            // Window 0 seeks within the current window. Any other value, including -1 from
            // resetPlayerState, goes through seekTo(window, position).
            if (resumeWindow == 0) {
                player.seekTo(resumePosition);
            } else {
                player.seekTo(resumeWindow, resumePosition);
            }
            player.setPlayWhenReady(true);
            // Adds this activity as listener only after prepare and the seek, so the state,
            // position and error callbacks start with this player.
            player.addListener(this);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            // Together with the fill resize mode above, the video covers the view and is cropped
            // rather than letterboxed.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

            // Live streams get no controller, so the user cannot seek or pause them.
            if (contentType != null){
                if (contentType.equals("live")) {
                    playerView.setUseController(false);
                }
            }


        }
    }

    /**
     * Saves track parameters and position before release, so the next startPlayback resumes at the
     * same window and point; it does nothing when no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParams();
            savePlayerState();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Order matters: the url and resume fields are set first, then the source is built, then Cast
     * or the resume dialog takes over.
     */
    private void playUrl(String link, String title, String posterPath, int currentPos) {
        this.url = link;
        TextView textView = this.playerView.findViewById(R.id.title_text);
        textView.setText(title);
        // The saved time becomes the resume point; non-zero makes showResumeDialog offer Resume
        // and Start Over.
        resumePosition = currentPos;
        resumeWindow = 0;
        prepareMediaSource();
        if (castSession != null && castSession.isConnected()) {
            castVideo(videoItem.getPlayerTime(), true);
        } else {
            showResumeDialog();
        }
    }


    @SuppressLint("SetTextI18n")
    private void playEpisode() {
        TextView textView = this.playerView.findViewById(R.id.title_text);
        textView.setText(series.getName() + " - " + episodes.get(episodeIndex).getTitle());
        resumePosition = episodes.get(episodeIndex).getPlayerTime();
        resumeWindow = 0;
        EpisodeModel episodeModel = episodes.get(episodeIndex);
        // Builds the stream address from preferences and the episode; an episode with id 42 and
        // extension mkv ends in "/42.mkv".
        url = appSettings.getBaseUrl() + "/series/" + appSettings.getUserName() + "/" + appSettings.getPassword() +
                "/" + episodeModel.getId() + "." + episodeModel.getContainerExtension();
        prepareMediaSource();
        if (castSession != null && castSession.isConnected()) {
            castVideo(videoItem.getPlayerTime(), true);
        } else {
            showResumeDialog();
        }
    }

    /**
     * Changes the process default locale and the activity's resources; onCreate calls it before
     * setContentView so the layout inflates with that language.
     */
    public static void setAppLocale(Activity activity, String appLanguage) {
        Locale locale = new Locale(appLanguage);
        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        PrefsManager prefsManager = new PrefsManager(newBase);
        Context context = LocaleHelper.setLocale(newBase, prefsManager.getLanguage());
        super.attachBaseContext(context);
    }

    /**
     * Only builds the listener; onResume registers it and onPause removes it. Started, resuming
     * and resumed sessions go to handleSession, failed and ended ones to the local route.
     */
    private void initCastSessionListener() {
        sessionListener = new SessionManagerListener<CastSession>() {
            // With a live player it stops local playback and casts from the current position;
            // without one it only refreshes the options menu.
            private void handleSession(CastSession session) {
                castSession = session;
                if (player != null) {
                    player.stop();
                    castVideo((int) player.getCurrentPosition(), true);
                } else {
                    supportInvalidateOptionsMenu();
                }
            }

            // Marks playback as local and idle after a session fails or ends; no local player is
            // restarted here.
            private void useLocalRoute() {
                setPlaybackRoute(PlaybackRoute.LOCAL);
                playbackState = PlaybackState.IDLE;
                playbackRoute = PlaybackRoute.LOCAL;
            }

            @Override
            public void onSessionStartFailed(CastSession session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                handleSession(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                handleSession(session);
            }

            @Override
            public void onSessionEnded(CastSession session, int errorCode) {
                useLocalRoute();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                handleSession(session);
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int error) {
            }
        };

    }

    CountDownTimer countDownTimer;

    /**
     * Cancels any earlier countdown so only one runs at a time. It ticks each second for 5 s,
     * shows the remaining whole seconds (4,999 ms shows 4), then builds the player again from the
     * start. onStop cancels it.
     */
    private void startLiveRetryCountdown() {

        if (countDownTimer != null) countDownTimer.cancel();

        // A 5000 ms timer with 1000 ms ticks; each tick shows a long toast.
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                String message = "Voltamos em  " + (millisUntilFinished / 1000) + " S ! ";
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                toast.show();
            }

            public void onFinish() {
                // releasePlayer saves the position into resumePosition, so the reset to 0 must
                // come after it; release also clears player, which lets startPlayback build anew.
                releasePlayer();
                resumePosition = 0;
                startPlayback();
            }
        }.start();
    }

    /**
     * Sets up the view and Cast, restores or resets state, then picks a play path from the intent
     * extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read first because the locale must be set before the layout is inflated.
        appSettings = ZalApp.getPrefs();
        setAppLocale(this, appSettings.getLanguage());
        setContentView(R.layout.activity_player_exo);

        database = ZalApp.getDatabase();

        loadingView = findViewById(R.id.loadingView);
        // The spinner stays up until READY or until the error provider hides it.
        loadingView.setVisibility(View.VISIBLE);

        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        // Errors shown in the player view come from the inner provider class at the end.
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        playerView.requestFocus();


        if (ZalApp.isCastApiAvailable(this)) {
            //Initialize Cast
            initCastSessionListener();
            castContext = com.google.android.gms.cast.framework.CastContext.getSharedInstance(this);
            // Picks up a session that is already connected, so the play paths below go straight to
            // Cast.
            castSession = castContext.getSessionManager().getCurrentCastSession();

            mediaRouteButton = playerView.findViewById(R.id.mediaRouteButton);
            mediaRouteButton.setVisibility(View.VISIBLE);

            com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
            styleMediaRouteButton();
        }

        // Each play path below sets resumeWindow and resumePosition again, while trackParams and
        // autoPlay keep the restored values.
        if (savedInstanceState != null) {
            trackParams = savedInstanceState.getParcelable("track_selector_parameters");
            autoPlay = savedInstanceState.getBoolean("auto_play");
            resumeWindow = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
        } else {
            // A fresh launch starts from default track parameters.
            trackParams = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder(this).build();
            resetPlayerState();
        }

        selectTracksButton = playerView.findViewById(R.id.select_tracks_button);
        selectTracksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog edits the live trackSelector; releasePlayer copies its parameters
                // into trackParams, so choices carry over to the next player.
                TrackSelectionDialog
                        .newInstance(
                                trackSelector,
                                dismissedDialog -> { })
                        .show(getSupportFragmentManager(), null);
            }
        });

        // Immersive sticky full screen; onWindowFocusChanged sets the same flags again.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (getIntent() != null) {
            // Each missing int extra reads as 0, so a series with no "selectedEpisode" starts at
            // the first episode.
            contentType = getIntent().getStringExtra("type");
            movieId = getIntent().getIntExtra("movieId", 0);
            episodeIndex = getIntent().getIntExtra("selectedEpisode", 0);
            seasonNumber = getIntent().getIntExtra("season", 0);
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            // Title and type get empty defaults, so the later text and equals calls do not get
            // null.
            if (title == null) title = "";
            if (contentType == null) contentType = "";

            subtitles = getIntent().getStringArrayExtra("subtitles");
            if (contentType != null) {
                if (contentType.equals("movies")) {

                    // Nothing plays when no movie has this id, because playUrl runs only for a
                    // found record.
                    movie = database.getAppDao().getMovieById(movieId);
                    Log.e("startPlay", String.valueOf(movieId));
                    if (movie != null) {
                        Log.e("startPlay", "11");
                        int playerPos = movie.getPlayerTime();
                        videoItem = new VideoItem(url, movie.getName(), movie.getStreamIcon(), playerPos);
                        playUrl(url, movie.getName(), movie.getStreamIcon(), playerPos);
                    }
                } else if (contentType.equals("series")) {
                    // Nothing plays when no series has this id.
                    series = database.getAppDao().getSeriesById(movieId);

                    if (series != null) {

                        List<EpisodeModel> items = database.getAppDao().getEpisodesBySeason(movieId, seasonNumber);
                        // When the query returns nothing, episodes stays empty and the get below
                        // throws IndexOutOfBoundsException.
                        if (items.size() > 0) {
                            episodes.clear();
                            for (EpisodeModel episodeModel : items) {
                                // Removes duplicates by equals, so an episode repeated in the
                                // query result appears once.
                                if (!episodes.contains(episodeModel)) {
                                    episodes.add(episodeModel);
                                }
                            }
                        }

                        // The Cast item uses the "url" extra, while playEpisode builds its own url
                        // for local playback.
                        videoItem = new VideoItem(url, series.getName() + " - " + episodes.get(episodeIndex).getTitle(), series.getCover(), episodes.get(episodeIndex).getPlayerTime());
                        playEpisode();
                    }
                } else {
                    // Any other type, "live" included, plays the url from 0 with no database
                    // lookup, so the resume dialog is skipped.
                    videoItem = new VideoItem(url, title, "", 0);
                    Log.e("Url", url);
                    resumePosition = 0;
                    resumeWindow = 0;
                    prepareMediaSource();
                    TextView textView = this.playerView.findViewById(R.id.title_text);
                    textView.setText(title);
                    if (castSession != null && castSession.isConnected()) {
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
                TextView textView = this.playerView.findViewById(R.id.title_text);
                textView.setText(title);

                if (castSession != null && castSession.isConnected()) {
                    castVideo(videoItem.getPlayerTime(), true);
                } else {
                    showResumeDialog();
                }
            }
        }

        // Only series poll for the episode end; the handler is replaced with one on the main
        // looper and the first check runs at once.
        if (contentType.equals("series")) {
            handler = new Handler(Looper.getMainLooper());
            positionChecker = () -> checkEpisodeEnd();
            handler.postDelayed(positionChecker, 0);
        }
    }

    /**
     * Bound to the thread that builds the activity; castVideo posts finishTask on it.
     */
    android.os.Handler handler = new android.os.Handler();

    Runnable positionChecker;

    /**
     * Posted by castVideo to close the player once the load has been sent.
     */
    private Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!playerView.isControllerVisible()) {
            playerView.showController();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        releasePlayer();
        resetPlayerState();
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        // The Cast listener is removed while in the background and added again in onResume.
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on old APIs, or on any API when there is no player, such as after onStop
        // released it.
        if ((Build.VERSION.SDK_INT <= 23 || player == null)) {
            if (playerView != null) {
                // a player that onPause or onStop released is built again where it stood
                if (playerView.getPlayer() != null) startPlayback();
                playerView.onResume();
            }
        }

        if (castContext != null) {
            // Registers on each resume, paired with the removal in onPause.
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);
        }
        // Picks the remote route only for a connected session.
        setPlaybackRoute(castSession != null && castSession.isConnected()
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
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        if (countDownTimer != null) countDownTimer.cancel();
        //update player position
        if (player != null) {
            if (contentType != null) {

                long pos = 0;
                // Keeps the position only when more than 120000 ms remain; with duration 5,400,000
                // and position 5,350,000 only 50,000 remain, so 0 is saved and the next open skips
                // the dialog.
                if ((player.getDuration() - player.getCurrentPosition()) > 120000) {
                    pos = player.getCurrentPosition();
                }

                // Both writes cast position and duration to int and pass 0 as the last argument.
                if (contentType.equals("movies")) {
                    long duration = player.getDuration();

                    if (movie != null) {
                        database.getAppDao().updateMovieProgress(movie.getStreamId(), (int) pos, (int) duration, 0);
                    }
                } else if (contentType.equals("series")) {

                    EpisodeModel episode = episodes.get(episodeIndex);
                    long duration = player.getDuration();
                    if (episode != null) {
                        // Stores the current episode index on the series before writing that
                        // episode's progress.
                        database.getAppDao().updateSelectedEpisode(episodeIndex, series.getSeriesId());
                        database.getAppDao().updateEpisodeProgress(episode.getId(), episodeIndex, (int) pos, (int) duration, 0);
                    }
                }
            }
        }


        // Above API 23 the player is released on stop, saving its state for onResume to rebuild
        // from.
        if (Build.VERSION.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the series polling loop, which otherwise reposts itself every 200 ms.
        handler.removeCallbacks(positionChecker);
        super.onDestroy();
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
     * content builds the player again from the start; anything else closes the activity.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.i("OttExoPlayer", "playbackState:STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                Log.i("OttExoPlayer", "playbackState:STATE_BUFFERING");
                break;
            case Player.STATE_READY:
                selectTracksButton.setVisibility(View.VISIBLE);
                Log.i("OttExoPlayer", "playbackState:STATE_READY");
                loadingView.setVisibility(View.GONE);
                //Set subtitle text size and style
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    // Fixes caption size at 80 dip, whatever the system caption setting is.
                    subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0F);

                    // White bold text on transparent background and window, with a black outline
                    // edge.
                    com.google.android.exoplayer2.ui.CaptionStyleCompat style = new com.google.android.exoplayer2.ui.CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, com.google.android.exoplayer2.ui.CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.defaultFromStyle(Typeface.BOLD));

                    // Styling embedded in the subtitle cues is still applied.
                    subtitleView.setApplyEmbeddedStyles(true);
                    subtitleView.setStyle(style);
                }
                break;
            case Player.STATE_ENDED:
                Log.i("OttExoPlayer", "playbackState:STATE_ENDED");
                // contentType is not null here, because onCreate gives it a default.
                if (contentType.equals("live")) {
                    releasePlayer();
                    // Set after releasePlayer, which would otherwise store the ended position as
                    // the resume point.
                    resumePosition = 0;
                    startPlayback();
                } else {
                    finish();
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPositionDiscontinuity(int reason) {
        int windowIndex = player.getCurrentWindowIndex();
        // Needs each window's tag to be an EpisodeModel; a null tag changes nothing.
        EpisodeModel episode = (EpisodeModel) player.getCurrentTag();
        if (episode != null) {
            if (episodeIndex != windowIndex) {
                episodeIndex = windowIndex;
                TextView textView = this.playerView.findViewById(R.id.title_text);
                textView.setText(series.getName() + " - " + episode.getTitle());

                // The new item carries time 0, so a later cast of this episode starts from the
                // beginning.
                videoItem = new VideoItem(url, series.getName() + " - " + episode.getTitle(), series.getCover(), 0);
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i("OttExoPlayer", "error Exo: " + error);
        if (contentType.equals("live"))
            startLiveRetryCountdown();
    }

    /**
     * This and the following overrides have empty bodies, so timeline, track, loading, visibility
     * and parameter events leave the activity's state unchanged.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    @Override
    public void preparePlayback() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    /**
     * Hides the loading spinner and returns the text the player view shows for an error.
     */
    private class PlayerErrorMessageProvider implements com.google.android.exoplayer2.util.ErrorMessageProvider<ExoPlaybackException> {

        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException throwable) {
            // The decoder branch below sets the same string, so every error shows general_error.
            String errorString = getString(R.string.general_error);
            loadingView.setVisibility(View.GONE);
            // A renderer failure from decoder setup still ends with the general message.
            if (throwable.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = throwable.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderException = (MediaCodecRenderer.DecoderInitializationException) cause;

                    if (decoderException.codecInfo == null && !(decoderException.getCause() instanceof com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException)) {
                        boolean secureDecoderRequired = decoderException.secureDecoderRequired;
                    }
                    errorString = getString(R.string.general_error);
                }
            }
            // Returns 0 as the error code together with the message.
            return Pair.create(0, errorString);
        }
    }
}
