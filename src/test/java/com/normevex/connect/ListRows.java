/*
 * Helpers that drive a RecyclerView and a SwipeRefreshLayout under Robolectric, where lists are
 * not laid out and animations do not run by themselves. await must run first: it waits for the
 * adapter to hold the expected count, then forces a layout so that every row has a view holder,
 * and row and icon read from those holders. pull sets the spinner going, then calls the layout's
 * private listener directly.
 */
package com.normevex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

/** The rows a paged list shows, and the pull that refreshes it. */
public final class ListRows {
    private ListRows() {
    }

    /** Waits for the list to hold count rows, then lays it out tall enough to show them all. */
    public static RecyclerView await(RecyclerView list, int count) {
        Device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Each row gets 600 pixels, plus one row's worth of spare height. For 3 rows the list is
        // 1080 by 2400, so every position is laid out and findViewHolderForAdapterPosition does
        // not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(count * 600 + 600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, count * 600 + 600);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The drawable resource the image shows. */
    public static int icon(View row, int imageId) {
        return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A pull to refresh: the layout shows its spinner and, as the spinner's animation ends (an
     * animation Robolectric does not draw), calls its refresh listener.
     */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            // The listener is private, so reflection is used to reach it. A renamed field makes
            // the calling test fail.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Device.settle();
    }
}
