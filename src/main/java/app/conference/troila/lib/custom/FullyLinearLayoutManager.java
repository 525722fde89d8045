/*
 * Vertical LinearLayoutManager that adds nothing to its parent's behaviour.
 */
package app.conference.troila.lib.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The chat list's vertical layout manager.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
