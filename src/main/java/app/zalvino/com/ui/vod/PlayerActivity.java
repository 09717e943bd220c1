/*
 * Starts playback of a movie or of a series' episode list from intent extras, reads titles,
 * artwork and saved positions from the local database, and writes positions back through z1.
 * startMovie and startSeries put the extras that onCreate reads. A "movies" type yields a single
 * VideoItem; any other type rebuilds every episode URL of the series from the session's base URL,
 * user name and password and starts at the episode whose URL matches the one passed in. z1 later
 * indexes the episodes list built in onCreate, so its order must match the playlist order.
 */
package app.zalvino.com.ui.vod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import app.zalvino.com.ZalApp;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.data.db.ZalDB;
import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.VideoItem;
import app.zalvino.com.ui.live.SurfaceScale;

import f.e.b.m_2;
import f.e.b.o.e.c;

import java.util.ArrayList;
import java.util.List;

public class PlayerActivity extends m_2 {
    private MoviesModel movie;
    private SeriesModel series;
    private int movieId;
    private String contentType;
    private String streamUrl;
    /**
     * Filled in onCreate in the same order as the playlist, so a playlist index is also an index
     * into this list.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    private PrefsManager session;
    private ZalDB database;
    /**
     * Start index into the playlist; taken from the intent and replaced when an episode URL
     * matches.
     */
    int selectedEpisode = 0;

    /**
     * Adds selectedEpisode to the extras that startMovie puts.
     */
    public static void startSeries(Context context, String type, Integer movieId, Integer selectedEpisode, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("selectedEpisode", selectedEpisode);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startMovie(Context context, String type, Integer movieId, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int deviceType = ZalApp.getDeviceType(this);
        switch (deviceType) {
            case 0:
            case 1:
            case 2:
                // Called before super.onCreate, so whatever it sets is in place when the base
                // class creates itself; device types 0, 1 and 2 make the same call.
                G1(Boolean.FALSE);
                break;
        }
        super.onCreate(savedInstanceState);
        session = ZalApp.getPrefs();
        database = ZalApp.getDatabase();

        H1(SurfaceScale.SURFACE_FILL);
        if (getIntent() != null) {
            contentType = getIntent().getStringExtra("type");
            streamUrl = getIntent().getStringExtra("url");
            // A missing movieId gives -1 and a missing selectedEpisode gives 0.
            movieId = getIntent().getIntExtra("movieId", -1);
            selectedEpisode = getIntent().getIntExtra("selectedEpisode", 0);
            Log.e("PlayerDebug", contentType);
            Log.e("movieId", String.valueOf(movieId));
            if (contentType.equals("movies")) {
                // Only a movie found in the database is passed to E1; an unknown id logs and skips
                // that call.
                movie = database.getAppDao().getMovieById(movieId);
                if (movie != null) {
                    // The saved player time goes into the VideoItem with the intent's URL, the
                    // movie name and its icon.
                    int playerTime = movie.getPlayerTime();
                    Log.e("movieUrl", streamUrl);
                    Log.e("PlayerDebug", movieId + " ,");
                    E1(new VideoItem(streamUrl, movie.getName(), movie.getStreamIcon(), playerTime));
                } else {
                    Log.e("PlayerDebug", "not found");
                }
            } else {
                Log.e("PlayerDebug", "ok");

                series = database.getAppDao().getSeriesById(movieId);
                if (series != null) {
                    List<EpisodeModel> models = database.getAppDao().getEpisodesBySeriesId(movieId);
                    if (models.size() > 0) {
                        episodes.clear();
                        for (EpisodeModel model : models) {
                            // contains uses EpisodeModel.equals, so repeats are dropped only as
                            // that equals defines them, and the first occurrence keeps its place.
                            if (!episodes.contains(model)) {
                                episodes.add(model);
                            }
                        }
                        ArrayList<VideoItem> playList = new ArrayList<>();
                        for (EpisodeModel episode : episodes) {
                            // With base B, user U, password P, episode id 5 and extension mkv this
                            // gives B/series/U/P/5.mkv.
                            String url = session.getBaseUrl() + "/series/" + session.getUserName() + "/" + session.getPassword() + "/" + episode.getId() + "." + episode.getContainerExtension();
                            Log.e("getContainerExtension", episode.getContainerExtension());
                            // the picked episode starts: its URL came with the intent
                            if (url.equals(streamUrl)) selectedEpisode = playList.size();

                            // The add comes after the index check, so playList.size() there was
                            // this item's index: a match on the third episode sets 2. If no URL
                            // matches, the intent's selectedEpisode is kept.
                            playList.add(new VideoItem(url, series.getName() + " - " + episode.getName(), series.getCover(), episode.getPlayerTime()));
                        }
                        // Reached only when the series exists and has at least one episode;
                        // otherwise F1 is not called.
                        F1(playList, selectedEpisode);
                    }
                }
            }

        }

        // Set after super.onCreate: the screen stays on and the activity runs full screen with
        // translucent status and navigation bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public List<f.e.b.o.b> k1() {
        List<f.e.b.o.b> models = new ArrayList<>();

        f.e.b.o.b movieFragment = new f.e.b.o.b<>(new c(), ViewModelProviders.of(this).get(f.e.b.o.e.b.class));
        f.e.b.o.b catchUpFragment = new f.e.b.o.b<>(new f.e.b.o.f.b(), ViewModelProviders.of(this).get(f.e.b.o.f.a.class));
        f.e.b.o.b seasonsFragment = new f.e.b.o.b<>(new f.e.b.o.g.c(), ViewModelProviders.of(this).get(f.e.b.o.g.b.class));
        models.add(movieFragment);
        models.add(catchUpFragment);
        models.add(seasonsFragment);

        return models;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each regain of focus, since the system clears hide-navigation when the bars
        // are brought back.
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void z1(int position, int index) {
        if (contentType.equals("movies")) {
            // No movie was found in onCreate, so there is no row to update.
            if (movie != null)
                database.getAppDao().updateMovieProgress(movie.getStreamId(), position, 0, 0);
        } else {
            EpisodeModel episode = episodes.get(index);
            if (episode != null) {
                database.getAppDao().updateSelectedEpisode(index, series.getSeriesId());
                database.getAppDao().updateEpisodeProgress(episode.getId(), index, position, 0, 0);
            }
        }
    }
}
