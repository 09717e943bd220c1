/*
 * Drives the login screen: onCreate picks a phone or TV layout, binds views, disables inputs and,
 * when the network is up, starts observing AppStatusViewModel. Each status state leads to one of
 * three paths: a blocking update dialog, an APK install, or prefilling saved credentials, which
 * can trigger an automatic login. The login itself goes through LiveViewModel, whose Resource
 * results toggle the loading view, show an error, or save the session to preferences and the app
 * database before HomeActivity opens.
 */
package app.zalvino.com.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import app.zalvino.com.ZalApp;
import app.zalvino.com.data.model.Resource;
import app.zalvino.com.data.model.login.LoginResponse;
import app.zalvino.com.data.model.users.UserModel;
import app.zalvino.com.prefs.PrefsManager;
import app.zalvino.com.ui.home.HomeActivity;
import app.zalvino.com.ui.LiveViewModel;
import app.zalvino.com.utils.LocaleHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lionziptv.app.R;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class Login extends AppCompatActivity {


    @BindView(R.id.anyName_et)
    EditText anyName_et;
    @BindView(R.id.userName_et)
    EditText userName_et;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.url_et)
    EditText url_et;
    @BindView(R.id.tv_Login)
    TextView tv_Login;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.view_container)
    LinearLayout viewContainer;
    private LiveViewModel loginViewModel;
    private AppStatusViewModel appStatusViewModel;
    /**
     * Read from the launching intent's extra; when true, saved credentials are still prefilled but
     * automatic login is skipped.
     */
    Boolean fromActivity = false;
    private PrefsManager prefs;
    /**
     * Ties the unknown-sources settings screen's result back to onActivityResult.
     */
    private int installRequestCode = 11251;
    /**
     * Set only in handleUpdateState when an APK is ready; installApk returns immediately while it
     * is null.
     */
    File apkFile = null;

    /**
     * Returns false when there is no active network or it is not connected, after passing the
     * connection_error string to f.h.a.a.a.c; every caller stops its flow on false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo == null) || !networkInfo.isConnected()) {
            Log.e("checkNetworkConnection", "checkNetworkConnection");

            f.h.a.a.a.c(this, getResources().getString(R.string.connection_error), Toast.LENGTH_LONG, 3).show();
            return false;
        }
        return true;
    }

    /**
     * Only starts the request; the outcome arrives through the getLoginResult observer registered
     * in onCreate and is handled by handleLoginResource.
     */
    private void requestLogin(String base_url, String uname, String upass) {

        loginViewModel.login(base_url, uname, upass);

    }

    /**
     * From API 26, installing another package needs this app's unknown-sources grant. Without the
     * grant, the settings screen opens for this app's package and installApk resumes from
     * onActivityResult. Older versions install directly.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!this.getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                        .setData(Uri.parse(String.format("package:%s", "com.lionziptv.app"))), installRequestCode);
            } else {
                installApk();
            }
        } else {
            installApk();
        }
    }

    /**
     * EasyPermissions calls this again once request code 1 is granted; when the storage permission
     * is already held it returns without further action.
     */
    @AfterPermissionGranted(1)
    private void downloadApk() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "", 1, perms);
        }
    }

    /**
     * From API 24 a file URI can't be handed to another app, so the APK is exposed through the
     * FileProvider authority with read permission. Older versions pass the raw path, and the
     * process exits right after the installer starts. Only the newer path reaches finish.
     */
    private void installApk() {
        if (apkFile == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(
                    this,
                    "com.lionziptv.app.provider", apkFile);
            this.grantUriPermission(this.getPackageName(), apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(apkUri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } else {
            Uri apkUri = Uri.parse("file://" + apkFile.getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            System.exit(0);
        }

        this.finish();
    }

    /**
     * Precedence: updateRequired always shows the dialog; otherwise a busy state is ignored;
     * otherwise a ready APK is installed, or credentials are prefilled when login isn't skipped
     * and the app is open. For example, updateRequired=false, busy=false, apkReady=false,
     * skipLogin=false, appOpen=true reaches prefillSavedCredentials.
     */
    private void handleUpdateState(AppUpdateState appUpdateState) {
        if (appUpdateState.updateRequired) {
            showUpdateDialog();
        } else if (!appUpdateState.busy) {
            if (appUpdateState.apkReady) {
                apkFile = appUpdateState.apkFile;
                checkInstallPermission();
            } else if (!appUpdateState.skipLogin && appUpdateState.appOpen) {
                prefillSavedCredentials();
            }
        }
    }

    private void onUpdateConfirmed(DialogInterface dialog, int which) {
        downloadApk();
    }

    /**
     * Restores the form and re-enables inputs; a null message falls back to the invalid_data
     * string.
     */
    private void showError(String message) {
        loading.setVisibility(View.GONE);
        viewContainer.setVisibility(View.VISIBLE);
        setInputsEnabled(true);
        f.h.a.a.a.c(Login.this, message == null ? getResources().getString(R.string.invalid_data) : message, Toast.LENGTH_LONG, 3).show();
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
        viewContainer.setVisibility(View.GONE);
        setInputsEnabled(false);
    }

    /**
     * A null resource falls past the switch to the invalid_data message, as does any status
     * outside the three cases. A SUCCESS with null data returns without navigating.
     */
    private void handleLoginResource(Resource<LoginResponse> resourceState) {
        if (resourceState != null) {
            switch (resourceState.status) {
                case LOADING:
                    showLoading();
                    return;
                case ERROR:
                    showError(resourceState.message);
                    return;
                case SUCCESS:
                    if (resourceState.data != null) {
                        saveUserSession(resourceState.data);
                    }
                    return;
            }
        }
        f.h.a.a.a.c(Login.this, getResources().getString(R.string.invalid_data), Toast.LENGTH_LONG, 3).show();
    }

    private void saveUserSession(LoginResponse loginResponse) {
        String username = loginResponse.getUserInfo().getUsername();
        String password = loginResponse.getUserInfo().getPassword();
        String expirationDate = loginResponse.getUserInfo().getExpDate();

        prefs.setUserName(username);
        prefs.setPassword(password);
        prefs.setAnyName(anyName_et.getText().toString());
        prefs.setBaseUrl(loginResponse.getServerInfo().getServerProtocol() + "://"
                + loginResponse.getServerInfo().getUrl() + ":"
                + loginResponse.getServerInfo().getPort());
        prefs.setMac(com.blankj.utilcode.util.DeviceUtils.getMacAddress());
        prefs.setExpirationDate(expirationDate);

        ZalApp.getDatabase().getAppDao().insertUsers(new UserModel(
                anyName_et.getText().toString(),
                username, password, loginResponse.getServerInfo().getServerProtocol() + "://"
                + loginResponse.getServerInfo().getUrl() + ":"
                + loginResponse.getServerInfo().getPort()));

        openHome();
    }

    private void openHome() {
        Intent nextIntent = new Intent(Login.this, HomeActivity.class);
        startActivity(nextIntent);
        // Finishing removes Login from the back stack, so Back from home does not return here.
        finish();
    }

    /**
     * Only the four text fields change; the tv_Login button stays clickable, and validation still
     * rejects empty fields.
     */
    private void setInputsEnabled(Boolean enable) {
        anyName_et.setEnabled(enable);
        userName_et.setEnabled(enable);
        password_et.setEnabled(enable);
        url_et.setEnabled(enable);

    }

    /**
     * Not cancelable, so the only way out is the button, which reaches downloadApk through
     * onUpdateConfirmed.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.updateDialog_title));
        builder.setMessage(this.getResources().getString(R.string.updateDialog_message));
        builder.setCancelable(false);
        builder.setPositiveButton(this.getResources().getString(R.string.updateDialog_btn), (dialog, which) ->
        {
            onUpdateConfirmed(dialog, which);
        });

        builder.show();
    }

    /**
     * When offline it returns before the view model is created, so no status state arrives from
     * this call.
     */
    @SuppressLint("SetTextI18n")
    public void startAppStatusCheck() {
        if (!isNetworkAvailable()) return;
        loading.setVisibility(View.VISIBLE);
        // ViewModelProviders returns the same instance across configuration changes, so the
        // database listener keeps running; observing with this activity as owner stops delivery
        // once it is destroyed.
        appStatusViewModel = ViewModelProviders.of(Login.this).get(AppStatusViewModel.class);
        appStatusViewModel.updateState.observe(Login.this, appUpdateState -> {
            handleUpdateState(appUpdateState);
        });
    }

    /**
     * Applies the saved language before resources load, so strings fetched later are localized; a
     * local prefs is read because the field is not set yet.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        PrefsManager prefs = ZalApp.getPrefs();
        super.attachBaseContext(LocaleHelper.setLocale(newBase, prefs.getLanguage()));
    }


    /**
     * Handles only the install-permission request code, and only on API 26 and later, matching
     * where checkInstallPermission opens that screen; a still-missing grant shows
     * autoUpdate_error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (requestCode == installRequestCode) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    installApk();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.autoUpdate_error), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalApp.setLocale(this, ZalApp.getPrefs().getLanguage());

        // 0 selects the phone layout, 1 and 2 the TV layout
        switch (ZalApp.getDeviceType(this)) {
            case 0:
                setContentView(R.layout.activity_login_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_login_tv);
                break;
        }

        // Must follow setContentView, since Login_ViewBinding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        fromActivity = getIntent().getBooleanExtra("fromActivity", false);
        prefs = ZalApp.getPrefs();
        loginViewModel = ViewModelProviders.of(Login.this).get(LiveViewModel.class);
        loginViewModel.getLoginResult().observe(Login.this, resourceState -> {
            handleLoginResource(resourceState);
        });

        // Inputs stay disabled until a status state with appOpen reaches prefillSavedCredentials,
        // which enables them.
        setInputsEnabled(false);
        startAppStatusCheck();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the method annotated with request code 1 once the
        // permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);


    }

    /**
     * Reapplied each time focus returns, keeping the window fullscreen with navigation hidden;
     * sticky immersive lets a swipe reveal the bars only briefly.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    /**
     * Fills the fields only when a base URL was saved. Automatic login runs when fromActivity is
     * false and a user name exists. That branch returns before revealing the form, so the loading
     * view stays until the login result arrives. In every other case the form is shown for manual
     * entry.
     */
    public void prefillSavedCredentials() {
        setInputsEnabled(true);
        if (prefs.getBaseUrl() != null) {
            anyName_et.setText(prefs.getAnyName());
            userName_et.setText(prefs.getUserName());
            password_et.setText(prefs.getPassword());
            url_et.setText(prefs.getBaseUrl());
            if (!fromActivity && prefs.getUserName() != null) {
                if (isNetworkAvailable()) validation();
                return;
            }

        }
        loading.setVisibility(View.GONE);
        viewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the fields top to bottom and marks the first empty one with the empty_field error;
     * the URL field may be empty. Only when the other three are filled and the network is up does
     * a login request start.
     */
    @OnClick(R.id.tv_Login)
    void validation() {

        EditText editText;

        if (anyName_et.getText().toString().length() == 0)
            editText = anyName_et;
        else if (userName_et.getText().toString().length() == 0)
            editText = userName_et;
        else if (password_et.getText().toString().length() == 0)
            editText = password_et;
        else {

            if (isNetworkAvailable()) {
                String url = url_et.getText().toString();
                // An empty URL field falls back to a built-in default host; the API path is
                // appended either way, so a typed "h" becomes "h/player_api.php?".
                String base_url = (url.isEmpty() ? "http://iptv-portal.example:8080" : url) + "/player_api.php?";
                requestLogin(base_url, userName_et.getText().toString(),
                        password_et.getText().toString());
            }

            return;
        }


        editText.setError(getResources().getString(R.string.empty_field));

    }
}
