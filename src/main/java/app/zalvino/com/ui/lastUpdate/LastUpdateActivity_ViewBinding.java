/*
 * Fills the twelve view fields of LastUpdateActivity from a root view by id, checking each view's
 * type. The session, timer, adapter and list fields are left to the activity itself.
 */
package app.zalvino.com.ui.lastUpdate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class LastUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Every id must exist in whichever layout onCreate set, phone or TV, because a missing view or
     * one of another type makes the lookup throw with the field name in the message. The order of
     * assignments here does not match the activity's field order and does not change the result.
     */
    public LastUpdateActivity_ViewBinding(LastUpdateActivity lastUpdateActivity, View view) {
        lastUpdateActivity.iconsLayout = Utils.findRequiredViewAsType(view, R.id.iconsLayout, "field 'iconsLayout'", LinearLayout.class);
        lastUpdateActivity.linearLive = Utils.findRequiredViewAsType(view, R.id.linearLive, "field 'linearLive'", LinearLayout.class);
        lastUpdateActivity.liveImage = Utils.findRequiredViewAsType(view, R.id.liveImage, "field 'liveImage'", ImageView.class);
        lastUpdateActivity.linearMovies = Utils.findRequiredViewAsType(view, R.id.linearMovies, "field 'linearMovies'", LinearLayout.class);
        lastUpdateActivity.moviesImage = Utils.findRequiredViewAsType(view, R.id.moviesImage, "field 'moviesImage'", ImageView.class);
        lastUpdateActivity.linearSeries = Utils.findRequiredViewAsType(view, R.id.linearSeries, "field 'linearSeries'", LinearLayout.class);
        lastUpdateActivity.seriesImage = Utils.findRequiredViewAsType(view, R.id.seriesImage, "field 'seriesImage'", ImageView.class);
        // The field name laRecyclerView differs from its id, last_update_rv, and the description
        // string uses the field name.
        lastUpdateActivity.laRecyclerView = Utils.findRequiredViewAsType(view, R.id.last_update_rv, "field 'laRecyclerView'", RecyclerView.class);
        lastUpdateActivity.loginLoadingView = Utils.findRequiredViewAsType(view, R.id.loginLoadingView, "field 'loginLoadingView'", ProgressBar.class);
        lastUpdateActivity.seriesText = Utils.findRequiredViewAsType(view, R.id.seriesText, "field 'seriesText'", TextView.class);
        lastUpdateActivity.moviesText = Utils.findRequiredViewAsType(view, R.id.moviesText, "field 'moviesText'", TextView.class);
        lastUpdateActivity.liveText = Utils.findRequiredViewAsType(view, R.id.liveText, "field 'liveText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
