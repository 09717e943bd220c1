/*
 * Connects NewSeriesActivity to its inflated layout. The constructor looks up the four view fields
 * by id and assigns them on the target. It then attaches click listeners that call the activity's
 * five handlers: the three filters, last update and the special series list.
 */
package app.zalvino.com.ui.vod.series;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

public class NewSeriesActivity_ViewBinding implements Unbinder {
  public NewSeriesActivity_ViewBinding(final NewSeriesActivity target, View source) {
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.rv_Series = Utils.findRequiredViewAsType(source, R.id.rv_Series, "field 'rv_Series'", RecyclerView.class);
    target.rv_SeriesCategories = Utils.findRequiredViewAsType(source, R.id.rv_SeriesCategories, "field 'rv_SeriesCategories'", RecyclerView.class);
    target.filter_layout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filter_layout'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens one dialog.
    Utils.findRequiredView(source, R.id.filter_genre, "method 'onGenreFilterClicks'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenreFilterClicks();
      }
    });
    Utils.findRequiredView(source, R.id.filter_year, "method 'onYearFilterClicks'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearFilterClicks();
      }
    });
    Utils.findRequiredView(source, R.id.filter_country, "method 'onCountryFilterClicks'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryFilterClicks();
      }
    });
    Utils.findRequiredView(source, R.id.last_update, "method 'onLastUpdateClicks'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastUpdateClicks();
      }
    });
    Utils.findRequiredView(source, R.id.netflix_tv, "method 'onNetflixClicks'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetflixClicks();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
