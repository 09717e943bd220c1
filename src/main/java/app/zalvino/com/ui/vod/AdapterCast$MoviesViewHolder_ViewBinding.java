/*
 * Fills a MoviesViewHolder's circular image, character label and name label from the inflated row
 * by id. Each lookup is required, so a row layout missing any of these ids fails when the holder
 * is built.
 */
package app.zalvino.com.ui.vod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lionziptv.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterCast$MoviesViewHolder_ViewBinding implements Unbinder {
    public AdapterCast$MoviesViewHolder_ViewBinding(AdapterCast.MoviesViewHolder target, View source) {
        target.image = Utils.findRequiredViewAsType(source, R.id.actor_image, "field 'image'", CircleImageView.class);
        target.character = Utils.findRequiredViewAsType(source, R.id.character_name, "field 'character'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.actor_name, "field 'name'", TextView.class);
    }

    /**
     * Nothing is released; the holder keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
