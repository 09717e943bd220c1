/*
 * Shows channels as tiles, each with its name, a remotely loaded icon and a favorite marker, and
 * reports taps, long presses and focus changes to a ChannelListener supplied by the caller. The
 * tile layout depends on ZalApp.getDeviceType: 0 gets the phone layout and every other value gets
 * the TV layout. Focus changes recolor the tile and are reported with the position captured at
 * bind time. Taps and long presses resolve the channel from the holder's current adapter position.
 */
package app.zalvino.com.ui.live.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.liveChannels.ChannelModel;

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

public class AdapterChannels extends RecyclerView.Adapter<AdapterChannels.ChannelViewHolder> {

    private List<ChannelModel> channels;
    private Context context;

    /**
     * Must be non-null, because each focus change, tap and long press calls it without a check.
     */
    private ChannelListener listener;
    public interface ChannelListener {
        void onChannelLongPressed(ChannelModel channel, int position);
        void onChannelClicked(ChannelModel channel);
        /**
         * Called on both focus gain and focus loss, and the focused flag tells which.
         */
        void onChannelFocusChanged(ChannelModel channel, Boolean focused, int position);
    }



    public AdapterChannels(List<ChannelModel> channels, Context context, ChannelListener listener ) {
        // The list is kept by reference, not copied. getItemCount and binding read the caller's
        // list, so changes to it need the adapter's notify calls.
        this.channels = channels;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // For example, a device type of 2, or any value other than 0, 1 or 2, inflates
        // item_movie_tv. Only 0 picks item_movie_phone.
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false);
                return new ChannelViewHolder(view);
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_phone, parent, false);
                return new ChannelViewHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false);
                return new ChannelViewHolder(view);
        }
    }


    /**
     * Gaining focus paints the card in colorPrimary, marks the title selected and reports true.
     * Losing focus makes the background transparent, unselects the title and reports false.
     */
    private void applyFocusState(ChannelViewHolder holder, ChannelModel channel, int position, View v, boolean hasFocus) {
        FrameLayout itemMovieCard = holder.itemMovieCard;
        if (hasFocus) {
            itemMovieCard.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            listener.onChannelFocusChanged(channel, true, position);
            holder.movieVodName.setSelected(true);
        } else {
            itemMovieCard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            listener.onChannelFocusChanged(channel, false, position);
            holder.movieVodName.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        ChannelModel channel = channels.get(position);
        holder.movieVodName.setText(channel.getName());

        // Glide shows default_icon until the stream icon arrives, scales the icon to fit inside
        // the view without cropping, and caches both the original and the resized image on disk.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(channel.getStreamIcon())
                .apply(options)
                .into(holder.movieVodImage);

        // The listener is set again on every bind, so a recycled holder reports the channel and
        // position it now shows, not those from an earlier bind.
        holder.itemMovieCard.setOnFocusChangeListener((v, hasFocus) -> {
            applyFocusState(holder, channel, position, v, hasFocus);
        });

        int favorite = channel.getFavorite();
        // INVISIBLE, unlike GONE, keeps the marker's space, so every tile has the same layout. Any
        // value other than 1 hides the marker.
        holder.imgVodMovieFav.setVisibility(favorite == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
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

        ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Click and long press look the channel up again through getAdapterPosition() instead of using the position
         * captured at bind time.
         */
        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            listener.onChannelClicked(channels.get(getAdapterPosition()));
        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            listener.onChannelLongPressed( channels.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }
}
