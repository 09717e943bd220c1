/*
 * Builds a scrolling list with one header and one TrackSelectionView for each video, audio or text
 * renderer that has tracks, each view starting from the selector's current parameters. OK rebuilds
 * the parameters renderer by renderer from what the views hold and applies them in one call, while
 * Cancel changes nothing. Dismissal in either way is forwarded to the listener passed to
 * newInstance, which must be how the dialog is created.
 */
package app.zalvino.com.ui.exo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.lionziptv.app.R;

import java.util.Collections;

/**
 * Lets the user pick among the player's video, audio and text tracks; OK applies the choice to the
 * track selector.
 */
public class TrackSelectionDialog extends DialogFragment {

    /**
     * Set only by newInstance and not kept in the arguments bundle; onCreateDialog and onDismiss
     * read them.
     */
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    public static TrackSelectionDialog newInstance(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        SparseArray<TrackSelectionView> views = new SparseArray<>();
        // With no mapped track info the loop never runs, and the dialog shows only OK and Cancel
        // over an empty list.
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            int title = titleOf(info.getRendererType(i));
            TrackGroupArray groups = info.getTrackGroups(i);
            // Renderers of any other type, for which titleOf returns 0, or with no track groups
            // get no row.
            if (title == 0 || groups.length == 0) continue;
            TextView header = new TextView(requireContext());
            header.setText(title);
            TrackSelectionView view = new TrackSelectionView(requireContext());
            // The existing override, if any, and the disabled flag seed the view, so it opens on
            // the selection already in force.
            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(i, groups);
            view.init(info, i, parameters.getRendererDisabled(i),
                    override == null ? Collections.emptyList() : Collections.singletonList(override), null, null);
            list.addView(header);
            list.addView(view);
            // Keyed by renderer index so the OK handler addresses the same renderer the view was
            // built for.
            views.put(i, view);
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(list);
        return new AlertDialog.Builder(requireContext())
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                    for (int k = 0; k < views.size(); k++) {
                        int renderer = views.keyAt(k);
                        TrackSelectionView view = views.valueAt(k);
                        // Clearing first drops any earlier override for this renderer, so picking
                        // the default tracks in the view really removes it.
                        builder.clearSelectionOverrides(renderer).setRendererDisabled(renderer, view.getIsDisabled());
                        if (!view.getOverrides().isEmpty()) {
                            // Only the first override is kept, and its track groups come from the
                            // info captured when the dialog was built.
                            builder.setSelectionOverride(renderer, info.getTrackGroups(renderer), view.getOverrides().get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static int titleOf(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return R.string.exo_track_selection_title_video;
            case C.TRACK_TYPE_AUDIO:
                return R.string.exo_track_selection_title_audio;
            case C.TRACK_TYPE_TEXT:
                return R.string.exo_track_selection_title_text;
            default:
                return 0;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }
}
