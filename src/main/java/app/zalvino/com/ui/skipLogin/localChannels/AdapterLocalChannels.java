/*
 * Shows a RecyclerView list of UserModel channels, one name per row, and reports a tapped row to
 * an OnChannelClickListener. The list given to the constructor is kept by reference, so a caller
 * that refills it and calls notifyDataSetChanged updates the rows. Rows take a layout chosen by
 * device type and swap their background between two drawables as focus moves.
 */
package app.zalvino.com.ui.skipLogin.localChannels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.users.UserModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lionziptv.app.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AdapterLocalChannels extends RecyclerView.Adapter<AdapterLocalChannels.CategoryViewHolder> {

    private Context context;
    private ArrayList<UserModel> channels;
    private OnChannelClickListener listener;

    public AdapterLocalChannels(Context context, ArrayList<UserModel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, which returns 0, so every row shares one view type and
        // onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final UserModel channel = this.channels.get(position);
        holder.channelName.setText(channel.getName());
        // Listeners are replaced on every bind, so a recycled holder reports the channel at its
        // new position, not the one it showed before.
        holder.channelItem.setOnClickListener(v -> listener.onChannelSelected(channel));
        holder.channelItem.setOnFocusChangeListener((v, hasFocus) -> updateFocusStyle(holder, v, hasFocus));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 and any unlisted value use the TV row layout; only 0 uses
        // local_channel_item_view.
        int deviceType = ZalApp.getDeviceType(context);
        switch (deviceType) {
            case 1:
            case 2:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view_tv, parent, false));
            case 0:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view, parent, false));
            default:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.local_channel_item_view_tv, parent, false));
        }
    }

    // Notified when a channel item is clicked
    public interface OnChannelClickListener {
        /**
         * Receives the bound UserModel itself rather than its position.
         */
        void onChannelSelected(UserModel channel);
    }

    private void updateFocusStyle(CategoryViewHolder holder, View v, boolean hasFocus) {

        // A focused row gets item_record_focus and an unfocused one item_record_normal; the
        // drawable is fetched on each focus change.
        holder.channelItem.setBackground(ContextCompat.getDrawable(context, (hasFocus) ? R.drawable.item_record_focus : R.drawable.item_record_normal));

    }

    //inner class

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.local_channels_item)
        ConstraintLayout channelItem;
        @BindView(R.id.local_channel_txt)
        TextView channelName;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
