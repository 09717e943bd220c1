/*
 * Passes the context and column count straight to GridLayoutManager and adds no behaviour of its
 * own.
 */
package app.zalvino.com.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid layout manager the movie, series and live channel lists use: a vertical grid of
 * spanCount columns.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
