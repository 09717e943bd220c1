/*
 * Shows a list of movies as cards, each with a poster, a name, a favorite marker and a rating. It
 * picks a phone or TV item layout by device type. The adapter keeps a reference to the list it is
 * given and reads it by position. Taps, long presses and focus changes on a card go back through
 * MovieActionListener with the movie, plus the position for long presses and focus changes.
 */
package app.zalvino.com.ui.vod.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.movies.MoviesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import java.util.List;

public class AdapterMovies extends RecyclerView.Adapter<AdapterMovies.MoviesViewHolder> {
    /**
     * Held by reference, not copied, so any change to the caller's list must be followed by a
     * notify call on this adapter.
     */
    private List<MoviesModel> movies;
    private Context context;

    private MovieActionListener listener;

    public interface MovieActionListener {
        void onMovieFocusChanged(MoviesModel movieModel, Boolean hasFocus, int position);

        void onMovieLongClick(MoviesModel movieModel, int position);
        void onMovieClick(MoviesModel movieModel);
    }

    public AdapterMovies(List<MoviesModel> movies, Context context, MovieActionListener listener) {
        this.movies = movies;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MoviesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 gets the phone item; 1, 2 and any other value fall through to the TV item.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_phone, parent, false));
            case 1:
            case 2:
            default:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false));
        }
    }

    class MoviesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemMovieCard)
        CardView itemMovieCard;
        @BindView(R.id.movieImage)
        ImageView movieVodImage;

        @BindView(R.id.movieName)
        TextView movieVodName;
        @BindView(R.id.imgMovieFav)
        ImageView imgVodMovieFav;
        @BindView(R.id.movieLinear)
        LinearLayout movieLinear;
        @BindView(R.id.itemRating)
        TextView itemRating;

        MoviesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            // getAdapterPosition gives the item's current position, so a tap still maps to the
            // right movie if items have moved since binding.
            listener.onMovieClick(movies.get(getAdapterPosition()));
        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            // Returning true consumes the long press, so the tap handler does not also fire.
            listener.onMovieLongClick(movies.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(MoviesViewHolder holder, int position) {
        MoviesModel movieModel = movies.get(position);
        holder.movieVodName.setText(movieModel.getName());

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(movieModel.getStreamIcon())
                .apply(options)
                .into(holder.movieVodImage);

        // Set again on every bind so that a recycled card reports this movie; the position passed
        // on is the one captured at bind time.
        holder.itemMovieCard.setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(holder, movieModel, position, v, hasFocus));
        // Only a favorite value of 1 shows the marker. INVISIBLE rather than GONE keeps the card
        // layout the same either way.
        if (movieModel.getFavorite() == 1) {
            holder.imgVodMovieFav.setVisibility(View.VISIBLE);
        } else {
            holder.imgVodMovieFav.setVisibility(View.INVISIBLE);
        }
        // Hidden first because holders are recycled, so a card never keeps the rating of the movie
        // it showed before.
        holder.itemRating.setVisibility(View.GONE);

        // A rating that is missing or not a plain number is not shown. For example, "8" displays as
        // "8.0". The format uses the default locale, so the decimal separator may be a comma.
        if (movieModel.getRating() != null && movieModel.getRating().matches("[0-9]*\\.?[0-9]+")) {
            float rating_val = Float.parseFloat(movieModel.getRating());
            // Zero is treated as no rating: "0" and "0.0" match the pattern but stay hidden. ".5"
            // shows as "0.5", while "-1" or "8/10" fail the pattern.
            if (rating_val > 0) {
                String rating_format = String.format("%.1f", Float.parseFloat(movieModel.getRating()));
                holder.itemRating.setText(rating_format);
                holder.itemRating.setVisibility(View.VISIBLE);
            }
        }

    }


    private void onItemFocusChanged(MoviesViewHolder holder, MoviesModel movieModel, int position, View v, boolean hasFocus) {
        if (hasFocus) {
            // The focused card takes the primary color and an unfocused one goes transparent,
            // which gives the focused card a visible highlight.
            holder.itemMovieCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            listener.onMovieFocusChanged(movieModel, true, position);
            // Selecting the name lets it scroll when its layout uses marquee ellipsizing;
            // deselecting it stops the scroll.
            holder.movieVodName.setSelected(true);
        } else {
            holder.itemMovieCard.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            listener.onMovieFocusChanged(movieModel, false, position);
            holder.movieVodName.setSelected(false);
        }
    }


}
