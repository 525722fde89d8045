// Stand-in for the SwipeBackLayout library (not served by any registry).
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends Activity {
    private final SwipeBackLayout mSwipeBackLayout = new SwipeBackLayout();

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
