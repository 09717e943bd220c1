/*
 * Binds a last-update row's image, name, date and card to its holder, and routes clicks on the
 * card to the holder's clicked method.
 */
package app.zalvino.com.ui.lastUpdate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterLastUpdate$SeriesCategoriesViewHolder_ViewBinding implements Unbinder {
    public AdapterLastUpdate$SeriesCategoriesViewHolder_ViewBinding(AdapterLastUpdate.SeriesCategoriesViewHolder seriesCategoriesViewHolder, View view) {
        seriesCategoriesViewHolder.profile_image = Utils.findRequiredViewAsType(view, R.id.profile_image, "field 'profile_image'", ImageView.class);
        seriesCategoriesViewHolder.nameTV = Utils.findRequiredViewAsType(view, R.id.nameTV, "field 'nameTV'", TextView.class);
        seriesCategoriesViewHolder.releaseDate_Tv = Utils.findRequiredViewAsType(view, R.id.releaseDate_Tv, "field 'releaseDate_Tv'", TextView.class);
        // The card is fetched once untyped so the same view can be cast into the card field and
        // also given the click listener. The description names both uses for the error message if
        // the id is missing.
        View itemView = Utils.findRequiredView(view, R.id.linear_series_category_item, "field 'linear_series_category_item' and method 'clicked'");
        seriesCategoriesViewHolder.linear_series_category_item = Utils.castView(itemView, R.id.linear_series_category_item, "field 'linear_series_category_item'", CardView.class);
        // The debouncing listener drops a further click that arrives in quick succession, so one
        // tap runs clicked once.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                seriesCategoriesViewHolder.clicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Bound views and the click listener are left in place.
    }
}
