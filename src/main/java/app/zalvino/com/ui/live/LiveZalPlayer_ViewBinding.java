/*
 * Wires LiveZalPlayer to its layout with ButterKnife's helpers: the constructor looks up every id
 * in the source view, casts it to the field's type and stores it on the target. For clickable
 * views it also attaches a listener that calls a target method. All lookups happen once, in layout
 * order, inside that constructor; the target's click methods run later, only on user input. The
 * binding itself holds no fields, so nothing here refers to the target or its views after
 * construction.
 */
package app.zalvino.com.ui.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lionziptv.app.R;

/**
 * Binds LiveZalPlayer's views and click handlers from the activity layout
 * (activity_zal_player_phone / _tv). Every id named here must exist in that layout.
 */
public class LiveZalPlayer_ViewBinding implements Unbinder {
    /**
     * Must run once the activity's content view holds one of these layouts, since source is
     * searched by id. Every field and method touched here is reached from this class, so none of
     * them may be private in LiveZalPlayer.
     */
    public LiveZalPlayer_ViewBinding(final LiveZalPlayer target, View source) {
        // Reused for each view that both fills a field and takes a handler, so the lookup happens
        // once and that same object gets the listener.
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent or has another type; a throw part way leaves the earlier fields set and the
        // later ones null.
        target.help_View = Utils.findRequiredViewAsType(source, R.id.help_View, "field 'help_View'", ConstraintLayout.class);
        target.zalPlayerLoadingView = Utils.findRequiredViewAsType(source, R.id.zalPlayerLoadingView, "field 'zalPlayerLoadingView'", FrameLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", LinearLayout.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
        // The description names both the field and its handler, so a missing id reports what
        // depends on it; findRequiredView checks only presence, and castView checks the type next.
        view = Utils.findRequiredView(source, R.id.linearClearDisk, "field 'linearClearDisk' and method 'clearDisk'");
        target.linearClearDisk = Utils.castView(view, R.id.linearClearDisk, "field 'linearClearDisk'", LinearLayout.class);
        // DebouncingOnClickListener lets one click through, then ignores clicks on every such
        // listener until a re-enable it posts runs on the main thread, so a double tap calls
        // clearDisk() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs on the main thread with the target captured by the final parameter; the
                // clicked view p0 is not passed on.
                target.clearDisk();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearReboot, "field 'linearReboot' and method 'reboot'");
        target.linearReboot = Utils.castView(view, R.id.linearReboot, "field 'linearReboot'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reboot();
            }
        });
        // Plain fields without handlers are only assigned here; whatever they show is set by the
        // activity.
        target.settingView = Utils.findRequiredViewAsType(source, R.id.settingView, "field 'settingView'", RelativeLayout.class);
        // The small dialog's info, favourite and view-mode rows follow the same lookup, cast and
        // listen pattern, each calling its own target method.
        view = Utils.findRequiredView(source, R.id.linear_smallDialog_Info, "field 'linear_smallDialog_Info' and method 'showChannelInfo'");
        target.linear_smallDialog_Info = Utils.castView(view, R.id.linear_smallDialog_Info, "field 'linear_smallDialog_Info'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChannelInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_smallDialog_Favorite, "field 'linear_smallDialog_Favorite' and method 'updateFavoriteState'");
        target.linear_smallDialog_Favorite = Utils.castView(view, R.id.linear_smallDialog_Favorite, "field 'linear_smallDialog_Favorite'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateFavoriteState();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_smallDialog_ViewMode, "field 'linear_smallDialog_ViewMode' and method 'switchViewMode'");
        target.linear_smallDialog_ViewMode = Utils.castView(view, R.id.linear_smallDialog_ViewMode, "field 'linear_smallDialog_ViewMode'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchViewMode();
            }
        });
        target.customizeSettingsView = Utils.findRequiredViewAsType(source, R.id.customizeSettingsView, "field 'customizeSettingsView'", ConstraintLayout.class);
        target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", LinearLayout.class);
        target.tv_message_setting = Utils.findRequiredViewAsType(source, R.id.tv_message_setting, "field 'tv_message_setting'", TextView.class);
        target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
        target.tv_VideoSize = Utils.findRequiredViewAsType(source, R.id.tv_VideoSize, "field 'tv_VideoSize'", TextView.class);
        target.tv_channel_num = Utils.findRequiredViewAsType(source, R.id.tv_channel_num, "field 'tv_channel_num'", TextView.class);
        target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
        target.channel_info_logo = Utils.findRequiredViewAsType(source, R.id.channel_info_logo, "field 'channel_info_logo'", ImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.channel_info_root = Utils.findRequiredViewAsType(source, R.id.channel_info_root, "field 'channel_info_root'", CardView.class);
        target.smallDialog = Utils.findRequiredViewAsType(source, R.id.smallDialog, "field 'smallDialog'", FrameLayout.class);
        target.channelNumView = Utils.findRequiredViewAsType(source, R.id.channelNumView, "field 'channelNumView'", FrameLayout.class);
        // The arrows are ImageViews whose taps call categoriesOnLeft() and categoriesOnRight(),
        // debounced like every other handler here.
        view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'categoriesOnLeft'");
        target.left = Utils.castView(view, R.id.left, "field 'left'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.categoriesOnLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'categoriesOnRight'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.categoriesOnRight();
            }
        });
        target.tv_channel_number = Utils.findRequiredViewAsType(source, R.id.tv_channel_number, "field 'tv_channel_number'", TextView.class);
        // The exit, setting and search icons carry the handlers; their labels exitText,
        // settingText and searchText are bound further down as plain fields.
        view = Utils.findRequiredView(source, R.id.exitImage, "field 'exitImage' and method 'exitApp'");
        target.exitImage = Utils.castView(view, R.id.exitImage, "field 'exitImage'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exitApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.settingImage, "field 'settingImage' and method 'showAppSetting'");
        target.settingImage = Utils.castView(view, R.id.settingImage, "field 'settingImage'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAppSetting();
            }
        });
        // tvImage is the only view with two handlers, so its description lists both methods.
        view = Utils.findRequiredView(source, R.id.tvImage, "field 'tvImage', method 'openTvGuide', method 'showTvGuide'");
        target.tvImage = Utils.castView(view, R.id.tvImage, "field 'tvImage'", ImageView.class);
        // Returning true consumes the long press, so Android does not also deliver a click, and
        // showTvGuide() is not called after openTvGuide().
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.openTvGuide();
                return true;
            }
        });
        // A short tap takes this debounced path instead.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTvGuide();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchImage, "field 'searchImage' and method 'showAppSearch'");
        target.searchImage = Utils.castView(view, R.id.searchImage, "field 'searchImage'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAppSearch();
            }
        });
        target.exitText = Utils.findRequiredViewAsType(source, R.id.exitText, "field 'exitText'", TextView.class);
        target.settingText = Utils.findRequiredViewAsType(source, R.id.settingText, "field 'settingText'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", TextView.class);
        target.tv_CategoryName = Utils.findRequiredViewAsType(source, R.id.tv_CategoryName, "field 'tv_CategoryName'", TextView.class);
        target.tv_Date = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date'", TextView.class);
        target.tv_OS_Version = Utils.findRequiredViewAsType(source, R.id.tv_OS_Version, "field 'tv_OS_Version'", TextView.class);
        target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
        target.tv_App_Version = Utils.findRequiredViewAsType(source, R.id.tv_App_Version, "field 'tv_App_Version'", TextView.class);
        target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
        // tv_help is a TextView that also serves as the button for showHelp().
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'showHelp'");
        target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHelp();
            }
        });
        // Field and method names need not match the id: linearRestApp calls SignOut(), and both
        // must keep exactly these names for this class to compile.
        view = Utils.findRequiredView(source, R.id.linearRestApp, "field 'linearRestApp' and method 'SignOut'");
        target.linearRestApp = Utils.castView(view, R.id.linearRestApp, "field 'linearRestApp'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SignOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearAspectRatio, "field 'linearAspectRatio' and method 'showAspectRatio'");
        target.linearAspectRatio = Utils.castView(view, R.id.linearAspectRatio, "field 'linearAspectRatio'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showAspectRatio();
            }
        });
        view = Utils.findRequiredView(source, R.id.linearShowEPG, "field 'linearShowEPG' and method 'showEPG'");
        target.linearShowEPG = Utils.castView(view, R.id.linearShowEPG, "field 'linearShowEPG'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEPG();
            }
        });
        // These state views and the Chronometer are plain fields; only recordRateRootView below
        // gets a click handler.
        target.downloadRateRootView = Utils.findRequiredViewAsType(source, R.id.downloadRateRootView, "field 'downloadRateRootView'", LinearLayout.class);
        target.networkStateIcon = Utils.findRequiredViewAsType(source, R.id.networkStateIcon, "field 'networkStateIcon'", ImageView.class);
        target.networkStateText = Utils.findRequiredViewAsType(source, R.id.networkStateText, "field 'networkStateText'", TextView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.recordStateIcon = Utils.findRequiredViewAsType(source, R.id.recordStateIcon, "field 'recordStateIcon'", ImageView.class);
        // The record row is cast to ConstraintLayout, unlike the LinearLayout rows; changing its
        // element type in the layout needs the field type changed too, or castView throws.
        view = Utils.findRequiredView(source, R.id.recordRateRootView, "field 'recordRateRootView' and method 'onRecordClicked'");
        target.recordRateRootView = Utils.castView(view, R.id.recordRateRootView, "field 'recordRateRootView'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClicked();
            }
        });
        target.recordStateText = Utils.findRequiredViewAsType(source, R.id.recordStateText, "field 'recordStateText'", TextView.class);
        target.tv_smallDialog_Channel_Info = Utils.findRequiredViewAsType(source, R.id.tv_smallDialog_Channel_Info, "field 'tv_smallDialog_Channel_Info'", TextView.class);
        target.tv_smallDialog_Channel_ViewMode = Utils.findRequiredViewAsType(source, R.id.tv_smallDialog_Channel_ViewMode, "field 'tv_smallDialog_Channel_ViewMode'", TextView.class);
        target.tv_smallDialog_Channel_AddToFavorites = Utils.findRequiredViewAsType(source, R.id.tv_smallDialog_Channel_AddToFavorites, "field 'tv_smallDialog_Channel_AddToFavorites'", TextView.class);
        target.tv_smallDialog_ChannelName = Utils.findRequiredViewAsType(source, R.id.tv_smallDialog_ChannelName, "field 'tv_smallDialog_ChannelName'", TextView.class);
        // Neither CheckBox gets a listener here, so any reaction to its checked state has to be
        // attached by the activity.
        target.checkboxReboot = Utils.findRequiredViewAsType(source, R.id.checkboxReboot, "field 'checkboxReboot'", CheckBox.class);
        target.checkboxEPG = Utils.findRequiredViewAsType(source, R.id.checkboxEPG, "field 'checkboxEPG'", CheckBox.class);
        target.img_smallDialog_favorite = Utils.findRequiredViewAsType(source, R.id.img_smallDialog_favorite, "field 'img_smallDialog_favorite'", ImageView.class);
        target.img_smallDialog_ViewMode = Utils.findRequiredViewAsType(source, R.id.img_smallDialog_ViewMode, "field 'img_smallDialog_ViewMode'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.playerActivity = Utils.findRequiredViewAsType(source, R.id.playerActivity, "field 'playerActivity'", CoordinatorLayout.class);
        // Bound as ExoPlayer's PlayerView, so the layout must declare that class or a subclass
        // under this id.
        target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
        target.livePlayerLayout = Utils.findRequiredViewAsType(source, R.id.livePlayerLayout, "field 'livePlayerLayout'", FrameLayout.class);
        target.subMenu = Utils.findRequiredViewAsType(source, R.id.subMenu, "field 'subMenu'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The last lookup: reaching it means every required id was found with the expected type.
        target.rv_channels = Utils.findRequiredViewAsType(source, R.id.rv_channels, "field 'rv_channels'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
