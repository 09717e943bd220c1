/*
 * Fills the category list from LastUpdateViewModel's LiveData, opens a start category and shows
 * its series in a five-column grid. Search hits go to a separate grid, and both grids use this
 * activity as their listener. The lock button passes a callback to askLockPassword that switches
 * the category list into select mode. In that mode the list is refilled with every stored series
 * category, LiveData emissions are ignored, and a pick toggles and stores a category's lock
 * instead of opening it. Leaving select mode re-applies the last observed categories and reopens
 * the start category.
 */
package app.zalvino.com.ui.vod.series;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.live.activity.SettingsPaneActivity;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Series beside their categories, with the panes of SettingsPaneActivity; its settings pane also
 * has the category lock.
 */
public class SeriesActivity extends SettingsPaneActivity implements AdapterSeriesCategories.CategoryListener, AdapterSeries.SeriesListener {

    @BindView(R.id.tv_change_pass)
    TextView tv_change_pass;
    @BindView(R.id.rv_Series)
    RecyclerView rv_Series;
    @BindView(R.id.rv_SeriesCategories)
    RecyclerView rv_SeriesCategories;
    @BindView(R.id.ed_search_series)
    EditText ed_search_series;
    @BindView(R.id.rv_search_series)
    RecyclerView rv_search_series;
    @BindView(R.id.linearSeriesSearch)
    LinearLayout linearSeriesSearch;

    private LastUpdateViewModel seriesViewModel;
    private VodViewModel vodViewModel;
    private AdapterSeriesCategories categoriesAdapter;
    private AdapterSeries seriesAdapter;
    private AdapterSeries searchAdapter;
    /**
     * Filled in place, because the adapters keep these references.
     */
    private final List<SeriesCategoriesModel> categoryList = new ArrayList<>();
    private final List<SeriesModel> seriesList = new ArrayList<>();
    private final List<SeriesModel> searchList = new ArrayList<>();
    private SeriesCategoriesModel selectedCategory;
    /**
     * Kept so that leaving select mode can re-apply its last value without waiting for a new
     * emission.
     */
    private LiveData<List<SeriesCategoriesModel>> unlockedCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_main);
        ButterKnife.bind(this);
        seriesViewModel = ViewModelProviders.of(this).get(LastUpdateViewModel.class);
        vodViewModel = ViewModelProviders.of(this).get(VodViewModel.class);

        categoriesAdapter = new AdapterSeriesCategories(this, categoryList, this);
        rv_SeriesCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_SeriesCategories.setAdapter(categoriesAdapter);
        seriesAdapter = new AdapterSeries(seriesList, this, this);
        rv_Series.setLayoutManager(new WrapContentGridLayoutManager(this, 5));
        rv_Series.setAdapter(seriesAdapter);
        searchAdapter = new AdapterSeries(searchList, this, this);
        rv_search_series.setLayoutManager(new WrapContentGridLayoutManager(this, 5));
        rv_search_series.setAdapter(searchAdapter);
        setPanes(rv_Series, linearSeriesSearch, ed_search_series);

        unlockedCategories = seriesViewModel.getCategories();
        unlockedCategories.observe(this, this::setCategories);
    }

    /** All opens at the start. */
    private void setCategories(List<SeriesCategoriesModel> categories) {
        // In select mode categoryList holds every category for locking, so emissions are ignored
        // to keep it. A null list is ignored as well.
        if (categories == null || categoriesAdapter.isSelectMode())
            return;
        fillCategories(categoryList, categories, (id, name) -> new SeriesCategoriesModel(id, name, 0));
        // Only when nothing is open yet, so later emissions refresh the list without jumping away
        // from the open category.
        if (selectedCategory == null) {
            // categoryList must hold at least three entries after filling, or get(2) throws.
            categoriesAdapter.setSelectedPosition(2);
            onCategoryOpened(categoryList.get(2));
        }
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryOpened(SeriesCategoriesModel cat) {
        // When openPane takes the id, the category is neither remembered nor loaded.
        if (openPane(cat.getCategoryId()))
            return;
        selectedCategory = cat;
        // Id "-1" loads the favourite series from VodViewModel; every other id loads that
        // category's series from LastUpdateViewModel.
        showItems(() -> cat.getCategoryId().equals("-1")
                ? vodViewModel.getFavoriteSeries() : seriesViewModel.getSeriesByCategory(cat.getCategoryId()), seriesList, seriesAdapter, true);
    }

    @Override
    public void onCategoryFocused(int position) {
    }

    /** In select mode a pick locks a panel category, or unlocks it when it is locked. */
    @Override
    public void onCategorySelectClick(SeriesCategoriesModel cat, int pos) {
        // Ids beginning with "-" are never locked or unlocked.
        if (cat.getCategoryId().startsWith("-"))
            return;
        // Only 1 counts as locked, so any other value becomes 1.
        cat.setIsLocked(cat.getIsLocked() == 1 ? 0 : 1);
        categoriesAdapter.notifyItemChanged(pos);
        // The database write runs on its own thread, off the main thread. The row has already been
        // redrawn from the changed object.
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateSeriesCategories(cat)).start();
    }

    @Override
    protected void search(String text) {
        // Search results go to their own list and adapter and leave the open category's grid
        // untouched.
        showItems(() -> vodViewModel.searchSeries(text), searchList, searchAdapter, false);
    }

    @Override
    public void onSeriesFocusChanged(SeriesModel series, Boolean hasFocus, int position) {
    }

    /** A long press adds the series to the favourites or removes it. */
    @Override
    public void onSeriesLongClick(SeriesModel series, int position) {
        if (series.getFavorite() == 1) {
            seriesViewModel.removeFromFavorites(series);
        } else {
            seriesViewModel.addToFavorites(series);
            f.h.a.a.a.c(this, getString(R.string.added_to_fav), Toast.LENGTH_LONG, 3).show();
        }
        // Both grids are refreshed because the same series can appear in the category grid and
        // among the search hits.
        seriesAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSeriesClick(SeriesModel s) {
        Intent seriesIntent = new Intent(this, SeriesInfoActivity.class);
        seriesIntent.putExtra("type", "series");
        seriesIntent.putExtra("seriesId", s.getSeriesId());
        seriesIntent.putExtra("categoryId", s.getCategoryId());
        seriesIntent.putExtra("seriesImg", s.getCover());
        seriesIntent.putExtra("seriesName", s.getName());
        seriesIntent.putExtra("seriesFavorite", s.getFavorite());
        startActivity(seriesIntent);
    }

    /**
     * Turns the category list into its select mode (every category, locks shown, a pick locks),
     * once the lock password is given, and back to All.
     */
    @OnClick(R.id.tv_lock_category)
    void categoryLock() {
        // Select mode must be turned off before setCategories, which returns early while it is on.
        if (categoriesAdapter.isSelectMode()) {
            setSelectMode(false);
            // Clearing the open category makes setCategories reopen the start category.
            selectedCategory = null;
            // If nothing has been observed yet the value is null, and setCategories leaves the
            // list as it is.
            setCategories(unlockedCategories.getValue());
        } else {
            askLockPassword(() -> {
                setSelectMode(true);
                // Loads every stored series category straight from the DAO, not the observed list.
                showItems(() -> ZalApp.getDatabase().getAppDao().getAllSeriesCategories(), categoryList, categoriesAdapter, false);
            });
        }
    }

    private void setSelectMode(boolean on) {
        // The lock label's selected state mirrors the mode, and the full refresh redraws every
        // category row in the new mode.
        categoriesAdapter.setSelectMode(on);
        tv_lock_category.setSelected(on);
        categoriesAdapter.notifyDataSetChanged();
    }
}
