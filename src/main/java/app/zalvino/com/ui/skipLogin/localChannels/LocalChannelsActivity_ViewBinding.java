/*
 * Assigns LocalChannelsActivity's RecyclerView and empty-state label by id; both lookups are
 * required, so a layout missing either id fails at binding time rather than leaving showChannels
 * with a null view.
 */
package app.zalvino.com.ui.skipLogin.localChannels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class LocalChannelsActivity_ViewBinding implements Unbinder {
    public LocalChannelsActivity_ViewBinding(LocalChannelsActivity target, View source) {
        target.channelsRv = Utils.findRequiredViewAsType(source, R.id.local_channels_rv, "field 'channelsRv'", RecyclerView.class);
        target.emptyData = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'emptyData'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
