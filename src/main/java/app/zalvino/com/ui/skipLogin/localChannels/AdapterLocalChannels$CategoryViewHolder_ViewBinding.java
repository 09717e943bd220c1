/*
 * Fills a CategoryViewHolder's row container and name label from the inflated row by id; both
 * lookups are required, so a row layout missing either id fails as soon as the holder is created.
 */
package app.zalvino.com.ui.skipLogin.localChannels;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class AdapterLocalChannels$CategoryViewHolder_ViewBinding implements Unbinder {
    public AdapterLocalChannels$CategoryViewHolder_ViewBinding(AdapterLocalChannels.CategoryViewHolder target, View source) {
        // The container is the view that later receives the click and focus listeners set in
        // onBindViewHolder.
        target.channelItem = Utils.findRequiredViewAsType(source, R.id.local_channels_item, "field 'channelItem'", ConstraintLayout.class);
        target.channelName = Utils.findRequiredViewAsType(source, R.id.local_channel_txt, "field 'channelName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
