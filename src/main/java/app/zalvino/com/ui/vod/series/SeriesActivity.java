package app.zalvino.com.ui.vod.series;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.series.SeriesModel;
import app.zalvino.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.MainViewModel;
import app.zalvino.com.ui.VodViewModel;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.ui.vod.SeriesInfoActivity;
import app.zalvino.com.utils.LocaleHelper;
import app.zalvino.com.utils.WrapContentGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Series beside their categories (Search, Favourites, All, Settings, then the panel's), with a
 * search pane and a settings pane: help, category lock, update, lock password, sign out and buy.
 */
public class SeriesActivity extends AppCompatActivity implements AdapterSeriesCategories.CategoryListener, AdapterSeries.SeriesListener {

    @BindView(R.id.help_View)
    ConstraintLayout help_View;
    @BindView(R.id.first_layout_help)
    LinearLayout first_layout_help;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_activationCode)
    TextView tv_activationCode;
    @BindView(R.id.tv_OS_Version)
    TextView tv_OS_Version;
    @BindView(R.id.tv_Date)
    TextView tv_Date;
    @BindView(R.id.tv_App_Version)
    TextView tv_App_Version;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_macAddress)
    TextView tv_macAddress;
    @BindView(R.id.customizeSettingsView)
    ConstraintLayout customizeSettingsView;
    @BindView(R.id.linearReboot)
    LinearLayout linearReboot;
    @BindView(R.id.linearShowEPG)
    LinearLayout linearShowEPG;
    @BindView(R.id.checkboxEPG)
    CheckBox checkboxEPG;
    @BindView(R.id.checkboxReboot)
    CheckBox checkboxReboot;
    @BindView(R.id.linearAspectRatio)
    LinearLayout linearAspectRatio;
    @BindView(R.id.linearClearDisk)
    LinearLayout linearClearDisk;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_lock_category)
    TextView tv_lock_category;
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
    @BindView(R.id.categoryLayoutMenu)
    LinearLayout categoryLayoutMenu;
    @BindView(R.id.rv_categorySubMenu)
    RecyclerView rv_categoryS;

    private PrefsManager prefs;
    private LastUpdateViewModel seriesViewModel;
    private VodViewModel vodViewModel;
    private LiveViewModel viewModel;
    private AdapterSeriesCategories categoriesAdapter;
    private AdapterSeries seriesAdapter;
    private AdapterSeries searchAdapter;
    private final List<SeriesCategoriesModel> categoryList = new ArrayList<>();
    private final List<SeriesModel> seriesList = new ArrayList<>();
    private final List<SeriesModel> searchList = new ArrayList<>();
    private SeriesCategoriesModel selectedCategory;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, new PrefsManager(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_main);
        ButterKnife.bind(this);
        prefs = ZalApp.getPrefs();
        seriesViewModel = ViewModelProviders.of(this).get(LastUpdateViewModel.class);
        vodViewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);

        categoriesAdapter = new AdapterSeriesCategories(this, categoryList, this);
        rv_SeriesCategories.setLayoutManager(new LinearLayoutManager(this));
        rv_SeriesCategories.setAdapter(categoriesAdapter);
        seriesAdapter = new AdapterSeries(seriesList, this, this);
        rv_Series.setLayoutManager(new WrapContentGridLayoutManager(this, 5));
        rv_Series.setAdapter(seriesAdapter);
        searchAdapter = new AdapterSeries(searchList, this, this);
        rv_search_series.setLayoutManager(new WrapContentGridLayoutManager(this, 5));
        rv_search_series.setAdapter(searchAdapter);
        ed_search_series.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchSeries(s.toString());
            }
        });

        seriesViewModel.getCategories().observe(this, this::setCategories);
    }

    /** Search (-4), Favourites (-1), All (-2) and Settings (-3) come first; All opens at the start. */
    private void setCategories(List<SeriesCategoriesModel> e) {
        if (e == null)
            return;
        categoryList.clear();
        categoryList.addAll(e);
        categoryList.add(0, new SeriesCategoriesModel("-4", getString(R.string.search), 0));
        categoryList.add(1, new SeriesCategoriesModel("-1", getString(R.string.favourites), 0));
        categoryList.add(2, new SeriesCategoriesModel("-2", getString(R.string.all), 0));
        categoryList.add(3, new SeriesCategoriesModel("-3", getString(R.string.live_settings), 0));
        if (selectedCategory == null) {
            categoriesAdapter.setSelectedPosition(2);
            onCategoryOpened(categoryList.get(2));
        }
        categoriesAdapter.notifyDataSetChanged();
    }

    /** Shows one pane (series, search, settings or help) in place of the others. */
    private void showPane(View pane) {
        rv_Series.setVisibility(pane == rv_Series ? View.VISIBLE : View.GONE);
        linearSeriesSearch.setVisibility(pane == linearSeriesSearch ? View.VISIBLE : View.GONE);
        customizeSettingsView.setVisibility(pane == customizeSettingsView ? View.VISIBLE : View.GONE);
        help_View.setVisibility(pane == help_View ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCategoryOpened(SeriesCategoriesModel cat) {
        switch (cat.getCategoryId()) {
            case "-4":
                showPane(linearSeriesSearch);
                ed_search_series.requestFocus();
                break;
            case "-3":
                showPane(customizeSettingsView);
                break;
            default:
                selectedCategory = cat;
                new Thread(() -> {
                    List<SeriesModel> list = cat.getCategoryId().equals("-1")
                            ? vodViewModel.getFavoriteSeries() : seriesViewModel.getSeriesByCategory(cat.getCategoryId());
                    runOnUiThread(() -> {
                        seriesList.clear();
                        seriesList.addAll(list);
                        seriesAdapter.notifyDataSetChanged();
                        showPane(rv_Series);
                    });
                }).start();
                break;
        }
    }

    @Override
    public void onCategoryFocused(int position) {
    }

    /** In select mode a pick locks a panel category, or unlocks it when it is locked. */
    @Override
    public void onCategorySelectClick(SeriesCategoriesModel cat, int pos) {
        if (cat.getCategoryId().startsWith("-"))
            return;
        cat.setIsLocked(cat.getIsLocked() == 1 ? 0 : 1);
        categoriesAdapter.notifyItemChanged(pos);
        new Thread(() -> ZalApp.getDatabase().getAppDao().updateSeriesCategories(cat)).start();
    }

    private void searchSeries(String text) {
        new Thread(() -> {
            List<SeriesModel> found = vodViewModel.searchSeries(text);
            runOnUiThread(() -> {
                searchList.clear();
                searchList.addAll(found);
                searchAdapter.notifyDataSetChanged();
            });
        }).start();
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

    @OnClick(R.id.tv_help)
    void showHelp() {
        showPane(help_View);
        help_View.requestFocus();
        tv_App_Version.setText("1.0.7");
        tv_userName.setText(prefs.getUserName());
        tv_password.setText(prefs.getPassword());
        tv_macAddress.setText(prefs.getMac());
        tv_activationCode.setText(prefs.getActivationCode());
        String exp_Date = prefs.getExpirationDate();
        if (exp_Date != null) {
            tv_Date.setText(formatTimestamp(Long.parseLong(exp_Date)));
        }
        tv_OS_Version.setText(Build.MODEL + " - " + Build.VERSION.RELEASE);
        tv_device.setText(Build.MANUFACTURER);
    }

    private String formatTimestamp(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeInMillis(timeStamp * 1000L);
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
    }

    /** Turns the category list into its select mode (locks shown, a pick locks) and back. */
    @OnClick(R.id.tv_lock_category)
    void categoryLock() {
        categoriesAdapter.setSelectMode(!categoriesAdapter.isSelectMode());
        tv_lock_category.setSelected(categoriesAdapter.isSelectMode());
        categoriesAdapter.notifyDataSetChanged();
    }

    /** Downloads the panel's catalogue again (MainViewModel does on creation). */
    @OnClick(R.id.tv_update)
    void updateApp() {
        new MainViewModel(getApplication());
        f.h.a.a.a.c(this, getString(R.string.screens13_updating), Toast.LENGTH_SHORT, 3).show();
    }

    /** Asks for the old lock password and a new one; the new one is saved only when the old one is right. */
    @OnClick(R.id.tv_change_pass)
    void ChangePassword() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_change_password, null);
        EditText oldPassword = dialogLayout.findViewById(R.id.ed_old_password);
        EditText newPassword = dialogLayout.findViewById(R.id.ed_new_password);
        new AlertDialog.Builder(this).setTitle(R.string.screens13_change_pass).setView(dialogLayout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (oldPassword.getText().toString().equals(prefs.getPassLock())) {
                        prefs.setPassLock(newPassword.getText().toString());
                        f.h.a.a.a.c(this, getString(R.string.screens13_pass_changed), Toast.LENGTH_SHORT, 3).show();
                    } else {
                        f.h.a.a.a.c(this, getString(R.string.screens13_wrong_pass), Toast.LENGTH_SHORT, 3).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.tv_logOut)
    void SignOut() {
        prefs.clear();
        viewModel.clearData();
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
        finish();
    }

    /** Opens the subscription page. */
    @OnClick(R.id.tv_buy)
    void buy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.screens13_buy_url))));
    }
}
