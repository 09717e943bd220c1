/*
 * Shows the details of one series and lets the user pick a season and an episode to play. onCreate
 * reads seriesId and categoryId from the intent, then asks the LastUpdateViewModel for the series
 * info and its episodes. The series info fills the header views and starts an IMDb lookup for the
 * cast and trailer. The arrival of episodes triggers a local database read of season numbers, and
 * then of the episodes in a season. Both reads run on plain threads, and their results reach the
 * two RecyclerViews on the UI thread. The episodes list is shared with the episodes adapter and is
 * refilled in place on every season change.
 */
package app.zalvino.com.ui.vod;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.db.ZalDB;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.imdb.ImdbResponse;
import app.zalvino.com.data.model.series.Episodes.EpisodeModel;
import app.zalvino.com.data.model.seriesInfo.SeriesInfo;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.vod.series.AdapterEpisodesInPlayer;
import app.zalvino.com.ui.vod.series.AdapterSeasonInPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both list adapters, receiving season and episode selections from
 * them.
 */
public class SeriesInfoActivity extends AppCompatActivity implements AdapterEpisodesInPlayer.OnEpisodeClickListener, AdapterSeasonInPlayer.OnSeasonClickListener {
    /**
     * The same list instance is handed to the episodes adapter; loadEpisodes clears and refills it
     * instead of replacing it, so the adapter always sees the current season's rows.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    private AdapterEpisodesInPlayer episodesAdapter;
    private AdapterSeasonInPlayer seasonsAdapter;
    /**
     * Holds season numbers in the order the DAO returns them; the first entry is loaded as soon as
     * the list appears.
     */
    List<Integer> seasons = new ArrayList<>();
    private PrefsManager appSettings;
    private int categoryId;
    private int seriesId;
    private ZalDB db;
    private String filterText;
    @BindView(R.id.movie_poster_main)
    ImageView seriesVodImageMain;
    @BindView(R.id.movie_poster)
    ImageView seriesVodImage;
    @BindView(R.id.movie_name)
    TextView seriesName;
    @BindView(R.id.movie_fav)
    ImageView seriesFav;
    @BindView(R.id.movies_rating)
    TextView seriesRating;
    @BindView(R.id.movies_genre)
    TextView seriesGenre;
    @BindView(R.id.movies_cast)
    TextView seriesCast;
    @BindView(R.id.movies_release_date)
    TextView seriesRelease;
    @BindView(R.id.movies_description)
    TextView seriesDescription;
    @BindView(R.id.trailer_btn)
    LinearLayout trailerBtn;

    @BindView(R.id.view_container)
    NestedScrollView viewContainer;
    @BindView(R.id.episodesRv)
    RecyclerView rv_Episodes;
    @BindView(R.id.seasonsRv)
    RecyclerView rv_Seasons;
    @BindView(R.id.progress)
    ProgressBar progressInfo;
    @BindView(R.id.castRv)
    RecyclerView castRv;

    private LastUpdateViewModel seriesViewModel;
    private LiveViewModel imdbViewModel;
    private AdapterCast castAdapter;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied again on every focus gain, so fullscreen and the hidden navigation bar come back
        // after a dialog or another window has taken focus.
        if (hasFocus) {
            // Immersive fullscreen while focused
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Device type 0 gets the phone layout, and 1 or 2 get the TV layout. Every view bound
        // below is required, so each layout must contain all of them. Any other value sets no
        // layout at all.
        switch (ZalApp.getDeviceType(this)) {
            case 0:
                setContentView(R.layout.activity_series_info_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_series_info_tv);
                break;
        }
        ButterKnife.bind(this);
        appSettings = ZalApp.getPrefs();

        VodViewModel vodViewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        seriesViewModel = ViewModelProviders.of(this).get(LastUpdateViewModel.class);
        imdbViewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        // Observers are attached before the fetches at the end of onCreate. The episode result
        // acts only as a trigger to read seasons from the database.
        seriesViewModel.getSeriesInfo().observe(this, this::handleSeriesInfo);
        seriesViewModel.getSeriesEpisodes().observe(this, this::loadSeasons);

        db = ZalApp.getDatabase();
        getIntent().getStringExtra("type");
        // Defaults to -1 when the extra is absent.
        seriesId = getIntent().getIntExtra("seriesId", -1);
        // categoryId arrives as a string extra; parseInt throws NumberFormatException if it is
        // absent or is not an integer.
        categoryId = Integer.parseInt(getIntent().getStringExtra("categoryId"));

        requestSeriesInfo();
        // Series info and episodes are requested separately, so the header and the season list can
        // fill in either order.
        seriesViewModel.fetchSeriesEpisodes(String.valueOf(seriesId));
    }

    private void requestSeriesInfo() {
        seriesViewModel.fetchSeriesInfo(String.valueOf(categoryId), String.valueOf(seriesId));
    }

    @Override
    public void onSeasonClick(Integer season, int index) {
        selectedSeasonIndex = index;
        seasonsAdapter.setSelectedPosition(index);
        seasonsAdapter.notifyDataSetChanged();
        episodesAdapter.setSelectedIndex(0);
        loadEpisodes(season);
    }

    @Override
    public void onEpisodeClick(EpisodeModel episodeModel, int index) {
        // The stream address has the form <base>/series/<user>/<password>/<id>.<extension>; an
        // episode with id 12 and extension mkv ends in /12.mkv.
        String streamUrl = appSettings.getBaseUrl() + "/series/" + appSettings.getUserName() + "/" + appSettings.getPassword() + "/" + episodeModel.getId() + "." + episodeModel.getContainerExtension();
        // Player type 1 uses PlayerActivity with the episode index; any other value uses
        // PlayerExo, which also receives the episode's season.
        if (appSettings.getPlayerType() == 1)
            PlayerActivity.startSeries(this, "series", seriesId, index, streamUrl);
        else
            PlayerExo.launchSeries(this, "series", seriesId, episodeModel.getSeason(), index, streamUrl);
    }

    /**
     * Index of the highlighted season in the seasons list, updated on each season click.
     */
    int selectedSeasonIndex;

    /**
     * The emitted episode list is not read; its arrival only starts a database query for the
     * season numbers of seriesId.
     */
    private void loadSeasons(List<EpisodeModel> episodes) {
        new Thread() {
            @Override
            public void run() {
                // Runs on the worker thread; the result goes back through runOnUiThread, because
                // views may only be touched on the UI thread.
                List<Integer> allseasons = db.getAppDao().getSeasons(seriesId);
                runOnUiThread(() -> showSeasonsAndEpisodes(allseasons));
            }

            private void showSeasonsAndEpisodes(List<Integer> allseasons) {
                // With no seasons in the database, both lists stay hidden and no adapters are
                // created.
                if (allseasons.size() > 0) {
                    seasons = allseasons;
                    seasonsAdapter = new AdapterSeasonInPlayer(SeriesInfoActivity.this, allseasons, SeriesInfoActivity.this);
                    rv_Seasons.setHasFixedSize(true);
                    rv_Seasons.setAdapter(seasonsAdapter);
                    // Built on the activity's own episodes list, which loadEpisodes later fills in
                    // place.
                    episodesAdapter = new AdapterEpisodesInPlayer(SeriesInfoActivity.this, SeriesInfoActivity.this.episodes, SeriesInfoActivity.this);
                    rv_Seasons.setVisibility(View.VISIBLE);
                    rv_Episodes.setVisibility(View.VISIBLE);
                    rv_Episodes.setHasFixedSize(true);
                    rv_Episodes.setAdapter(episodesAdapter);
                    // Shows the first season's episodes straight away, without a click.
                    loadEpisodes(seasons.get(0));
                }
            }
        }.start();
    }

    private void loadEpisodes(Integer season) {
        new Thread() {
            @Override
            public void run() {
                // Queried on this worker thread by series and season; the refresh below runs on
                // the UI thread.
                List<EpisodeModel> episodesModel = db.getAppDao().getEpisodesBySeason(seriesId, season);
                runOnUiThread(() -> refreshEpisodes(episodesModel));
            }

            private void refreshEpisodes(List<EpisodeModel> episodesModel) {
                // An empty result leaves the list as it was, so the previous contents stay
                // visible.
                if (episodesModel.size() > 0) {
                    episodes.clear();
                    for (EpisodeModel episodeModel : episodesModel) {
                        // Skips an episode that is equal to one already added, so repeated rows
                        // from the query appear once.
                        if (!episodes.contains(episodeModel)) {
                            episodes.add(episodeModel);
                        }
                    }
                }
                if (episodesAdapter != null) {
                    episodesAdapter.setEnabled(true);
                    episodesAdapter.setFilterText(filterText);
                    // Clearing the recycled view pool makes the list create fresh rows for the new
                    // season instead of reusing rows bound to the old one.
                    rv_Episodes.getRecycledViewPool().clear();
                    episodesAdapter.notifyDataSetChanged();
                }
            }
        }.start();
    }

    /**
     * A null resource, or SUCCESS with null data, changes nothing. ERROR shows a toast and LOADING
     * shows the progress bar.
     */
    private void handleSeriesInfo(Resource<SeriesInfo> seriesInfoResource) {
        if (seriesInfoResource != null) {
            switch (seriesInfoResource.status) {
                case SUCCESS:
                    if (seriesInfoResource.data != null)
                        bindSeriesInfo(seriesInfoResource.data);
                    break;
                case ERROR:
                    showError(seriesInfoResource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }

    private void bindSeriesInfo(SeriesInfo seriesInfo) {
        // The IMDb search uses the trimmed series name; its result fills the cast row and, when a
        // trailer exists, the trailer button.
        imdbViewModel.searchImdb(seriesInfo.getInfo().getName().trim(), "SearchSeries")
                .observe(this, this::handleImdbResponse);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(this)
                .load(seriesInfo.getInfo().getCover())
                .apply(options)
                .into(seriesVodImageMain);
        Glide.with(this)
                .load(seriesInfo.getInfo().getCover())
                .apply(options)
                .into(seriesVodImage);
        seriesViewModel.setState(0);
        // Every text field except the name gets a leading space; string concatenation turns a null
        // value into the text null.
        seriesName.setText(seriesInfo.getInfo().getName());
        seriesRelease.setText(" " + seriesInfo.getInfo().getReleaseDate());
        seriesGenre.setText(" " + seriesInfo.getInfo().getGenre());
        seriesDescription.setText(" " + seriesInfo.getInfo().getPlot());
        seriesCast.setText(" " + seriesInfo.getInfo().getCast());
        seriesRating.setText(" " + seriesInfo.getInfo().getRating());
        // The progress bar is hidden and the details are revealed only here, after a successful
        // bind.
        progressInfo.setVisibility(View.GONE);
        viewContainer.setVisibility(View.VISIBLE);
    }

    private void handleImdbResponse(Resource<ImdbResponse> imdbResponseResource) {
        if (imdbResponseResource != null) {
            switch (imdbResponseResource.status) {
                case SUCCESS:
                    // The cast list needs the response, its data and the actor list all to be
                    // non-null. The trailer check sits inside that test, so a trailer without
                    // actors shows no button.
                    if (imdbResponseResource.data != null && imdbResponseResource.data.getData() != null && imdbResponseResource.data.getData().getActors() != null) {
                        castAdapter = new AdapterCast(imdbResponseResource.data.getData().getActors(), this);
                        castRv.setAdapter(castAdapter);
                        if (imdbResponseResource.data.getTrailer() != null && !imdbResponseResource.data.getTrailer().isEmpty()) {
                            trailerBtn.setVisibility(View.VISIBLE);
                            // The listener keeps the resource, so the trailer address is read when
                            // the button is pressed.
                            trailerBtn.setOnClickListener(v -> playTrailer(imdbResponseResource, v));
                        }
                    }
                    break;
                case ERROR:
                    showError(imdbResponseResource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }

    private void playTrailer(Resource<ImdbResponse> imdbResponseResource, View v) {
        PlayerExo.launchUrl(this, imdbResponseResource.data.getTrailer(), seriesName.getText().toString());
    }

    private void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showLoading() {
        progressInfo.setVisibility(View.VISIBLE);
    }
}
