/*
 * Binds channels into rows that show a number, name, logo and favourite mark, and forwards clicks,
 * long presses and focus to a ChannelListener. The focused position is set at construction or
 * through setFocusedPosition and takes effect only when a row is bound: bind both paints that row
 * and requests focus for it. The RecyclerView captured on attach supplies the grid span. For each
 * focused row, that span decides whether the category bar may move left or right.
 */
package app.zalvino.com.ui.live.subMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.data.model.liveChannels.ChannelModel;

import com.bumptech.glide.Glide;
import com.lionziptv.app.R;

import java.util.ArrayList;

/**
 * The channel list (or grid) of LiveZalPlayer's channel menu. The item at the focused position is
 * highlighted and takes the focus; a focused item in the first (last) column of a row lets the
 * category bar switch to the previous (next) category.
 */
public class AdapterChannels extends RecyclerView.Adapter<AdapterChannels.ChannelViewHolder> {

    public interface ChannelListener {
        void onChannelClicked(ChannelModel channel, int index);

        void onChannelLongClicked(ChannelModel channel, int index);

        void onChannelFocused(ChannelModel channel, int index);

        void setCategoryLeftEnabled(boolean enabled);

        void setCategoryRightEnabled(boolean enabled);
    }

    private final ArrayList<ChannelModel> channels;
    private final ChannelListener listener;
    /**
     * This row gets the focused background and requests focus on bind. Changing it does not
     * notify, so the caller must rebind.
     */
    private int focusedPosition;
    private RecyclerView recyclerView;

    public AdapterChannels(Context context, ArrayList<ChannelModel> channels, int focused, ChannelListener listener) {
        this.channels = channels;
        this.focusedPosition = focused;
        this.listener = listener;
    }

    public void setFocusedPosition(int position) {
        focusedPosition = position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept for its layout manager's span count; null until the adapter is attached.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChannelModel channel = channels.get(position);
        holder.bind(channel);
        // Only a favourite value of exactly 1 shows the mark; INVISIBLE still keeps the mark's
        // space in the layout.
        holder.fav.setVisibility(channel.getFavorite() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setBackgroundResource(position == focusedPosition
                ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal);
        // The position is read when the click happens, so it reflects inserts or removals made
        // after this bind.
        holder.itemView.setOnClickListener(v -> listener.onChannelClicked(channel, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onChannelLongClicked(channel, holder.getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                int index = holder.getAdapterPosition();
                // Without an attached grid the span is 1, so every index % 1 is 0 and every row
                // counts as both the first and the last column.
                int span = recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager
                        ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
                listener.onChannelFocused(channel, index);
                // Example with span 4: index 4 gives 4 % 4 == 0 and enables left, while index 5
                // gives 1 and disables it.
                listener.setCategoryLeftEnabled(index % span == 0);
                // Index 7 with span 4 gives 3 == span - 1 and enables right. The last channel also
                // enables right when its row is not full: with 10 channels, index 9 sits in column
                // 1.
                listener.setCategoryRightEnabled(index % span == span - 1 || index == channels.size() - 1);
            }
            // The stored focused row keeps the focused style after focus leaves it, so the current
            // channel stays marked.
            v.setBackgroundResource(hasFocus || holder.getAdapterPosition() == focusedPosition
                    ? R.drawable.item_channel_style_focused : R.drawable.item_channel_style_normal);
        });
        // This runs on every bind, so scrolling the focused row back into view pulls focus to it
        // again.
        if (position == focusedPosition) holder.itemView.requestFocus();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /** One row of item_zal_channel; the search list uses it too. */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        final TextView num;
        final TextView name;
        final ImageView logo;
        /**
         * Package-private, because onBindViewHolder sets this mark itself; bind leaves it
         * untouched.
         */
        final ImageView fav;

        public ChannelViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zal_channel, parent, false));
            num = itemView.findViewById(R.id.itemChannelNum);
            name = itemView.findViewById(R.id.itemChannelName);
            logo = itemView.findViewById(R.id.itemChannelLogo);
            fav = itemView.findViewById(R.id.itemChannelFav);
        }

        /**
         * String.valueOf is required here, because setText with an int would look up a string
         * resource with that id. The logo shows the placeholder while Glide loads the icon.
         */
        public void bind(ChannelModel channel) {
            num.setText(String.valueOf(channel.getNum()));
            name.setText(channel.getName());
            Glide.with(itemView.getContext()).load(channel.getStreamIcon()).placeholder(R.drawable.default_icon).into(logo);
        }
    }
}
