// Stand-in for the sticky-headers library's layout manager: rows in one vertical column, with the column layout
// manager's own saved and restored scroll state; headers scroll with their rows (nothing is pinned).
package org.zakariya.stickyheaders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager keeps nothing from the context.
        super((Context) null);
    }
}
