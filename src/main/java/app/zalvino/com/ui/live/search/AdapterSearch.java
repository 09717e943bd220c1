/*
 * Shows a list of channels and narrows it to those matching a keyword through Android's Filter.
 * performFiltering scans the full list on the filter's worker thread, and publishResults swaps in
 * the matches on the main thread and then redraws. The row holder and its bind come from
 * AdapterChannels, and each row's click passes its channel to the SearchListener. The full list is
 * never changed here; only the shown list reference is replaced.
 */
package app.zalvino.com.ui.live.search;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.liveChannels.ChannelModel;
import app.zalvino.com.ui.live.subMenu.AdapterChannels.ChannelViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The live player's channel search list. The filter keeps the channels whose name, normalized
 * with ZalApp.normalizeSearchText, contains the (already normalized) keyword.
 */
public class AdapterSearch extends RecyclerView.Adapter<ChannelViewHolder> implements Filterable {

    public interface SearchListener {
        void onSearchResultClicked(ChannelModel channel);
    }

    private final List<ChannelModel> allChannels;
    private List<ChannelModel> shownChannels;
    private final SearchListener listener;

    public AdapterSearch(List<ChannelModel> channels, Context context, SearchListener listener) {
        // Both fields start as the same list, so every channel is shown until a filter runs.
        this.allChannels = channels;
        this.shownChannels = channels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChannelModel channel = shownChannels.get(position);
        holder.bind(channel);
        // The listener receives the channel captured at bind time.
        holder.itemView.setOnClickListener(v -> listener.onSearchResultClicked(channel));
    }

    @Override
    public int getItemCount() {
        return shownChannels.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter over allChannels, so every search starts from the full
        // list and not from the last result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                List<ChannelModel> found = new ArrayList<>();
                for (ChannelModel channel : allChannels) {
                    // Channels with a null name never match. An empty keyword matches every other
                    // channel, since any string contains the empty one.
                    if (channel.getName() != null && ZalApp.normalizeSearchText(channel.getName()).contains(keyword)) {
                        found.add(channel);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence keyword, FilterResults results) {
                // The reference is replaced, not copied into; getItemCount and onBindViewHolder
                // then read the found list.
                shownChannels = (List<ChannelModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
