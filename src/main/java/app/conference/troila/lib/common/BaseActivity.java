package app.conference.troila.lib.common;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Sets the layout, binds its views, then runs init, initView and initData in that order.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds after setContentView so the layout's views exist, and before the hooks so they see
        // bound fields.
        ButterKnife.bind(this);
        init();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    public Activity getActivity() {
        return this;
    }
}
