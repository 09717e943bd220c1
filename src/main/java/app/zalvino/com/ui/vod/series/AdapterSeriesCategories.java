/*
 * Lists series categories in a RecyclerView with a phone or TV row layout. It remembers which row
 * was focused last, so focus can return there when that row is bound again. The select mode flag
 * changes three things: locked categories show a lock icon, focus no longer notifies the listener,
 * and a tap asks the listener to select rather than open. Callers set the mode, the selected
 * position and focus restoring through setters. Lock icons follow the mode only from the next
 * bind, while taps follow it at once.
 */
package app.zalvino.com.ui.vod.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import java.util.List;

public class AdapterSeriesCategories extends RecyclerView.Adapter<AdapterSeriesCategories.SeriesCategoriesViewHolder> {

    /**
     * The row that last gained focus, or the one set by setSelectedPosition. It starts at 0, so
     * the first row is focused on its first bind while restoreFocus is true.
     */
    private int selectedPosition;
    private boolean selectMode = false;
    /**
     * When true, binding the row at selectedPosition requests focus for it.
     */
    private Boolean restoreFocus = true;
    private Context context;
    private List<SeriesCategoriesModel> categories;
    private CategoryListener listener;

    AdapterSeriesCategories(Context context, List<SeriesCategoriesModel> categories,
                            CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SeriesCategoriesViewHolder holder, int position) {
        SeriesCategoriesModel category = categories.get(position);
        holder.tv_movie_category_name_item.setText(category.getCategoryName());

        // The lock icon never takes focus, which keeps D-pad focus on the row container.
        holder.lockImg.setFocusable(false);
        // The lock icon is only shown while the adapter is in select mode
        if (category.getIsLocked() == 1 && selectMode)
            holder.lockImg.setVisibility(View.VISIBLE);
        else
            holder.lockImg.setVisibility(View.GONE);

        holder.linear_movie_category_item.setOnFocusChangeListener(
            (v, hasFocus) -> onCategoryFocusChanged(holder, position, v, hasFocus));

        // Focus is requested on every bind of that row, so scrolling it back into view or a data
        // refresh can pull focus to it. setRestoreFocus(false) stops this.
        if (selectedPosition == position && restoreFocus)
            holder.linear_movie_category_item.requestFocus();

        RequestOptions options =
            new RequestOptions().fitCenter()
                .placeholder(R.drawable.zalvino_icon).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Special categories get their own icon, all others hide it
        holder.categoryIcon.setVisibility(View.VISIBLE);
        // Visibility was reset to VISIBLE above because a recycled row may have been hidden by the
        // default branch. Ids are compared as strings: "-1" gets the favourite icon, "-4" the
        // search icon, and any other id, for example "12", hides the icon.
        switch (category.getCategoryId()) {
            case "-1":
                holder.categoryIcon
                    .setImageResource(R.drawable.favorite_light);
                break;
            case "-3":
                holder.categoryIcon
                    .setImageResource(R.drawable.setting_light);
                break;
            case "-4":
                holder.categoryIcon
                    .setImageResource(R.drawable.search_light);
                break;
            default:
                holder.categoryIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A focused row gets the focused background and its name is marked selected. In normal mode
     * the listener also learns the position. selectedPosition is updated in both modes, so a later
     * bind restores focus to the row the user was on. Losing focus only resets the look and leaves
     * selectedPosition unchanged.
     */
    private void onCategoryFocusChanged(SeriesCategoriesViewHolder holder, int position, View v,
                                        boolean hasFocus) {
        if (hasFocus) {
            holder.linear_movie_category_item
                .setBackground(ContextCompat.getDrawable(context, R.drawable.item_live_category_style_focused));
            if (!isSelectMode())
                listener.onCategoryFocused(position);
            selectedPosition = position;
            holder.tv_movie_category_name_item.setSelected(true);
        } else {
            holder.linear_movie_category_item
                .setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            holder.tv_movie_category_name_item.setSelected(false);
        }
    }

    @Override
    public SeriesCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int deviceType = ZalApp.getDeviceType(context);
        // Device type 0 gets the phone layout, every other type the TV layout
        switch (deviceType) {
            case 0:
                return new SeriesCategoriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movies_categories_phone,
                            parent, false));

            case 1:
            case 2:
                return new SeriesCategoriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv,
                            parent, false));

            default:
                return new SeriesCategoriesViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv,
                            parent, false));
        }
    }

    public void setRestoreFocus(Boolean restoreFocus) {
        this.restoreFocus = restoreFocus;
    }

    /**
     * The mode is only stored here. Rows already on screen show or hide their lock icon on their
     * next bind.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Sets which row onBindViewHolder will focus. It does not move focus by itself.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Implemented by the hosting screen. onCategoryFocused receives only a position, while the
     * other two receive the category object.
     */
    public interface CategoryListener {
        void onCategoryOpened(SeriesCategoriesModel category);

        void onCategoryFocused(int position);

        void onCategorySelectClick(SeriesCategoriesModel category, int position);
    }

    /**
     * This is an inner class, so clicked can read selectMode, categories and listener.
     */
    class SeriesCategoriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_movie_category_name_item)
        TextView tv_movie_category_name_item;
        @BindView(R.id.linear_movie_category_item)
        ConstraintLayout linear_movie_category_item;
        @BindView(R.id.categoryIcon)
        ImageView categoryIcon;
        @BindView(R.id.lockImg)
        ImageView lockImg;

        SeriesCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.linear_movie_category_item)
        void clicked() {
            // Both selectMode and the adapter position are read at tap time, so a mode change or a
            // moved row takes effect without a rebind.
            if (selectMode)
                listener.onCategorySelectClick(categories.get(getAdapterPosition()), getAdapterPosition());
            else
                listener.onCategoryOpened(categories.get(getAdapterPosition()));
        }
    }
}
