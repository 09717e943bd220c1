/*
 * Shows series as cards in a RecyclerView and picks a phone or TV row layout from the device type.
 * Binding fills in the name, cover image, favourite marker and an optional rating. It also sets a
 * focus listener that recolours the card and reports focus to the SeriesListener. Taps and long
 * presses, routed through the holder, look up the series by its current adapter position and pass
 * it to the same listener. The list is kept by reference, so its size and contents at bind time
 * decide what is drawn.
 */
package app.zalvino.com.ui.vod.series;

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
import app.zalvino.com.data.model.series.SeriesModel;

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

public class AdapterSeries extends RecyclerView.Adapter<AdapterSeries.SeriesViewHolder> {

    private Context context;
    /**
     * Assigned as given, not copied. getItemCount and every lookup read this list directly, so
     * changes the caller makes show up after the adapter is notified.
     */
    private List<SeriesModel> seriesList;
    private SeriesListener listener;

    public AdapterSeries(List<SeriesModel> seriesList, Context context, SeriesListener listener) {
        this.seriesList = seriesList;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int deviceType = ZalApp.getDeviceType(context);
        // Device type 0 gets the phone layout, every other type the TV layout
        switch (deviceType) {
            case 0:
                return new SeriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movie_phone,
                            parent, false));

            case 1:
            case 2:
                return new SeriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent,
                            false));

            default:
                return new SeriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent,
                            false));
        }
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        SeriesModel series = seriesList.get(position);
        holder.movieVodName.setText(series.getName());
        // The placeholder shows while the cover loads. DiskCacheStrategy.ALL keeps both the
        // original and the resized image on disk.
        RequestOptions options =
            new RequestOptions().centerCrop().placeholder(R.drawable.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Glide cancels any earlier load into the same ImageView, so a recycled holder does not
        // end up showing the previous series' cover.
        Glide.with(context).load(series.getCover()).apply(options).into(holder.movieVodImage);

        // The listener is replaced on every bind. A recycled holder therefore reports the series
        // and position from its latest bind, and that captured position stays as it was at bind
        // time.
        holder.itemMovieCard.setOnFocusChangeListener(
            (v, hasFocus) -> onItemFocusChanged(holder, series, position, v, hasFocus));

        // Only a favourite value of exactly 1 shows the marker. INVISIBLE keeps the marker's
        // space, so the row layout does not shift.
        if (series.getFavorite() == 1)
            holder.imgVodMovieFav.setVisibility(View.VISIBLE);
        else
            holder.imgVodMovieFav.setVisibility(View.INVISIBLE);

        // The rating is hidden first, so a recycled holder never keeps the rating of an earlier
        // series.
        holder.itemRating.setVisibility(View.GONE);
        // A rating is shown only if it is a plain number above 0. "8" becomes "8.0" and "7.46"
        // becomes "7.5". The default locale may give a comma instead of a dot.
        if (series.getRating() != null && series.getRating().matches("[0-9]*\\.?[0-9]+")) {
            // The pattern rejects signs, exponents and empty text such as "-3" or "", so
            // parseFloat gets only digits. "0" and "0.0" pass the pattern but stay hidden here.
            if (Float.parseFloat(series.getRating()) > 0) {
                String rating =
                    String.format("%.1f", Float.parseFloat(series.getRating()));
                holder.itemRating.setText(rating);
                holder.itemRating.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the card gains focus it gets the primary colour and its name is marked selected, so a
     * marquee-styled name can scroll. When it loses focus both are cleared. The listener hears
     * both changes, with the position captured at bind.
     */
    private void onItemFocusChanged(SeriesViewHolder holder, SeriesModel movie,
                                    int position, View v, boolean hasFocus) {
        if (hasFocus) {
            holder.itemMovieCard
                .setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            listener.onSeriesFocusChanged(movie, true, position);
            holder.movieVodName.setSelected(true);
        } else {
            holder.itemMovieCard
                .setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            listener.onSeriesFocusChanged(movie, false, position);
            holder.movieVodName.setSelected(false);
        }
    }

    /**
     * Implemented by the hosting screen. Focus events come from the bound focus listeners, and
     * click events come from the holder's click methods.
     */
    public interface SeriesListener {
        void onSeriesFocusChanged(SeriesModel series, Boolean hasFocus, int position);

        void onSeriesLongClick(SeriesModel series, int position);

        void onSeriesClick(SeriesModel series);
    }

    /**
     * This is an inner class, so its click methods can read the adapter's list and listener.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.movieImage)
        ImageView movieVodImage;
        @BindView(R.id.movieName)
        TextView movieVodName;
        @BindView(R.id.imgMovieFav)
        ImageView imgVodMovieFav;
        @BindView(R.id.itemMovieCard)
        CardView itemMovieCard;
        @BindView(R.id.movieLinear)
        LinearLayout movieLinear;
        @BindView(R.id.itemRating)
        TextView itemRating;

        SeriesViewHolder(View itemView) {
            super(itemView);
            // Connects the annotated fields and the two click handlers to the views inside
            // itemView.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            // The position is read at tap time, not at bind time, so the right series is used even
            // after items were inserted or moved since the last bind.
            listener.onSeriesClick(seriesList.get(getAdapterPosition()));
        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            listener.onSeriesLongClick(seriesList.get(getAdapterPosition()), getAdapterPosition());
            // Returning true consumes the long press, so a normal click does not fire as well.
            return true;
        }
    }
}
