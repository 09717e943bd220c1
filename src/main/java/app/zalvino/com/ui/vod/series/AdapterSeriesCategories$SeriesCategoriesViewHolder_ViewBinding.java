/*
 * Fills the category holder's name, container, icon and lock fields from the row view, and throws
 * when a required id is missing. It also attaches a debounced click listener to the container that
 * calls the holder's clicked method. All of this happens in the constructor, once per holder.
 */
package app.zalvino.com.ui.vod.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterSeriesCategories$SeriesCategoriesViewHolder_ViewBinding implements Unbinder {
    public AdapterSeriesCategories$SeriesCategoriesViewHolder_ViewBinding(
        final AdapterSeriesCategories.SeriesCategoriesViewHolder target, View source) {
        target.tv_movie_category_name_item = Utils.findRequiredViewAsType(source,
            R.id.tv_movie_category_name_item,
            "field 'tv_movie_category_name_item'", TextView.class);
        // The container is looked up once as a View, then used for both the typed field and the
        // click listener. The message names both uses, so an error for a missing id covers both.
        View view = Utils.findRequiredView(source, R.id.linear_movie_category_item,
            "field 'linear_movie_category_item' and " +
                "method 'clicked'");
        target.linear_movie_category_item = Utils.castView(view,
            R.id.linear_movie_category_item,
            "field 'linear_movie_category_item'", ConstraintLayout.class
        );
        // The debounced listener drops taps that arrive before the previous click is dispatched,
        // so one tap gives one call to clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked();
            }
        });

        target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.categoryIcon,
            "field 'categoryIcon'", ImageView.class);
        target.lockImg = Utils.findRequiredViewAsType(source, R.id.lockImg,
            "field 'lockImg'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
