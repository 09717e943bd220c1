/*
 * Looks up the live screen's two lists and its Lottie loading animation in the given root view,
 * stores them in the activity's fields, and routes taps on five buttons (TV guide, search,
 * favorites, recordings, view switch) to matching activity methods. Fields are bound before
 * listeners, and every lookup is required. A missing id throws IllegalStateException, which names
 * the field or method from the description string, and every step after it is left undone.
 */
package app.zalvino.com.ui.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lionziptv.app.R;

public class NewLiveActivity_ViewBinding implements Unbinder {
    public NewLiveActivity_ViewBinding(final NewLiveActivity target, View view) {
        target.rv_live = Utils.findRequiredViewAsType(view, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
        target.rv_liveCategories = Utils.findRequiredViewAsType(view, R.id.rv_liveCategories, "field 'rv_liveCategories'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LottieAnimationView.class);
        // These buttons are looked up only to attach a listener, and no field keeps them.
        // DebouncingOnClickListener ignores any further tap on a debounced view until the
        // re-enable it posts to the main thread has run.
        Utils.findRequiredView(view, R.id.tv_guid_btn, "method 'openTvGuide'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTvGuide();
            }
        });
        Utils.findRequiredView(view, R.id.search_btn, "method 'openSearch'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSearch();
            }
        });
        Utils.findRequiredView(view, R.id.favorite_btn, "method 'openFav'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFav();
            }
        });
        Utils.findRequiredView(view, R.id.recorded_btn, "method 'openRecords'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openRecords();
            }
        });
        Utils.findRequiredView(view, R.id.switchView_btn, "method 'switchView'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchView();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
