/*
 * Binds each episode's name and title into a row, then applies three pieces of caller-set state:
 * the selected index, the enabled flag and a filter text. The setters only store values, so
 * nothing is redrawn until the caller notifies; after that, every bound row reads the new state.
 * Filtering hides rows instead of removing them, so positions and click indices always refer to
 * the full list.
 */
package app.zalvino.com.ui.vod.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.data.model.series.Episodes.EpisodeModel;

import com.lionziptv.app.R;

import java.util.List;

/**
 * The episodes of one season. The list is held by reference, so the caller refills it and
 * notifies. A click reports the episode and its index; rows are disabled while the adapter is,
 * and rows whose name does not contain the filter text are hidden.
 */
public class AdapterEpisodesInPlayer extends RecyclerView.Adapter<AdapterEpisodesInPlayer.EpisodeViewHolder> {

    private Context context;
    private List<EpisodeModel> episodes;
    private OnEpisodeClickListener listener;
    /**
     * Defaults to 0, so the first episode shows as selected until this is set.
     */
    private int selectedIndex;
    /**
     * Defaults to false. Every row stays disabled, and its clicks do nothing, until
     * setEnabled(true) is followed by a rebind.
     */
    private boolean enabled;
    private String filterText;

    public AdapterEpisodesInPlayer(Context context, List<EpisodeModel> episodes, OnEpisodeClickListener listener) {
        this.context = context;
        this.episodes = episodes;
        this.listener = listener;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_episode_in_player, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        EpisodeModel episode = episodes.get(position);
        holder.episodeName.setText(episode.getName());
        holder.episodeTitle.setText(episode.getTitle());
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setEnabled(enabled);
        // A null filter shows every row. Otherwise the test is a case-sensitive substring match on
        // the name only: filter "Part" hides "part 2". An empty filter shows every row.
        holder.itemView.setVisibility(filterText == null || episode.getName().contains(filterText) ? View.VISIBLE : View.GONE);
        // Reports the bind-time position, which is the index in the full list even when other rows
        // are hidden.
        holder.itemView.setOnClickListener(v -> listener.onEpisodeClick(episode, position));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public interface OnEpisodeClickListener {
        void onEpisodeClick(EpisodeModel episodeModel, int index);
    }

    class EpisodeViewHolder extends RecyclerView.ViewHolder {
        TextView episodeName;
        TextView episodeTitle;

        EpisodeViewHolder(View itemView) {
            super(itemView);
            episodeName = itemView.findViewById(R.id.episode_name);
            episodeTitle = itemView.findViewById(R.id.episode_title);
        }
    }
}
