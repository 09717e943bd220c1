/*
 * Holds what the live and series screens share: the bound settings and help views, the lock
 * password check, and the switch between the item list, search, settings and help panes. A
 * subclass binds its views, then calls setPanes with its list pane, search pane and search field.
 * From then on showPane can swap the four panes, and typed text reaches the subclass's search.
 * fillCategories puts first the fixed entries whose negative ids openPane recognises. showItems
 * reads a list on a new thread and applies it to an adapter's list on the UI thread.
 */
package app.zalvino.com.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import androidx.recyclerview.widget.RecyclerView;

import app.zalvino.com.ZalApp;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.ui.MainViewModel;
import app.zalvino.com.ui.login.Login;
import app.zalvino.com.utils.LocaleHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * What LiveActivity and SeriesActivity share: items beside their categories (Search, Favourites,
 * All, Settings, then the panel's), a search pane, and a settings pane with help, update, lock
 * password, sign out and buy. The fields are public: each screen's _ViewBinding assigns them.
 */
public abstract class SettingsPaneActivity extends AppCompatActivity {

    @BindView(R.id.help_View)
    public ConstraintLayout help_View;
    @BindView(R.id.first_layout_help)
    public LinearLayout first_layout_help;
    @BindView(R.id.tv_device)
    public TextView tv_device;
    @BindView(R.id.tv_activationCode)
    public TextView tv_activationCode;
    @BindView(R.id.tv_OS_Version)
    public TextView tv_OS_Version;
    @BindView(R.id.tv_Date)
    public TextView tv_Date;
    @BindView(R.id.tv_App_Version)
    public TextView tv_App_Version;
    @BindView(R.id.tv_userName)
    public TextView tv_userName;
    @BindView(R.id.tv_password)
    public TextView tv_password;
    @BindView(R.id.tv_macAddress)
    public TextView tv_macAddress;
    @BindView(R.id.customizeSettingsView)
    public ConstraintLayout customizeSettingsView;
    @BindView(R.id.linearReboot)
    public LinearLayout linearReboot;
    @BindView(R.id.linearShowEPG)
    public LinearLayout linearShowEPG;
    @BindView(R.id.checkboxEPG)
    public CheckBox checkboxEPG;
    @BindView(R.id.checkboxReboot)
    public CheckBox checkboxReboot;
    @BindView(R.id.linearAspectRatio)
    public LinearLayout linearAspectRatio;
    @BindView(R.id.linearClearDisk)
    public LinearLayout linearClearDisk;
    @BindView(R.id.tv_help)
    public TextView tv_help;
    @BindView(R.id.tv_lock_category)
    public TextView tv_lock_category;
    @BindView(R.id.categoryLayoutMenu)
    public LinearLayout categoryLayoutMenu;
    @BindView(R.id.rv_categorySubMenu)
    public RecyclerView rv_categoryS;

    /**
     * Both are set in onCreate, so subclasses must call super.onCreate before using them.
     */
    protected PrefsManager prefs;
    protected LiveViewModel viewModel;
    /**
     * Null until setPanes runs; showPane uses these without a check.
     */
    private View listPane;
    private View searchPane;
    private EditText searchText;

    /** Makes one of the screen's category entries. */
    protected interface CategoryMaker<C> {
        /**
         * Lets fillCategories make the fixed entries in whichever model type the subclass lists.
         */
        C make(String categoryId, String categoryName);
    }

    /** Reads a list (not on the main thread). */
    protected interface ListReader<T> {
        /**
         * showItems calls this on a worker thread, so it may block, for example on a database
         * query.
         */
        List<T> read();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so prefs is still unset; the language is read through a
        // PrefsManager on the incoming context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, new PrefsManager(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = ZalApp.getPrefs();
        viewModel = ViewModelProviders.of(this).get(LiveViewModel.class);
    }

    /** The screen's item list and search pane (once bound); typing in searchText calls search. */
    protected void setPanes(View listPane, View searchPane, EditText searchText) {
        this.listPane = listPane;
        this.searchPane = searchPane;
        this.searchText = searchText;
        // afterTextChanged fires once per edit, deletions included, so every change starts a new
        // search.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    /** Shows what the search pane's text finds. */
    protected abstract void search(String text);

    /** Search (-4), Favourites (-1), All (-2) and Settings (-3) come before the panel's categories. */
    protected <C> void fillCategories(List<C> shown, List<C> loaded, CategoryMaker<C> maker) {
        shown.clear();
        shown.addAll(loaded);
        // Each add shifts the loaded entries right, so the result is always Search, Favourites,
        // All, Settings, then the loaded ones. Example: [A, B] becomes [Search, Favourites, All,
        // Settings, A, B].
        shown.add(0, maker.make("-4", getString(R.string.search)));
        shown.add(1, maker.make("-1", getString(R.string.favourites)));
        shown.add(2, maker.make("-2", getString(R.string.all)));
        shown.add(3, maker.make("-3", getString(R.string.live_settings)));
    }

    /** Opens the search (-4) or settings (-3) pane; false for a category of items. */
    protected boolean openPane(String categoryId) {
        // A switch on a String throws NullPointerException for a null id, so categoryId must be
        // non-null.
        switch (categoryId) {
            case "-4":
                showPane(searchPane);
                // Focus moves into the search field so that typing starts there at once.
                searchText.requestFocus();
                return true;
            case "-3":
                showPane(customizeSettingsView);
                return true;
            default:
                // Favourites (-1), All (-2) and the panel's ids come here, and the caller loads
                // their items.
                return false;
        }
    }

    /** Shows one pane (items, search, settings or help) in place of the others. */
    private void showPane(View pane) {
        // All four views must be non-null, so setPanes must have run. The pane passed in is shown
        // and every other one is hidden.
        for (View view : new View[]{listPane, searchPane, customizeSettingsView, help_View})
            view.setVisibility(view == pane ? View.VISIBLE : View.GONE);
    }

    /** Reads the items off the main thread and shows them in place of the adapter's; then the item list, if asked. */
    protected <T> void showItems(ListReader<T> reader, List<T> items, RecyclerView.Adapter<?> adapter, boolean showList) {
        new Thread(() -> {
            // The read happens off the main thread, and its list is copied into items only on the
            // UI thread.
            List<T> list = reader.read();
            runOnUiThread(() -> {
                // items must be the list the adapter draws from; clearing, refilling and notifying
                // happen together in one UI step.
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                // Refreshes that pass false leave whichever pane is showing.
                if (showList)
                    showPane(listPane);
            });
        }).start();
    }

    /** Asks for the lock password and runs open when it is right; a wrong one is refused. */
    protected void askLockPassword(Runnable open) {
        EditText password = new EditText(this);
        // The password variation masks the typed text.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        new AlertDialog.Builder(this).setTitle(R.string.login_password).setView(password)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The typed text must equal the saved lock password exactly, case included;
                    // the negative button only closes the dialog.
                    if (password.getText().toString().equals(prefs.getPassLock()))
                        open.run();
                    else
                        f.h.a.a.a.c(this, getString(R.string.wrong_pass), Toast.LENGTH_SHORT, 3).show();
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.tv_help)
    public void showHelp() {
        // The help pane replaces the other panes before its fields are filled.
        showPane(help_View);
        help_View.requestFocus();
        tv_App_Version.setText("1.0.7");
        tv_userName.setText(prefs.getUserName());
        tv_password.setText(prefs.getPassword());
        tv_macAddress.setText(prefs.getMac());
        tv_activationCode.setText(prefs.getActivationCode());
        // The expiration is stored as text holding seconds. A null value leaves the date field
        // unchanged, and text that is not a whole number makes Long.parseLong throw
        // NumberFormatException.
        String exp_Date = prefs.getExpirationDate();
        if (exp_Date != null) {
            tv_Date.setText(formatTimestamp(Long.parseLong(exp_Date)));
        }
        // The model and the Android release form the OS line; the manufacturer fills the device
        // line.
        tv_OS_Version.setText(Build.MODEL + " - " + Build.VERSION.RELEASE);
        tv_device.setText(Build.MANUFACTURER);
    }

    private String formatTimestamp(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        // The value is in seconds, so it is multiplied by 1000 to get milliseconds.
        cal.setTimeInMillis(timeStamp * 1000L);
        // The default zone's offset at that instant is added before formatting. Example: in a zone
        // two hours ahead, 60 seconds gives 60,000 ms, plus 7,200,000 ms.
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        // The pattern is year-month-day and hour:minute on a 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
    }

    /** Downloads the panel's catalogue again (MainViewModel does on creation). */
    @OnClick(R.id.tv_update)
    public void updateApp() {
        // The model is built only for the download it starts, and no reference is kept. The
        // message shows at once, not when the download ends.
        new MainViewModel(getApplication());
        f.h.a.a.a.c(this, getString(R.string.updating), Toast.LENGTH_SHORT, 3).show();
    }

    /** Asks for the old lock password and a new one; the new one is saved only when the old one is right. */
    @OnClick(R.id.tv_change_pass)
    public void ChangePassword() {
        // Inflated with no parent; setView attaches it to the dialog.
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_change_password, null);
        EditText oldPassword = dialogLayout.findViewById(R.id.ed_old_password);
        EditText newPassword = dialogLayout.findViewById(R.id.ed_new_password);
        new AlertDialog.Builder(this).setTitle(R.string.change_pass).setView(dialogLayout)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (oldPassword.getText().toString().equals(prefs.getPassLock())) {
                        // The new text is saved as typed, with no check on its length.
                        prefs.setPassLock(newPassword.getText().toString());
                        f.h.a.a.a.c(this, getString(R.string.pass_changed), Toast.LENGTH_SHORT, 3).show();
                    } else {
                        f.h.a.a.a.c(this, getString(R.string.wrong_pass), Toast.LENGTH_SHORT, 3).show();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @OnClick(R.id.tv_logOut)
    public void SignOut() {
        // Saved settings and the view model's data are cleared before the login screen opens.
        prefs.clear();
        viewModel.clearData();
        Intent intent = new Intent(this, Login.class);
        // The login screen gets "fromActivity" set to true.
        intent.putExtra("fromActivity", true);
        startActivity(intent);
        // finish removes this screen, so Back from the login screen does not return to it.
        finish();
    }

    /** Opens the subscription page. */
    @OnClick(R.id.tv_buy)
    public void buy() {
        // The address comes from the buy_url string resource and opens in whatever app handles
        // ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.buy_url))));
    }
}
