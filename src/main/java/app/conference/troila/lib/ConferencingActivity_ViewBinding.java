/*
 * Connects a ConferencingActivity to the views of a layout it has already inflated. The
 * constructor looks up each view by its resource id, casts it to the type of the matching activity
 * field and stores it there. For clickable views it also installs a listener that forwards to
 * onViewClicked. When the constructor returns, every field it assigned holds a view, or an
 * exception has stopped construction. unbind() reverses this: it drops the activity, nulls each
 * field the constructor set and detaches each listener. The only state here is the target
 * reference plus one View per clickable view, kept only so unbind() can reach it.
 */
package app.conference.troila.lib;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the views of a ConferencingActivity layout to its fields and routes the clicks of nineteen
 * of them to a single target.onViewClicked(View) handler. unbind() must run once per binding; the
 * class holds the activity and every clickable view until then.
 */
public class ConferencingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() reads its null value to detect
     * a repeated call.
     */
    private ConferencingActivity target;

    /**
     * One field per view that gets a click listener, holding the plain View before the cast.
     * unbind() needs these because it nulls the activity's own fields before it clears the
     * listeners.
     */
    private View btnParticipantsIDView;
    private View btuCloseIDView;
    private View btnSwivelCameraIDView;
    private View btnMicrophoneIDView;
    private View btnCameraIDView;
    private View btnSpeakerIDView;
    private View btnChatIDView;
    private View btnMureAllIDView;
    private View btnLockConferenceIDView;
    private View btnMettingControlIDView;
    private View btnChatShowIDView;
    private View listViewIDView;
    private View btnPickImageView;
    private View iVFrameView;
    private View btnStopImageView;
    private View btnSplitEqualView;
    private View btnSplitSevenView;
    private View btnSplitMoreView;
    private View btnSplitIDView;

    /**
     * source is the root of the inflated layout, searched for each id in turn. A missing id or a
     * view of the wrong type makes the Utils call throw, so construction stops at the first such
     * view; fields and listeners assigned before it stay in place.
     */
    public ConferencingActivity_ViewBinding(ConferencingActivity target, View source) {
        this.target = target;

        // The description string appears only in the exception message when the lookup fails, so
        // the error names the activity member rather than just a numeric id.
        target.videoViewID = Utils.findRequiredViewAsType(source, R.id.videoViewID, "field 'videoViewID'", GLSurfaceView.class);
        // Reused scratch variable: each clickable view is found first as a plain View so the same
        // object can be cast into the field, kept for unbind() and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btnParticipantsID, "field 'btnParticipantsID' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a type change in the layout
        // fails here at binding time rather than later in the activity.
        target.btnParticipantsID = Utils.castView(view, R.id.btnParticipantsID, "field 'btnParticipantsID'", ImageView.class);
        btnParticipantsIDView = view;
        // DebouncingOnClickListener passes on a click only when it is not a quick repeat, so a
        // fast double tap on this button reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through unchanged, so onViewClicked must tell the
                // nineteen clickable views apart from the View it receives, for example by its id.
                target.onViewClicked(clickedView);
            }
        });
        // Same four steps as the participants button: find, cast into the field, remember for
        // unbind(), then attach a listener. Every clickable view below repeats them in this order.
        view = Utils.findRequiredView(source, R.id.btuCloseID, "field 'btuCloseID' and method 'onViewClicked'");
        target.btuCloseID = Utils.castView(view, R.id.btuCloseID, "field 'btuCloseID'", ImageView.class);
        btuCloseIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a listener are looked up and cast in one call and are not kept here,
        // because unbind() only has to null the activity field for them.
        target.outermostLayerLayoutID = Utils.findRequiredViewAsType(source, R.id.outermostLayerLayoutID, "field 'outermostLayerLayoutID'", LinearLayout.class);
        // The swivel camera, microphone, camera, speaker and chat controls are cast to TextView
        // rather than ImageView, so the layout must declare them as TextView or a subclass.
        view = Utils.findRequiredView(source, R.id.btnSwivelCameraID, "field 'btnSwivelCameraID' and method 'onViewClicked'");
        target.btnSwivelCameraID = Utils.castView(view, R.id.btnSwivelCameraID, "field 'btnSwivelCameraID'", TextView.class);
        btnSwivelCameraIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMicrophoneID, "field 'btnMicrophoneID' and method 'onViewClicked'");
        target.btnMicrophoneID = Utils.castView(view, R.id.btnMicrophoneID, "field 'btnMicrophoneID'", TextView.class);
        btnMicrophoneIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.textQuorumID = Utils.findRequiredViewAsType(source, R.id.textQuorumID, "field 'textQuorumID'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCameraID, "field 'btnCameraID' and method 'onViewClicked'");
        target.btnCameraID = Utils.castView(view, R.id.btnCameraID, "field 'btnCameraID'", TextView.class);
        btnCameraIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The listener captures target, the constructor parameter, so each installed listener
        // keeps the activity reachable until unbind() removes it.
        view = Utils.findRequiredView(source, R.id.btnSpeakerID, "field 'btnSpeakerID' and method 'onViewClicked'");
        target.btnSpeakerID = Utils.castView(view, R.id.btnSpeakerID, "field 'btnSpeakerID'", TextView.class);
        btnSpeakerIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChatID, "field 'btnChatID' and method 'onViewClicked'");
        target.btnChatID = Utils.castView(view, R.id.btnChatID, "field 'btnChatID'", TextView.class);
        btnChatIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.conferencCodeID = Utils.findRequiredViewAsType(source, R.id.conferencCodeID, "field 'conferencCodeID'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnMureAllID, "field 'btnMureAllID' and method 'onViewClicked'");
        target.btnMureAllID = Utils.castView(view, R.id.btnMureAllID, "field 'btnMureAllID'", TextView.class);
        btnMureAllIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Lock and mute-all use the same handler; which action runs is decided entirely inside
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnLockConferenceID, "field 'btnLockConferenceID' and method 'onViewClicked'");
        target.btnLockConferenceID = Utils.castView(view, R.id.btnLockConferenceID, "field 'btnLockConferenceID'", TextView.class);
        btnLockConferenceIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Four container layouts bound without listeners; their declared types must match the
        // layout just as the buttons' types must.
        target.rightLayoutID = Utils.findRequiredViewAsType(source, R.id.rightLayoutID, "field 'rightLayoutID'", RelativeLayout.class);
        target.leftLayoutID = Utils.findRequiredViewAsType(source, R.id.leftLayoutID, "field 'leftLayoutID'", LinearLayout.class);
        target.mcLayoutID = Utils.findRequiredViewAsType(source, R.id.mcLayoutID, "field 'mcLayoutID'", LinearLayout.class);
        target.loadingVideoLayoutID = Utils.findRequiredViewAsType(source, R.id.loadingVideoLayoutID, "field 'loadingVideoLayoutID'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnMettingControlID, "field 'btnMettingControlID' and method 'onViewClicked'");
        target.btnMettingControlID = Utils.castView(view, R.id.btnMettingControlID, "field 'btnMettingControlID'", ImageView.class);
        btnMettingControlIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Chat-show is an ImageView while the chat button above is a TextView; each cast must
        // follow its own element's type in the layout.
        view = Utils.findRequiredView(source, R.id.btnChatShowID, "field 'btnChatShowID' and method 'onViewClicked'");
        target.btnChatShowID = Utils.castView(view, R.id.btnChatShowID, "field 'btnChatShowID'", ImageView.class);
        btnChatShowIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // First of two ExpandableLayout fields; the second, splitExpandableLayout, is bound
        // further down in the same way.
        target.expandable_layout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandable_layout'", ExpandableLayout.class);
        // The RecyclerView itself is registered like a button, so a click on the list view as a
        // whole reaches the same onViewClicked handler as the buttons.
        view = Utils.findRequiredView(source, R.id.listViewID, "field 'listViewID' and method 'onViewClicked'");
        target.listViewID = Utils.castView(view, R.id.listViewID, "field 'listViewID'", RecyclerView.class);
        listViewIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The pick-image button, the frame view and the stop-image button below all share the
        // single click handler.
        view = Utils.findRequiredView(source, R.id.btnPickImage, "field 'btnPickImage' and method 'onViewClicked'");
        target.btnPickImage = Utils.castView(view, R.id.btnPickImage, "field 'btnPickImage'", TextView.class);
        btnPickImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iVFrame, "field 'iVFrame' and method 'onViewClicked'");
        target.iVFrame = Utils.castView(view, R.id.iVFrame, "field 'iVFrame'", ImageView.class);
        iVFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStopImage, "field 'btnStopImage' and method 'onViewClicked'");
        target.btnStopImage = Utils.castView(view, R.id.btnStopImage, "field 'btnStopImage'", TextView.class);
        btnStopImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three split buttons here and btnSplitID below also route through onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnSplitEqual, "field 'btnSplitEqual' and method 'onViewClicked'");
        target.btnSplitEqual = Utils.castView(view, R.id.btnSplitEqual, "field 'btnSplitEqual'", TextView.class);
        btnSplitEqualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSplitSeven, "field 'btnSplitSeven' and method 'onViewClicked'");
        target.btnSplitSeven = Utils.castView(view, R.id.btnSplitSeven, "field 'btnSplitSeven'", TextView.class);
        btnSplitSevenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSplitMore, "field 'btnSplitMore' and method 'onViewClicked'");
        target.btnSplitMore = Utils.castView(view, R.id.btnSplitMore, "field 'btnSplitMore'", TextView.class);
        btnSplitMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Field name and resource id differ here (split_expandable_layout versus
        // splitExpandableLayout), so renaming either side means updating this call.
        target.splitExpandableLayout = Utils.findRequiredViewAsType(source, R.id.split_expandable_layout, "field 'splitExpandableLayout'", ExpandableLayout.class);
        view = Utils.findRequiredView(source, R.id.btnSplitID, "field 'btnSplitID' and method 'onViewClicked'");
        target.btnSplitID = Utils.castView(view, R.id.btnSplitID, "field 'btnSplitID'", ImageView.class);
        btnSplitIDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.splitLayoutID = Utils.findRequiredViewAsType(source, R.id.splitLayoutID, "field 'splitLayoutID'", LinearLayout.class);

        // Gesture overlay views are bound without listeners. Names are used as they stand, so the
        // geture_ spelling must match both the resource id and the activity field.
        target.gesture_iv_player_volume = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_volume, "field 'gesture_iv_player_volume'", ImageView.class);
        target.geture_tv_volume_percentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_volume_percentage, "field 'geture_tv_volume_percentage'", TextView.class);
        target.gesture_volume_layout = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'gesture_volume_layout'", RelativeLayout.class);
        target.gesture_iv_player_bright = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_bright, "field 'gesture_iv_player_bright'", ImageView.class);
        target.geture_tv_bright_percentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_bright_percentage, "field 'geture_tv_bright_percentage'", TextView.class);
        target.gesture_bright_layout = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'gesture_bright_layout'", RelativeLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
        // loading_progress and iv_lock map to camel-case fields. ivLock is typed CheckBox, so that
        // layout element must be a CheckBox.
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", CheckBox.class);

    }

    /**
     * Must follow the constructor exactly once; a second call throws because target is already
     * null.
     */
    @Override
    public void unbind() {
        // Copies target into a local before the field is cleared, so the rest of the method can
        // still reach the activity's fields.
        ConferencingActivity target = this.target;
        // Guards against unbinding twice; without it a repeat call would fail later with a
        // NullPointerException instead of this clear message.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so this binding already counts as unbound even if a later
        // step throws.
        this.target = null;

        // Every field the constructor assigned is set back to null here; after unbind() the
        // activity will read null from these fields. A field added to the constructor needs a
        // matching line in this list.
        target.videoViewID = null;
        target.btnParticipantsID = null;
        target.btuCloseID = null;
        target.outermostLayerLayoutID = null;
        target.btnSwivelCameraID = null;
        target.btnMicrophoneID = null;
        target.textQuorumID = null;
        target.btnCameraID = null;
        target.btnSpeakerID = null;
        target.btnChatID = null;
        target.conferencCodeID = null;
        target.btnMureAllID = null;
        target.btnLockConferenceID = null;
        target.rightLayoutID = null;
        target.leftLayoutID = null;
        target.mcLayoutID = null;
        target.loadingVideoLayoutID = null;
        target.btnMettingControlID = null;
        target.btnChatShowID = null;
        target.expandable_layout = null;
        target.listViewID = null;
        target.btnPickImage = null;
        target.iVFrame = null;
        target.btnStopImage = null;
        target.btnSplitEqual = null;
        target.btnSplitSeven = null;
        target.btnSplitMore = null;
        target.splitExpandableLayout = null;
        target.btnSplitID = null;
        target.splitLayoutID = null;
        target.gesture_iv_player_volume = null;
        target.geture_tv_volume_percentage = null;
        target.gesture_volume_layout = null;
        target.gesture_iv_player_bright = null;
        target.geture_tv_bright_percentage = null;
        target.gesture_bright_layout = null;
        target.root_layout = null;
        target.loadingProgress = null;
        target.ivLock = null;

        // Listeners are removed through the stored View references because the activity's fields
        // are already null. Removing each anonymous listener also drops its reference to the
        // activity.
        btnParticipantsIDView.setOnClickListener(null);
        btnParticipantsIDView = null;
        btuCloseIDView.setOnClickListener(null);
        btuCloseIDView = null;
        btnSwivelCameraIDView.setOnClickListener(null);
        btnSwivelCameraIDView = null;
        btnMicrophoneIDView.setOnClickListener(null);
        btnMicrophoneIDView = null;
        btnCameraIDView.setOnClickListener(null);
        btnCameraIDView = null;
        btnSpeakerIDView.setOnClickListener(null);
        btnSpeakerIDView = null;
        btnChatIDView.setOnClickListener(null);
        btnChatIDView = null;
        btnMureAllIDView.setOnClickListener(null);
        btnMureAllIDView = null;
        btnLockConferenceIDView.setOnClickListener(null);
        btnLockConferenceIDView = null;
        btnMettingControlIDView.setOnClickListener(null);
        btnMettingControlIDView = null;
        btnChatShowIDView.setOnClickListener(null);
        btnChatShowIDView = null;
        listViewIDView.setOnClickListener(null);
        listViewIDView = null;
        btnPickImageView.setOnClickListener(null);
        btnPickImageView = null;
        iVFrameView.setOnClickListener(null);
        iVFrameView = null;
        btnStopImageView.setOnClickListener(null);
        btnStopImageView = null;
        btnSplitEqualView.setOnClickListener(null);
        btnSplitEqualView = null;
        btnSplitSevenView.setOnClickListener(null);
        btnSplitSevenView = null;
        btnSplitMoreView.setOnClickListener(null);
        btnSplitMoreView = null;
        // Last of the nineteen listener removals. Each listener installed in the constructor needs
        // a line here, or that listener keeps holding the activity after unbind().
        btnSplitIDView.setOnClickListener(null);
        btnSplitIDView = null;
    }
}
