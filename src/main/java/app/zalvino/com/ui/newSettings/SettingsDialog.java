/*
 * Builds the settings dialog from its layout and sets each control to the value stored in
 * PrefsManager. Every later change is written straight back. Radio groups are matched by tag:
 * check selects the button whose tag equals the stored value as a string, and the change listeners
 * read the tag of the newly checked button.
 */
package app.zalvino.com.ui.newSettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import app.zalvino.com.ZalApp;
import app.zalvino.com.prefs.PrefsManager;

import com.lionziptv.app.R;

/**
 * The settings the other screens read: language, player type (1 VLC or the player library,
 * 2 ExoPlayer), live view type (1 the channel browser, 2 the full-screen live player) and
 * open-direct (Home opens live TV at once). Each choice is saved as soon as it is made; each radio
 * button's tag is the value it saves.
 */
public class SettingsDialog extends DialogFragment {

    public static SettingsDialog newInstance() {
        return new SettingsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_settings, container, false);
        PrefsManager prefs = ZalApp.getPrefs();

        RadioGroup language = view.findViewById(R.id.settings_language);
        // The button is selected before the listener is attached, so this initial check does not
        // write the value back.
        check(language, prefs.getLanguage());
        language.setOnCheckedChangeListener((group, id) ->
                prefs.setLanguage((String) group.findViewById(id).getTag()));

        RadioGroup playerType = view.findViewById(R.id.settings_player_type);
        // Numbers are matched by their string form; a stored player type of 2 selects the button
        // tagged "2".
        check(playerType, String.valueOf(prefs.getPlayerType()));
        playerType.setOnCheckedChangeListener((group, id) ->
                prefs.setPlayerType(Integer.parseInt((String) group.findViewById(id).getTag())));

        RadioGroup liveViewType = view.findViewById(R.id.settings_live_view_type);
        check(liveViewType, String.valueOf(prefs.getLiveViewType()));
        liveViewType.setOnCheckedChangeListener((group, id) ->
                prefs.setLiveViewType(Integer.parseInt((String) group.findViewById(id).getTag())));

        CheckBox openDirect = view.findViewById(R.id.settings_open_direct);
        openDirect.setChecked(prefs.getOpenDirect());
        openDirect.setOnCheckedChangeListener((button, checked) -> prefs.setOpenDirect(checked));
        return view;
    }

    /**
     * findViewWithTag compares tags with equals, so a button's tag must be a String equal to value
     * to be found.
     */
    private static void check(RadioGroup group, String value) {
        ((RadioButton) group.findViewWithTag(value)).setChecked(true);
    }
}
