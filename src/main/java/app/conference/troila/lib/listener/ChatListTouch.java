package app.conference.troila.lib.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the parents from taking the chat list's drags while a finger is down on it.
 */
public class ChatListTouch implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // True on down and move. Up or cancel hands drags back to the parents.
        view.getParent().requestDisallowInterceptTouchEvent(
                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
