/*
 * Screen listing the recent updates of the type named in the intent's type extra. onCreate picks a
 * layout, asks LastUpdateViewModel for that type's updates, and hands the items list to
 * AdapterLastUpdate; each result replaces the list's contents. Clicking a row opens series
 * details, plays a movie URL or launches a live channel, according to the item's type. D-pad moves
 * are throttled, so holding a direction steps through rows at a bounded rate.
 */
package app.zalvino.com.ui.lastUpdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.lastUpdateModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LastUpdateViewModel;
import app.zalvino.com.ui.exo.PlayerExo;
import app.zalvino.com.ui.live.LiveZalPlayer;
import app.zalvino.com.ui.vod.SeriesInfoActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

public class LastUpdateActivity extends AppCompatActivity
        implements
        AdapterLastUpdate.OnItemActionListener {

    /**
     * The adapter reads this same list object; change it on the main thread and follow each change
     * with a notify call.
     */
    private List<lastUpdateModel> items = new ArrayList<>();
    /**
     * Replaced by the type extra when present. Without the extra no request is made and the
     * spinner stays visible.
     */
    private String contentType = "series";
    private AdapterLastUpdate adapter;
    private LastUpdateViewModel viewModel;

    private void hideSystemUi() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Empties and refills the list in place rather than replacing it, because the adapter holds
     * this same object.
     */
    private void showItems(List<lastUpdateModel> list) {
        loginLoadingView.setVisibility(View.GONE);

        items.clear();
        adapter.notifyDataSetChanged();

        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    PrefsManager session;
    @BindView(R.id.last_update_rv)
    RecyclerView laRecyclerView;
    @BindView(R.id.iconsLayout)
    LinearLayout iconsLayout;
    @BindView(R.id.linearLive)
    LinearLayout linearLive;
    @BindView(R.id.liveImage)
    ImageView liveImage;
    @BindView(R.id.seriesImage)
    ImageView seriesImage;
    @BindView(R.id.moviesImage)
    ImageView moviesImage;
    @BindView(R.id.loginLoadingView)
    ProgressBar loginLoadingView;
    @BindView(R.id.linearMovies)
    LinearLayout linearMovies;
    @BindView(R.id.linearSeries)
    LinearLayout linearSeries;
    @BindView(R.id.seriesText)
    TextView seriesText;
    @BindView(R.id.moviesText)
    TextView moviesText;
    @BindView(R.id.liveText)
    TextView liveText;

    @Override
    public void onItemClicked(lastUpdateModel item) {
        // An item whose type is not series, movie or live is ignored.
        switch (item.getType()) {
            case "series":
                Intent intent = new Intent(LastUpdateActivity.this,
                        SeriesInfoActivity.class);

                intent.putExtra("type", "series");
                // The id and container must be numeric strings, or Integer.valueOf and parseInt
                // throw NumberFormatException. The container is sent as the episode id.
                intent.putExtra("seriesId", Integer.valueOf(item.getId()));
                intent.putExtra("categoryId", item.getCategory());
                intent.putExtra("seriesImg", item.getImg());
                intent.putExtra("episodeId", Integer.parseInt(item.getContainer()));
                startActivity(intent);
                break;
            case "movie":
                PlayerExo.launchUrl(LastUpdateActivity.this, item.getUrl(), item.getName());

                break;
            case "live":
                LiveZalPlayer.launch(LastUpdateActivity.this, item.getId());

                break;
        }
    }

    @Override
    public void onItemFocusChanged(lastUpdateModel item, Boolean hasFocus, int index) {

    }

    /**
     * Cleared while the debounce timer runs; D-pad moves are accepted only when it is true.
     */
    Boolean keyReady = true;
    CountDownTimer keyTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int deviceType = ZalApp.getDeviceType(this);
        // Type 0 uses the phone layout; types 1 and 2 use the TV layout.
        switch (deviceType) {
            case 0:
                setContentView(R.layout.activity_last_update_phone);

                break;

            case 1:
                setContentView(R.layout.activity_last_update_tv);

                break;
            case 2:
                setContentView(R.layout.activity_last_update_tv);
                break;

        }
        ButterKnife.bind(this);


        viewModel = new ViewModelProvider(this).get(LastUpdateViewModel.class);
        session = ZalApp.getPrefs();

        loginLoadingView.setVisibility(View.VISIBLE);
        if (getIntent().getStringExtra("type") != null) {
            contentType = getIntent().getStringExtra("type");
            // LiveData delivers only once the activity is started, so the adapter created below is
            // set before showItems first runs.
            viewModel.getLastUpdates(contentType).observe(this, updates -> showItems(updates));
        }

        adapter = new AdapterLastUpdate(this, items, this);
        laRecyclerView.setAdapter(adapter);

        ZalApp.getInstance();
    }

    // Blocks repeated D-pad moves for a short time after each one.
    private void startKeyDebounce() {
        keyReady = false;
        // The 100 ms ticks do nothing; only the finish after 250 ms matters, and each accepted
        // move starts a fresh timer.
        keyTimer = new CountDownTimer(250, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                keyReady = true;
            }
        };
        keyTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 0, 100 and 300 ms: the first is passed on and starts the timer, the second is
        // swallowed by returning true so focus stays put, and the third comes after the 250 ms
        // window and is accepted. Non-D-pad keys go straight to default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (!keyReady) {
                return true;
            }
            startKeyDebounce();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start so the bars stay hidden after returning from a player or
        // details screen.
        hideSystemUi();
    }
}
