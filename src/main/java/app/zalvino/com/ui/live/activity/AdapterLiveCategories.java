/*
 * Shows categories as a list of rows and reports focus and taps to a CategoryListener. The adapter
 * remembers one selected position. When focusable is on, binding that row asks it for focus, and
 * any row that gains focus becomes the new selected position, so a rebind can return focus to it.
 * setFocusableEnabled decides whether newly bound rows can take focus at all. Two special category
 * ids get an icon.
 */
package app.zalvino.com.ui.live.activity;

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
import app.zalvino.com.data.model.liveCategories.LiveCategoryModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lionziptv.app.R;

import java.util.List;

public class AdapterLiveCategories extends RecyclerView.Adapter<AdapterLiveCategories.MoviesCategoriesViewHolder> {
    private List<LiveCategoryModel> categories;
    private Context context;
    /**
     * Starts at 0, so the first row asks for focus on its first bind unless setSelectedPosition
     * was called before.
     */
    private int selectedPosition;
    /**
     * Unboxed on each bind, so it must not be set to null.
     */
    private Boolean focusable = true;
    private CategoryListener listener;
    public interface CategoryListener {
        void onCategoryFocused(int position);
        void onCategoryClicked(LiveCategoryModel liveCategory);
    }

    public AdapterLiveCategories(Context context, List<LiveCategoryModel> categories, CategoryListener listener){
        this.context =context;
        this.categories =categories;
        this.listener = listener;
    }

    @Override
    public MoviesCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Device type 0 inflates the phone row layout, while 1, 2 and any other value use the TV
        // layout.
        switch (ZalApp.getDeviceType(context)) {
            case 1:
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv, parent, false);
                return new MoviesCategoriesViewHolder(view);
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_movies_categories_phone, parent, false);
                return new MoviesCategoriesViewHolder(view);
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv, parent, false);
                return new MoviesCategoriesViewHolder(view);
        }
    }

    /**
     * Affects only rows bound after the call. Rows already shown keep their focusability until
     * they are rebound, for example after notifyDataSetChanged.
     */
    public void setFocusableEnabled(Boolean focusable) {
        this.focusable = focusable;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }



    /**
     * On focus gain the row gets the focused background, the listener hears its position, and
     * selectedPosition follows it. On loss the row only gets back the normal background and an
     * unselected title, with no listener call.
     */
    private void applyFocusState(MoviesCategoriesViewHolder holder, int pos, View v, boolean hasFocus) {
        if (hasFocus) {
            holder.linear_movie_category_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_live_category_style_focused));
            listener.onCategoryFocused(pos);
            holder.tv_movie_category_name_item.setSelected(true);
            selectedPosition = pos;
        } else {
            holder.linear_movie_category_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
            holder.tv_movie_category_name_item.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(MoviesCategoriesViewHolder holder, int position) {
        LiveCategoryModel liveCategory = categories.get(position);

        holder.linear_movie_category_item.setFocusable(focusable);
        holder.tv_movie_category_name_item.setText(liveCategory.getCategoryName());

        // The listener is reset on each bind, so the lambda captures the position this holder
        // shows now.
        holder.linear_movie_category_item.setOnFocusChangeListener((v, hasFocus) -> applyFocusState(holder, position, v,  hasFocus));

        // For example, with selectedPosition 3, binding row 3 requests focus. The focus change
        // then runs applyFocusState, which reports position 3 to the listener.
        if (selectedPosition == position && focusable) {
            holder.linear_movie_category_item.requestFocus();
        }

        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.zalvino_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        // Id -1 shows the favorites icon and -4 the search icon. Every other id hides the icon
        // with GONE, so its space collapses.
        switch (liveCategory.getCategoryId()) {
            case "-1":
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryIcon.setImageResource(R.drawable.favorite_light);
                break;
            case "-4":
                holder.categoryIcon.setVisibility(View.VISIBLE);
                holder.categoryIcon.setImageResource(R.drawable.search_light);
                break;
            default:
                holder.categoryIcon.setVisibility(View.GONE);
                break;
        }
    }

    class MoviesCategoriesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_movie_category_name_item)
        TextView tv_movie_category_name_item;
        @BindView(R.id.linear_movie_category_item)
        ConstraintLayout linear_movie_category_item;
        @BindView(R.id.categoryIcon)
        ImageView categoryIcon;

        MoviesCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The category is looked up again through getAdapterPosition(), not through the position captured at bind
         * time.
         */
        @OnClick(R.id.linear_movie_category_item)
        void clicked() {
            listener.onCategoryClicked(categories.get(getAdapterPosition()));
        }
    }
}
