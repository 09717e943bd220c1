/*
 * Connects the fields and click handlers of an AdapterMovies.MoviesViewHolder to the views of one
 * movie item. The card view is looked up once and serves three purposes: it fills the
 * itemMovieCard field, a tap calls openPlayerActivity, and a long press calls SetFavorites. The
 * other views are plain typed field lookups.
 */
package app.zalvino.com.ui.vod.movies;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterMovies$MoviesViewHolder_ViewBinding implements Unbinder {
    public AdapterMovies$MoviesViewHolder_ViewBinding(AdapterMovies.MoviesViewHolder target, View source) {
        // The description names all three uses, so the error for a missing card mentions each of
        // them.
        View view = Utils.findRequiredView(source, R.id.itemMovieCard, "field 'itemMovieCard', method 'openPlayerActivity', and method 'SetFavorites'");
        target.itemMovieCard = Utils.castView(view, R.id.itemMovieCard, "field 'itemMovieCard'", CardView.class);
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts after a
        // click has run, so a quick double tap opens the player only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerActivity();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // SetFavorites returns true, which consumes the long press, so no ordinary click
                // follows it.
                return target.SetFavorites();
            }
        });
        target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieVodImage'", ImageView.class);
        target.movieVodName = Utils.findRequiredViewAsType(source, R.id.movieName, "field 'movieVodName'", TextView.class);
        target.imgVodMovieFav = Utils.findRequiredViewAsType(source, R.id.imgMovieFav, "field 'imgVodMovieFav'", ImageView.class);
        target.movieLinear = Utils.findRequiredViewAsType(source, R.id.movieLinear, "field 'movieLinear'", LinearLayout.class);
        target.itemRating = Utils.findRequiredViewAsType(source, R.id.itemRating, "field 'itemRating'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
