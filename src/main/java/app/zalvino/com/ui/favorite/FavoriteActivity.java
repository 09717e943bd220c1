/*
 * Shows favourite movies or series by reusing SearchActivity: the search box is hidden, and both
 * finder overrides ignore the text and return the favourite lists.
 */
package app.zalvino.com.ui.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.zalvino.com.data.model.movies.MoviesModel;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.ui.vod.search.SearchActivity;

import java.util.List;

/**
 * The favourite movies or series (type "movies" or "series"): the search screen without its
 * search box, listing what was marked.
 */
public class FavoriteActivity extends SearchActivity {

    public static void start(Context context, String type) {
        start(context, type, FavoriteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchText.setVisibility(View.GONE);
        // With the box hidden no typing can start a search, so this one load fills the list.
        load("");
    }

    @Override
    protected List<MoviesModel> findMovies(String text) {
        return vodViewModel.getFavoriteMovies();
    }

    @Override
    protected List<SeriesModel> findSeries(String text) {
        return vodViewModel.getFavoriteSeries();
    }
}
