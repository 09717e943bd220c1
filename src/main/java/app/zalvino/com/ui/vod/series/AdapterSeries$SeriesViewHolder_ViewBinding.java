/*
 * Looks up each view of a series row by its resource id and stores it in the holder's fields, so
 * the adapter can fill them when it binds a row. Utils throws if a required id is not found in the
 * row. The card view also gets two listeners. A debounced tap runs the holder's
 * openPlayerActivity. A long press returns whatever SetFavorites returns, which tells Android
 * whether the press was consumed. Every lookup happens once, in the constructor, against the row
 * view passed in as source.
 */
package app.zalvino.com.ui.vod.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterSeries$SeriesViewHolder_ViewBinding implements Unbinder {

    public AdapterSeries$SeriesViewHolder_ViewBinding(
        final AdapterSeries.SeriesViewHolder target, View source) {
        // The card is fetched as a plain View first because it is used three times: for the typed
        // field and for both listeners. The message string names all three uses, so an error for a
        // missing id covers each of them.
        View view = Utils.findRequiredView(source, R.id.itemMovieCard,
            "field 'itemMovieCard', method 'openPlayerActivity', and method"
                + " 'SetFavorites'");
        target.itemMovieCard = Utils.castView(view, R.id.itemMovieCard, "field 'itemMovieCard'",
            CardView.class);
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap opens the player only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerActivity();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.SetFavorites();
            }
        });

        target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field " +
                "'movieVodImage'",
            ImageView.class);
        target.movieVodName = Utils.findRequiredViewAsType(source, R.id.movieName, "field 'movieVodName'",
            TextView.class);
        target.imgVodMovieFav = Utils.findRequiredViewAsType(source, R.id.imgMovieFav,
            "field 'imgVodMovieFav'",
            ImageView.class);
        target.movieLinear = Utils.findRequiredViewAsType(source, R.id.movieLinear, "field 'movieLinear'",
            LinearLayout.class);
        target.itemRating = Utils.findRequiredViewAsType(source, R.id.itemRating, "field 'itemRating'",
            TextView.class);
    }

    @Override
    public void unbind() {
    }
}
