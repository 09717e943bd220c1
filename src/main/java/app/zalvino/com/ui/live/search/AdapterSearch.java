package app.zalvino.com.ui.live.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.liveChannels.ChannelModel;

import com.bumptech.glide.Glide;
import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live player's channel search list. The filter keeps the channels whose name, normalized
 * with ZalApp.normalizeSearchText, contains the (already normalized) keyword.
 */
public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.SearchViewHolder> implements Filterable {

    public interface SearchListener {
        void onSearchResultClicked(ChannelModel channel);
    }

    private final List<ChannelModel> allChannels;
    private List<ChannelModel> shownChannels;
    private final Context context;
    private final SearchListener listener;

    public AdapterSearch(List<ChannelModel> channels, Context context, SearchListener listener) {
        this.allChannels = channels;
        this.shownChannels = channels;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zal_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        ChannelModel channel = shownChannels.get(position);
        holder.num.setText(String.valueOf(channel.getNum()));
        holder.name.setText(channel.getName());
        Glide.with(context).load(channel.getStreamIcon()).placeholder(R.drawable.default_icon).into(holder.logo);
        holder.itemView.setOnClickListener(v -> listener.onSearchResultClicked(channel));
    }

    @Override
    public int getItemCount() {
        return shownChannels.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {
                List<ChannelModel> found = new ArrayList<>();
                for (ChannelModel channel : allChannels) {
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
                shownChannels = (List<ChannelModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        final TextView num;
        final TextView name;
        final ImageView logo;

        SearchViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.itemChannelNum);
            name = itemView.findViewById(R.id.itemChannelName);
            logo = itemView.findViewById(R.id.itemChannelLogo);
        }
    }
}
