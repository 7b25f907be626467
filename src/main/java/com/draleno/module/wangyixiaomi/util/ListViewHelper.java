/*
 * Sizes a list view so it shows every row without scrolling. It measures each adapter row and sets
 * the layout height to the sum of the row heights plus the dividers between them. It does nothing
 * when the adapter is null.
 */
package com.draleno.module.wangyixiaomi.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {

    public static void setListViewHeight(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int count = listAdapter.getCount();
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its
                // natural height with no width constraint.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Three rows of 40 px with 2 px dividers give 120 + 2 × 2 = 124 px. An empty adapter
            // gives 0. Setting the layout params requests a new layout.
            if (listAdapter.getCount() > 0)
                params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            else
                params.height = 0;
            listView.setLayoutParams(params);
        }
    }


}
