/*
 * Connects SeriesInfoActivity's annotated view fields to the views of its inflated layout. The
 * constructor looks up each id under the given root view and assigns the typed view to the
 * matching field on the target. ButterKnife.bind must run after setContentView so that these
 * lookups can find the layout's views.
 */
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

public class SeriesInfoActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing or the view has a
     * different type, and it names the quoted field in the message. Every id listed here must
     * therefore exist in both the phone and the TV layout.
     */
    public SeriesInfoActivity_ViewBinding(SeriesInfoActivity target, View source) {
        target.seriesVodImageMain = Utils.findRequiredViewAsType(source, R.id.movie_poster_main, "field 'seriesVodImageMain'", ImageView.class);
        target.seriesVodImage = Utils.findRequiredViewAsType(source, R.id.movie_poster, "field 'seriesVodImage'", ImageView.class);
        target.seriesName = Utils.findRequiredViewAsType(source, R.id.movie_name, "field 'seriesName'", TextView.class);
        target.seriesFav = Utils.findRequiredViewAsType(source, R.id.movie_fav, "field 'seriesFav'", ImageView.class);
        target.seriesRating = Utils.findRequiredViewAsType(source, R.id.movies_rating, "field 'seriesRating'", TextView.class);
        target.seriesGenre = Utils.findRequiredViewAsType(source, R.id.movies_genre, "field 'seriesGenre'", TextView.class);
        target.seriesCast = Utils.findRequiredViewAsType(source, R.id.movies_cast, "field 'seriesCast'", TextView.class);
        target.seriesRelease = Utils.findRequiredViewAsType(source, R.id.movies_release_date, "field 'seriesRelease'", TextView.class);
        target.seriesDescription = Utils.findRequiredViewAsType(source, R.id.movies_description, "field 'seriesDescription'", TextView.class);
        target.trailerBtn = Utils.findRequiredViewAsType(source, R.id.trailer_btn, "field 'trailerBtn'", LinearLayout.class);
        target.viewContainer = Utils.findRequiredViewAsType(source, R.id.view_container, "field 'viewContainer'", NestedScrollView.class);
        target.rv_Episodes = Utils.findRequiredViewAsType(source, R.id.episodesRv, "field 'rv_Episodes'", RecyclerView.class);
        target.rv_Seasons = Utils.findRequiredViewAsType(source, R.id.seasonsRv, "field 'rv_Seasons'", RecyclerView.class);
        target.progressInfo = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressInfo'", ProgressBar.class);
        target.castRv = Utils.findRequiredViewAsType(source, R.id.castRv, "field 'castRv'", RecyclerView.class);
    }

    /**
     * Releases nothing; the target's view fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
