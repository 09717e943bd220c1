/*
 * Fills the name and poster from the intent at once. It then asks VodViewModel for the movie's
 * info by the "id" extra, and fills genre, release date, rating and plot when a successful answer
 * arrives. The stream url and num are kept in fields so that the play button can hand them to the
 * chosen player. Every extra is read with getStringExtra, so senders must put them as strings.
 */
package app.zalvino.com.ui.vod.movies;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.vodInfo.VodInfo;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.vod.PlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

/**
 * Detail screen of one movie, started by the movie browser with the extras name, icon, url, num
 * and id (all strings). Shows the movie with the panel's VOD info and plays it in the player the
 * settings choose.
 */
public class MoviesInfoActivity extends AppCompatActivity {

    private String url;
    /**
     * Parsed from the "num" extra, which must be a decimal integer string or onCreate throws.
     */
    private int movieId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_info);

        url = getIntent().getStringExtra("url");
        // the players load the movie by its num (AppDao.getMovieById)
        movieId = Integer.parseInt(getIntent().getStringExtra("num"));
        ((TextView) findViewById(R.id.movie_name)).setText(getIntent().getStringExtra("name"));
        // centerCrop fills the poster view; the placeholder shows until the icon loads.
        Glide.with(this)
                .load(getIntent().getStringExtra("icon"))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.default_icon))
                .into((ImageView) findViewById(R.id.movie_poster));
        findViewById(R.id.play_btn).setOnClickListener(v -> play());

        VodViewModel viewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        // The LiveData is observed with this activity as owner, so showInfo runs only while the
        // screen is started and observation ends when it is destroyed.
        viewModel.getMovieInfo(getIntent().getStringExtra("id")).observe(this, this::showInfo);
    }

    /**
     * Only a successful answer with info fills the fields; the name and poster stay otherwise.
     */
    private void showInfo(Resource<VodInfo> vodInfoResource) {
        if (vodInfoResource.status != Resource.Status.SUCCESS || vodInfoResource.data == null || vodInfoResource.data.getInfo() == null)
            return;
        VodInfo.Info info = vodInfoResource.data.getInfo();
        ((TextView) findViewById(R.id.movies_genre)).setText(info.getGenre());
        ((TextView) findViewById(R.id.movies_release_date)).setText(info.getReleaseDate());
        ((TextView) findViewById(R.id.movies_rating)).setText(info.getRating());
        ((TextView) findViewById(R.id.movies_description)).setText(info.getPlot());
    }

    /**
     * Player type 1 opens PlayerActivity, any other value PlayerExo.
     */
    private void play() {
        // Both players get the same "movies" mode, the num-based id and the stream url.
        if (ZalApp.getPrefs().getPlayerType() == 1)
            PlayerActivity.startMovie(this, "movies", movieId, url);
        else
            PlayerExo.launchMovie(this, "movies", movieId, url);
    }
}
