/*
 * Lists saved channels from LiveViewModel and, when one is picked, copies its name, user name,
 * password and URL into the app preferences and replaces itself with the Login screen. The adapter
 * and showChannels share one ArrayList, so each LiveData update refills that list in place.
 * onCreate binds views and registers the observer before setupAdapter creates the adapter.
 */
package app.zalvino.com.ui.skipLogin.localChannels;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.data.model.users.UserModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.login.Login;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lionziptv.app.R;

import java.util.ArrayList;
import java.util.List;

public class LocalChannelsActivity extends AppCompatActivity implements AdapterLocalChannels.OnChannelClickListener {
    @BindView(R.id.local_channels_rv)
    RecyclerView channelsRv;
    @BindView(R.id.empty_data)
    TextView emptyData;
    private AdapterLocalChannels adapter;
    /**
     * Created as an ArrayList because setupAdapter casts it to ArrayList when handing it to the
     * adapter.
     */
    private List<UserModel> channels = new ArrayList<>();
    private PrefsManager session;
    private LiveViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list_tv);
        ZalApp.setLocale(this, ZalApp.getPrefs().getLanguage());
        int deviceType = ZalApp.getDeviceType(this);
        // Device types 0, 1 and 2 all get the same TV list layout.
        switch (deviceType) {
            case 0:
            case 1:
            case 2:
                setContentView(R.layout.activity_videos_list_tv);
                break;
        }
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
        // LiveData delivers to a lifecycle observer only once the activity is started, which is
        // after onCreate returns, so adapter already exists when showChannels first runs.
        viewModel.getLocalChannels().observe(this, this::showChannels);
        session = ZalApp.getPrefs();
        setupAdapter();
    }

    /**
     * Refills the same list object the adapter holds, so the adapter sees new data without being
     * rebuilt. An empty result hides the list and shows the empty label; a later non-empty one
     * shows the list again.
     */
    private void showChannels(List<UserModel> data) {
        channels.clear();
        channels.addAll(data);
        if (channels.size() > 0) {
            channelsRv.setVisibility(View.VISIBLE);
            emptyData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            channelsRv.setVisibility(View.GONE);
            emptyData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onChannelSelected(UserModel channel) {
        // All four values are written to the session before navigating, so they are in place when
        // Login starts.
        session.setAnyName(channel.getName());
        session.setUserName(channel.getUserName());
        session.setPassword(channel.getPassword());
        session.setBaseUrl(channel.getUrl());
        navigateToLogin();
    }

    private void navigateToLogin() {
        startActivity(new Intent(this, Login.class));
        // finish removes this screen from the back stack, so Back from Login does not return to
        // the list.
        finish();
    }

    private void setupAdapter() {
        adapter = new AdapterLocalChannels(this, (ArrayList<UserModel>) channels, this);
        channelsRv.setAdapter(adapter);
    }
}
