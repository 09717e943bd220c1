/*
 * Shows each season number as a formatted label and reports a click on the label with the season
 * number and its position. The selected position is plain state read on bind, so after changing it
 * the caller must notify to repaint the old and new rows.
 */
package app.zalvino.com.ui.vod.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lionziptv.app.R;

import java.util.List;

/**
 * The seasons of a series in a row. A click reports the season number and its index; the selected
 * position is shown as selected on its next bind.
 */
public class AdapterSeasonInPlayer extends RecyclerView.Adapter<AdapterSeasonInPlayer.SeasonViewHolder> {

    private Context context;
    private List<Integer> seasons;
    private OnSeasonClickListener listener;
    /**
     * Defaults to 0, so the first season appears selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public AdapterSeasonInPlayer(Context context, List<Integer> seasons, OnSeasonClickListener listener) {
        this.context = context;
        this.seasons = seasons;
        this.listener = listener;
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_season_in_player, parent, false));
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        Integer season = seasons.get(position);
        // The number is passed as the format argument of the series_season string.
        holder.seasonName.setText(context.getString(R.string.series_season, season));
        // Every bind sets the state explicitly, so a reused label never keeps an earlier
        // selection.
        holder.seasonName.setSelected(position == selectedPosition);
        // The listener is on the label, not on the whole row, and it passes the bind-time
        // position.
        holder.seasonName.setOnClickListener(v -> listener.onSeasonClick(season, position));
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnSeasonClickListener {
        void onSeasonClick(Integer season, int index);
    }

    class SeasonViewHolder extends RecyclerView.ViewHolder {
        TextView seasonName;

        SeasonViewHolder(View itemView) {
            super(itemView);
            seasonName = itemView.findViewById(R.id.season_name);
        }
    }
}
