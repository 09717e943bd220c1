/*
 * Home screen that picks a phone or TV layout from the device type, wires the live, movies, series
 * and settings tiles to their screens, and shows the saved expiry date. onCreate keeps a fixed
 * order: apply the saved language, set the layout, bind views, read the preference store into
 * session, optionally jump straight to live, then set focus and click handlers. System bars are
 * hidden again in every onStart, so they stay hidden when the screen returns from another
 * activity.
 */
package app.zalvino.com.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import app.zalvino.com.ZalApp;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.MainViewModel;
import app.zalvino.com.ui.live.NewLiveActivity;
import app.zalvino.com.ui.live.activity.LiveActivity;
import app.zalvino.com.ui.newSettings.SettingsDialog;
import app.zalvino.com.ui.vod.movies.NewMoviesActivity;
import app.zalvino.com.ui.vod.series.NewSeriesActivity;
import app.zalvino.com.utils.LocaleHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lionziptv.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class HomeActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Assigned in onCreate from ZalApp and null before that, which is why attachBaseContext builds
     * its own PrefsManager.
     */
    private PrefsManager session;

    @BindView(R.id.expireDateTv)
    TextView expireDateTv;
    @BindView(R.id.liveLayout)
    ConstraintLayout liveLayout;
    @BindView(R.id.vodLayout)
    ConstraintLayout vodLayout;
    @BindView(R.id.seriesLayout)
    ConstraintLayout seriesLayout;

    @BindView(R.id.settings)
    ImageView imgSetting;

    /**
     * Opens the live screen straight away when the open-direct preference is set. Live view type 1
     * picks ui.live.NewLiveActivity and any other value picks ui.live.activity.LiveActivity, the
     * same rule onClick uses.
     */
    private void startLiveActivity() {
        if (session.getOpenDirect()) {
            Intent intent = session.getLiveViewType() == 1
                    ? new Intent(this, NewLiveActivity.class)
                    : new Intent(this, LiveActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Takes Unix seconds: 1700000000 becomes 1700000000000 ms. The default zone's offset at that
     * instant is then added (3600000 ms for a zone one hour ahead of UTC) before the formatter
     * prints day, full month name in the saved language, and year.
     */
    private String formatExpireDate(long expiryTimestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy",
                new Locale(session.getLanguage()));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(expiryTimestamp * 1000);

        TimeZone tz = TimeZone.getDefault();
        calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));

        return sdf.format(calendar.getTime());
    }

    /**
     * Sticky immersive mode lets a swipe show the bars briefly, after which they hide again with
     * no app code.
     */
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
     * A default is written only when no code is saved, so a code already set is kept.
     */
    private void setDefaultPassLock() {
        if (session.getPassLock() == null) {
            session.setPassLock("0000");
        }
    }

    /**
     * With nothing saved, the label keeps its layout text. A non-numeric string makes
     * Long.parseLong throw NumberFormatException, which is not caught here.
     */
    private void showExpireDate() {
        String expiry = session.getExpirationDate();
        if (expiry != null) {
            long millis = Long.parseLong(expiry);
            expireDateTv.setText(formatExpireDate(millis));
        }
    }

    private void focusVodLayout() {
        vodLayout.requestFocus();
    }

    private void setClickListeners() {
        imgSetting.setOnClickListener(this);
        liveLayout.setOnClickListener(this);
        vodLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, while session is still unset. A fresh PrefsManager over the base
        // context supplies the language that wraps the context's locale.
        super.attachBaseContext(LocaleHelper.setLocale(base, new PrefsManager(base).getLanguage()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // A view with any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.liveLayout:
                intent = session.getLiveViewType() == 1
                        ? new Intent(this, NewLiveActivity.class)
                        : new Intent(this, LiveActivity.class);
                startActivity(intent);
                break;

            case R.id.vodLayout:
                intent = new Intent(this, NewMoviesActivity.class);
                startActivity(intent);
                break;

            case R.id.seriesLayout:
                intent = new Intent(this, NewSeriesActivity.class);
                startActivity(intent);
                break;

            case R.id.settings:
                SettingsDialog.newInstance().show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalApp.setLocale(this, ZalApp.getPrefs().getLanguage());
        setContentView(R.layout.activity_home);

        int deviceType = ZalApp.getDeviceType(this);
        // Device type 0 gets the phone layout and any other value gets the TV layout; this call
        // replaces the content set just above.
        setContentView(deviceType != 0
                ? R.layout.activity_choose_tv
                : R.layout.activity_choose_phone);

        // Must follow setContentView, because binding looks up views in the layout just set.
        ButterKnife.bind(this);
        session = ZalApp.getPrefs();

        MainViewModel viewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        // Each helper below reads session, so they run after it is assigned. The home screen still
        // finishes setting up when the live screen opens on top.
        startLiveActivity();
        focusVodLayout();
        setClickListeners();
        setDefaultPassLock();
        showExpireDate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
    }
}
