/*
 * Binds the live screen's views into the activity. These are a help panel of device and account
 * text views, a settings panel of option rows and checkboxes, the main and category lists, and a
 * search box with its results list and a category menu. It also wires debounced taps on eight text
 * buttons to activity methods. Lookups are required and run in order, so a missing or wrongly
 * typed view throws IllegalStateException at that step, and nothing after it is bound. One local
 * view variable is reused for each button, and each listener calls through the final target, not
 * through that variable.
 */
package app.zalvino.com.ui.live.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class LiveActivity_ViewBinding implements Unbinder {

    public LiveActivity_ViewBinding(final LiveActivity target, View source) {

        // Help panel root and the text views that it fills with device and account details.
        target.help_View = Utils.findRequiredViewAsType(source, R.id.help_View, "field 'help_View'", ConstraintLayout.class);
        target.first_layout_help = Utils.findRequiredViewAsType(source, R.id.first_layout_help, "field 'first_layout_help'", LinearLayout.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_activationCode = Utils.findRequiredViewAsType(source, R.id.tv_activationCode, "field 'tv_activationCode'", TextView.class);
        target.tv_OS_Version = Utils.findRequiredViewAsType(source, R.id.tv_OS_Version, "field 'tv_OS_Version'", TextView.class);
        target.tv_Date = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date'", TextView.class);
        target.tv_App_Version = Utils.findRequiredViewAsType(source, R.id.tv_App_Version, "field 'tv_App_Version'", TextView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
        target.tv_macAddress = Utils.findRequiredViewAsType(source, R.id.tv_macAddress, "field 'tv_macAddress'", TextView.class);
        // Settings panel root, its option rows, and the two checkboxes for the EPG and reboot
        // options.
        target.customizeSettingsView = Utils.findRequiredViewAsType(source, R.id.customizeSettingsView, "field 'customizeSettingsView'", ConstraintLayout.class);
        target.linearReboot = Utils.findRequiredViewAsType(source, R.id.linearReboot, "field 'linearReboot'", LinearLayout.class);
        target.linearShowEPG = Utils.findRequiredViewAsType(source, R.id.linearShowEPG, "field 'linearShowEPG'", LinearLayout.class);
        target.checkboxEPG = Utils.findRequiredViewAsType(source, R.id.checkboxEPG, "field 'checkboxEPG'", CheckBox.class);
        target.checkboxReboot = Utils.findRequiredViewAsType(source, R.id.checkboxReboot, "field 'checkboxReboot'", CheckBox.class);
        target.linearAspectRatio = Utils.findRequiredViewAsType(source, R.id.linearAspectRatio, "field 'linearAspectRatio'", LinearLayout.class);
        target.linearClearDisk = Utils.findRequiredViewAsType(source, R.id.linearClearDisk, "field 'linearClearDisk'", LinearLayout.class);
        View view;
        // A button that the activity also keeps as a field is found once, cast to TextView, and
        // given the click listener from that same view.
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'showHelp'");
        target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
        // DebouncingOnClickListener shares one enabled flag across all debounced views. A tap on
        // any of them blocks taps on the others until the re-enable posted to the main thread
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lock_category, "field 'tv_lock_category' and method 'categoryLock'");
        target.tv_lock_category = Utils.castView(view, R.id.tv_lock_category, "field 'tv_lock_category'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.categoryLock();
            }
        });
        // Main list, category list, and the container that holds the category list.
        target.rv_Movies = Utils.findRequiredViewAsType(source, R.id.rv_Movies, "field 'rv_Movies'", RecyclerView.class);
        target.rv_MoviesCategories = Utils.findRequiredViewAsType(source, R.id.rv_MoviesCategories, "field 'rv_MoviesCategories'", RecyclerView.class);
        target.rv_categoryLayout = Utils.findRequiredViewAsType(source, R.id.rv_categoryLayout, "field 'rv_categoryLayout'", LinearLayout.class);

        // Search input, its results list, and the panel that contains them.
        target.ed_search_movies = Utils.findRequiredViewAsType(source, R.id.ed_search_movies, "field 'ed_search_movies'", EditText.class);
        target.rv_search_movies = Utils.findRequiredViewAsType(source, R.id.rv_search_movies, "field 'rv_search_movies'", RecyclerView.class);
        target.linearMoviesSearch = Utils.findRequiredViewAsType(source, R.id.linearMoviesSearch, "field 'linearMoviesSearch'", LinearLayout.class);
        target.categoryLayoutMenu = Utils.findRequiredViewAsType(source, R.id.categoryLayoutMenu, "field 'categoryLayoutMenu'", LinearLayout.class);
        // The field name differs from the layout id: rv_categoryS holds the view whose id is
        // rv_categorySubMenu.
        target.rv_categoryS = Utils.findRequiredViewAsType(source, R.id.rv_categorySubMenu, "field 'rv_categoryS'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_player, "field 'tv_change_player' and method 'ChangePlayer'");
        target.tv_change_player = Utils.castView(view, R.id.tv_change_player, "field 'tv_change_player'", TextView.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ChangePlayer();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_open_record_file, "field 'tv_open_record_file' and method 'openFolder'");
        target.tv_open_record_file = Utils.castView(view, R.id.tv_open_record_file, "field 'tv_open_record_file'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFolder();
            }
        });


        // The last four buttons are bound only for their listeners, and the activity keeps no
        // field for them.
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'updateApp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_pass, "method 'ChangePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ChangePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logOut, "method 'SignOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SignOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buy();
            }
        });
    }

    /**
     * Clears no field and removes no listener, so the activity's view references stay set after
     * unbind.
     */
    @Override
    public void unbind() {

    }
}
