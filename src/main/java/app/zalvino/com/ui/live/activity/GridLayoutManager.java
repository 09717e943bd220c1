package app.zalvino.com.ui.live.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that keeps D-pad focus on the current item when a focus search fails,
 * instead of letting focus move elsewhere. In every other way it behaves like the library's
 * GridLayoutManager.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Four-argument form that RecyclerView uses when the layout manager is named in XML.
     */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Keep focus on the current item when no next view is found.
        return focused;
    }
}
