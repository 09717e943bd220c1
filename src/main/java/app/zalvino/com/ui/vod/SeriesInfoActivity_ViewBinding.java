package app.zalvino.com.ui.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

/**
 * Copies each bound view from the inflated layout into the activity's fields. Because onCreate
 * inflates either the phone or the TV layout, every id used here must exist in both.
 */
public class SeriesInfoActivity_ViewBinding implements Unbinder {
    public SeriesInfoActivity_ViewBinding(SeriesInfoActivity target, View source) {
        target.seriesVodImageMain = Utils.c(source, R.id.movie_poster_main, "field 'seriesVodImageMain'", ImageView.class);
        target.seriesVodImage = Utils.c(source, R.id.movie_poster, "field 'seriesVodImage'", ImageView.class);
        target.seriesName = Utils.c(source, R.id.movie_name, "field 'seriesName'", TextView.class);
        target.seriesFav = Utils.c(source, R.id.movie_fav, "field 'seriesFav'", ImageView.class);
        target.seriesRating = Utils.c(source, R.id.movies_rating, "field 'seriesRating'", TextView.class);
        target.seriesGenre = Utils.c(source, R.id.movies_genre, "field 'seriesGenre'", TextView.class);
        target.seriesCast = Utils.c(source, R.id.movies_cast, "field 'seriesCast'", TextView.class);
        target.seriesRelease = Utils.c(source, R.id.movies_release_date, "field 'seriesRelease'", TextView.class);
        target.seriesDescription = Utils.c(source, R.id.movies_description, "field 'seriesDescription'", TextView.class);
        target.trailerBtn = Utils.c(source, R.id.trailer_btn, "field 'trailerBtn'", LinearLayout.class);
        target.viewContainer = Utils.c(source, R.id.view_container, "field 'viewContainer'", NestedScrollView.class);
        target.rv_Episodes = Utils.c(source, R.id.episodesRv, "field 'rv_Episodes'", RecyclerView.class);
        target.rv_Seasons = Utils.c(source, R.id.seasonsRv, "field 'rv_Seasons'", RecyclerView.class);
        target.progressInfo = Utils.c(source, R.id.progress, "field 'progressInfo'", ProgressBar.class);
        target.castRv = Utils.c(source, R.id.castRv, "field 'castRv'", RecyclerView.class);
    }
}
