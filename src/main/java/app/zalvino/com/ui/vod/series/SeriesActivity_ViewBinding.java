/*
 * Connects a SeriesActivity to its inflated layout. The constructor finds each required view by id
 * and assigns it to the matching field on the target. It also wires click listeners that forward
 * to the target's methods. Some views are only stored, some only trigger a method, and some are
 * both, and each group is handled differently. A missing id or a wrong view type makes the lookup
 * throw, with the quoted description naming the field or method involved.
 */
package app.zalvino.com.ui.vod.series;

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

public class SeriesActivity_ViewBinding implements Unbinder {
  public SeriesActivity_ViewBinding(final SeriesActivity target, View source) {
    // These lookups only store views: the help panel and its first section, followed by the text
    // views for device, activation, version, date and account details.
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
    // The settings panel, its option rows and the two checkboxes are stored so the target can show
    // them and read their state.
    target.customizeSettingsView = Utils.findRequiredViewAsType(source, R.id.customizeSettingsView, "field 'customizeSettingsView'", ConstraintLayout.class);
    target.linearReboot = Utils.findRequiredViewAsType(source, R.id.linearReboot, "field 'linearReboot'", LinearLayout.class);
    target.linearShowEPG = Utils.findRequiredViewAsType(source, R.id.linearShowEPG, "field 'linearShowEPG'", LinearLayout.class);
    target.checkboxEPG = Utils.findRequiredViewAsType(source, R.id.checkboxEPG, "field 'checkboxEPG'", CheckBox.class);
    target.checkboxReboot = Utils.findRequiredViewAsType(source, R.id.checkboxReboot, "field 'checkboxReboot'", CheckBox.class);
    target.linearAspectRatio = Utils.findRequiredViewAsType(source, R.id.linearAspectRatio, "field 'linearAspectRatio'", LinearLayout.class);
    target.linearClearDisk = Utils.findRequiredViewAsType(source, R.id.linearClearDisk, "field 'linearClearDisk'", LinearLayout.class);
    // The view is found once and reused. It is cast into the field and also given a click
    // listener, so the description names both the field and the method.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'showHelp'");
    // castView checks that the view found is a TextView before storing it, and fails with the
    // field name if it is not.
    target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_category, "field 'tv_lock_category' and method 'categoryLock'");
    target.tv_lock_category = Utils.castView(view, R.id.tv_lock_category, "field 'tv_lock_category'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pass, "field 'tv_change_pass' and method 'ChangePassword'");
    target.tv_change_pass = Utils.castView(view, R.id.tv_change_pass, "field 'tv_change_pass'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangePassword();
      }
    });
    // These are the series and category lists, the search input with its result list and
    // container, and the category menu.
    target.rv_Series = Utils.findRequiredViewAsType(source, R.id.rv_Series, "field 'rv_Series'", RecyclerView.class);
    target.rv_SeriesCategories = Utils.findRequiredViewAsType(source, R.id.rv_SeriesCategories, "field 'rv_SeriesCategories'", RecyclerView.class);
    target.ed_search_series = Utils.findRequiredViewAsType(source, R.id.ed_search_series, "field 'ed_search_series'", EditText.class);
    target.rv_search_series = Utils.findRequiredViewAsType(source, R.id.rv_search_series, "field 'rv_search_series'", RecyclerView.class);
    target.linearSeriesSearch = Utils.findRequiredViewAsType(source, R.id.linearSeriesSearch, "field 'linearSeriesSearch'", LinearLayout.class);
    target.categoryLayoutMenu = Utils.findRequiredViewAsType(source, R.id.categoryLayoutMenu, "field 'categoryLayoutMenu'", LinearLayout.class);
    // The field rv_categoryS is bound to the id rv_categorySubMenu, so the id and field names
    // differ here.
    target.rv_categoryS = Utils.findRequiredViewAsType(source, R.id.rv_categorySubMenu, "field 'rv_categoryS'", RecyclerView.class);
    // The update, log-out and buy views are not stored; only their click listeners are attached,
    // forwarding to updateApp, SignOut and buy.
    Utils.findRequiredView(source, R.id.tv_update, "method 'updateApp'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateApp();
      }
    });
    Utils.findRequiredView(source, R.id.tv_logOut, "method 'SignOut'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SignOut();
      }
    });
    Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
