// Stand-in for the SwipeBackLayout library (not served by any registry): holds whether the
// swipe-back gesture is on; its only caller turns it off, so no gesture is handled.
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {
    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
