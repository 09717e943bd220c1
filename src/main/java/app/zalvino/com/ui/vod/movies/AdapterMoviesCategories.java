/*
 * Lists movie categories by name and marks the "-1" and "-4" categories with their own icons.
 * Focus drives the state: a row that gains focus is restyled, remembered as the selected position
 * and reported to the listener. On bind, the row at the selected position asks for focus. Clicks
 * are wired once per holder and look up the category from the holder's current adapter position.
 */
package app.zalvino.com.ui.vod.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.data.model.moviesCategories.MoviesCategoriesModel;

import com.lionziptv.app.R;

import java.util.List;

/**
 * Movie category list of NewMoviesActivity: a click opens the category, a focus change reports
 * the position. Keeps the caller's list, so the caller notifies after changing it.
 */
public class AdapterMoviesCategories extends RecyclerView.Adapter<AdapterMoviesCategories.MoviesCategoriesViewHolder> {

    /**
     * Starts at 0, so the first row takes focus when bound until setSelectedPosition says
     * otherwise.
     */
    private int selectedPosition;
    private Context context;
    private List<MoviesCategoriesModel> categories;
    private CategoryListener listener;

    public interface CategoryListener {
        void onCategoryClicked(MoviesCategoriesModel category);

        void onCategorySelected(int position);
    }

    AdapterMoviesCategories(Context context, List<MoviesCategoriesModel> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public MoviesCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoviesCategoriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movies_categories_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(MoviesCategoriesViewHolder holder, int position) {
        MoviesCategoriesModel category = categories.get(position);
        holder.tv_movie_category_name_item.setText(category.getCategoryName());
        holder.linear_movie_category_item.setOnFocusChangeListener((v, hasFocus) -> {
            // A focused row uses the live category style; an unfocused row uses the channel list's
            // normal style.
            v.setBackground(ContextCompat.getDrawable(context, hasFocus ? R.drawable.item_live_category_style_focused : R.drawable.item_channel_style_normal));
            holder.tv_movie_category_name_item.setSelected(hasFocus);
            if (hasFocus) {
                // Remembered so that this row takes focus again on its next bind.
                selectedPosition = position;
                listener.onCategorySelected(position);
            }
        });
        // Focus is requested on every bind of this row, so a rebuilt list returns focus to the
        // last focused category.
        if (selectedPosition == position)
            holder.linear_movie_category_item.requestFocus();

        // Special categories get their own icon, all others hide it
        holder.categoryIcon.setVisibility(View.VISIBLE);
        // The VISIBLE set just above is needed because holders are reused. Without it, a recycled
        // row that hid its icon for an ordinary category would keep it hidden for "-1" or "-4".
        switch (category.getCategoryId()) {
            case "-1":
                holder.categoryIcon.setImageResource(R.drawable.favorite_light);
                break;
            case "-4":
                holder.categoryIcon.setImageResource(R.drawable.search_light);
                break;
            default:
                holder.categoryIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Takes effect on the next bind of that row.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MoviesCategoriesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_movie_category_name_item;
        View linear_movie_category_item;
        ImageView categoryIcon;

        MoviesCategoriesViewHolder(View itemView) {
            super(itemView);
            tv_movie_category_name_item = itemView.findViewById(R.id.tv_movie_category_name_item);
            linear_movie_category_item = itemView.findViewById(R.id.linear_movie_category_item);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            // Wired once per holder. getAdapterPosition gives the row's position at click time,
            // not the one it was created for.
            linear_movie_category_item.setOnClickListener(v -> listener.onCategoryClicked(categories.get(getAdapterPosition())));
        }
    }
}
