/*
 * Lets a user add a stream by typing a URL and an optional name, stores it through the shared
 * LiveViewModel, and opens LocalChannelsActivity, which the second button also opens without
 * adding anything. onCreate must run first: it picks the layout, binds the annotated views and
 * creates viewModel, and both click handlers rely on all three. An empty URL stops the add with a
 * field error, and an empty name is replaced by generateRandomName.
 */
package app.zalvino.com.ui.skipLogin;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.localChannels.LocalChannelModel;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.skipLogin.localChannels.LocalChannelsActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.util.Random;

public class SkipLoginActivity extends AppCompatActivity {
    @BindView(R.id.add_channel_txt)
    TextView addChannel;
    @BindView(R.id.channel_name_txt)
    EditText channelName;
    @BindView(R.id.channel_url_txt)
    EditText channelUrl;
    private LiveViewModel viewModel;

    @OnClick(R.id.add_channel_txt)
    void addChannel() {
        String url = channelUrl.getText().toString();
        String name = channelName.getText().toString();
        // Only the URL is required; the error shows on that field and nothing is saved or opened.
        if (url.isEmpty()) {
            channelUrl.setError(getResources().getString(R.string.channel_url_validation));
        } else {
            if (name.isEmpty()) {
                name = generateRandomName();
            }
            LocalChannelModel localChannelModel = new LocalChannelModel(name, url);
            viewModel.addLocalChannel(localChannelModel);
            // Both fields are cleared before leaving, so coming back shows an empty form.
            channelName.setText("");
            channelUrl.setText("");
            startActivity(new Intent(this, LocalChannelsActivity.class));

        }

    }

    @OnClick(R.id.previous_channel_txt)
    void previousUrls() {
        startActivity(new Intent(this, LocalChannelsActivity.class));
    }

    /**
     * Builds 0 to 9 characters, each from codes 32 to 127, since nextInt(96) gives 0..95 and 32 is
     * added.
     */
    public static String generateRandomName() {
        // Create a Random object
        Random random = new Random();

        // Generate a random number between 0 and 9
        int length = random.nextInt(10);

        // Create a StringBuilder object to store the string
        StringBuilder sb = new StringBuilder();

        // Append random characters to the string builder object
        for (int i = 0; i < length; i++) {
            int charCode = random.nextInt(96) + 32;
            char c = (char) charCode;
            sb.append(c);
        }

        // Return the string
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any layout is inflated, so whatever locale it sets applies to the views
        // inflated below.
        ZalApp.setLocale(this, ZalApp.getPrefs().getLanguage());
        int deviceType = ZalApp.getDeviceType(this);
        // Device types 1 and 2 get the TV layout; 0 gets the phone layout with the orientation
        // left to the system.
        switch (deviceType) {
            case 1:
            case 2:
                setContentView(R.layout.activity_skip_login_tv);
                break;
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setContentView(R.layout.activity_skip_login_phone);
                break;
        }
        // Binding must follow setContentView, because it looks the annotated views up in the
        // layout just set.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
    }
}
