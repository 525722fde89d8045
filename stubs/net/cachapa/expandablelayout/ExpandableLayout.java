// Stand-in for the ExpandableLayout library (not served by any registry): a panel that is
// shown when expanded and gone when collapsed, without animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void expand(boolean animate) {
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setVisibility(View.GONE);
    }

    public void toggle() {
        if (isExpanded()) collapse(); else expand(true);
    }
}
