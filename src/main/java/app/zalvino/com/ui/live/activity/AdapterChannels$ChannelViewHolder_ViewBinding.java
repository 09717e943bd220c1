/*
 * Binds a channel tile's card, image, name, favorite marker and container views into its view
 * holder. It routes a tap on the card to openPlayerActivity and a long press on it to
 * SetFavorites.
 */
package app.zalvino.com.ui.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterChannels$ChannelViewHolder_ViewBinding implements Unbinder {
    public AdapterChannels$ChannelViewHolder_ViewBinding(final AdapterChannels.ChannelViewHolder target, View source) {
        // One lookup serves the field and both listeners, so the description string names all
        // three for the error thrown when the id is missing.
        View view = Utils.findRequiredView(source, R.id.itemMovieCard
                , "field 'itemMovieCard', method 'openPlayerActivity', and method 'SetFavorites'");
        // castView throws IllegalStateException if the found view is not a CardView.
        target.itemMovieCard = Utils.castView(view
                , R.id.itemMovieCard, "field 'itemMovieCard'", CardView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openPlayerActivity();
            }
        });
        // The long-press result goes back to the framework, and a true result marks the event
        // consumed, so no click follows the long press.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.SetFavorites();
            }
        });
        target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieVodImage'", ImageView.class);
        target.movieVodName = Utils.findRequiredViewAsType(source, R.id.movieName, "field 'movieVodName'", TextView.class);
        target.imgVodMovieFav = Utils.findRequiredViewAsType(source, R.id.imgMovieFav, "field 'imgVodMovieFav'", ImageView.class);
        target.movieLinear = Utils.findRequiredViewAsType(source, R.id.movieLinear, "field 'movieLinear'", LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
