/*
 * Fills HomeActivity's five view fields from a root view by id, checking each view's type. A
 * missing view, or one of the wrong type, makes the lookup throw with the field name in the
 * message, so each id must exist in both the phone and TV home layouts.
 */
package app.zalvino.com.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
    public HomeActivity_ViewBinding(HomeActivity homeActivity, View view) {
        homeActivity.expireDateTv = Utils.findRequiredViewAsType(view, R.id.expireDateTv, "field 'expireDateTv'", TextView.class);
        homeActivity.liveLayout = Utils.findRequiredViewAsType(view, R.id.liveLayout, "field 'liveLayout'", ConstraintLayout.class);
        homeActivity.vodLayout = Utils.findRequiredViewAsType(view, R.id.vodLayout, "field 'vodLayout'", ConstraintLayout.class);
        homeActivity.seriesLayout = Utils.findRequiredViewAsType(view, R.id.seriesLayout, "field 'seriesLayout'", ConstraintLayout.class);
        homeActivity.imgSetting = Utils.findRequiredViewAsType(view, R.id.settings, "field 'imgSetting'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
