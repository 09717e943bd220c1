/*
 * Connects NewMoviesActivity to its inflated layout: each required view is found by id and stored
 * in the matching activity field, and five buttons get click listeners that call the activity's
 * handler methods. Every lookup uses a findRequired method, so both the phone and TV layouts need
 * all of these ids. The listeners extend DebouncingOnClickListener and forward each click to the
 * target through doClick.
 */
package app.zalvino.com.ui.vod.movies;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

public class NewMoviesActivity_ViewBinding implements Unbinder {

    /**
     * Runs once with the activity and its content view. The string passed with each lookup names
     * the field or method in the error raised when an id is missing.
     */
    public NewMoviesActivity_ViewBinding(final NewMoviesActivity target, View view) {
        target.rv_Movies = Utils.findRequiredViewAsType(view, R.id.rv_Movies, "field 'rv_Movies'", RecyclerView.class);
        target.rv_MoviesCategories = Utils.findRequiredViewAsType(view, R.id.rv_MoviesCategories, "field 'rv_MoviesCategories'", RecyclerView.class);
        target.categoryLayoutMenu = Utils.findRequiredViewAsType(view, R.id.categoryLayoutMenu, "field 'categoryLayoutMenu'", LinearLayout.class);
        target.rv_categoryS = Utils.findRequiredViewAsType(view, R.id.rv_categorySubMenu, "field 'rv_categoryS'", RecyclerView.class);
        target.filter_layout = Utils.findRequiredViewAsType(view, R.id.filter_layout, "field 'filter_layout'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LottieAnimationView.class);
        View view2 = Utils.findRequiredView(view, R.id.filter_genre, "method 'onGenreFilterClicks'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGenreFilterClicks();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.filter_year, "method 'onYearFilterClicks'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearFilterClicks();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.filter_country, "method 'onCountryFilterClicks'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCountryFilterClicks();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.last_update, "method 'onLastUpdateClicks'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLastUpdateClicks();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.netflix_tv, "method 'onNetflixClicks'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetflixClicks();
            }
        });
    }

    /**
     * The body is empty, so the fields keep their views after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
