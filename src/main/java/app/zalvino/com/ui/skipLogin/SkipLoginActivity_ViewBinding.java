/*
 * Wires SkipLoginActivity's views by id: it assigns the two EditText fields and the add TextView,
 * and attaches click listeners that call addChannel and previousUrls on the target. Each lookup is
 * required, so a layout lacking one of these ids fails at binding time instead of leaving a null
 * field.
 */
package app.zalvino.com.ui.skipLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

public class SkipLoginActivity_ViewBinding implements Unbinder {
    public SkipLoginActivity_ViewBinding(SkipLoginActivity target, View source) {
        target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name_txt, "field 'channelName'", EditText.class);
        target.channelUrl = Utils.findRequiredViewAsType(source, R.id.channel_url_txt, "field 'channelUrl'", EditText.class);
        // The add view is looked up once and serves both as the addChannel field and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.add_channel_txt, "field 'addChannel' and method 'addChannel'");
        target.addChannel = Utils.castView(view, R.id.add_channel_txt, "field 'addChannel'", TextView.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // run addChannel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addChannel();
            }
        });
        Utils.findRequiredView(source, R.id.previous_channel_txt, "method 'previousUrls'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.previousUrls();
            }
        });
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
