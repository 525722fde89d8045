/*
 * Tests ConferencingActivity under Robolectric: each test opens screens from RNData JSON through
 * Meeting, often joins other participants as Recorders, then taps controls and checks views,
 * toasts and the delegate events those participants receive. The host address and pin choose the
 * outcome: ROOM with 1234 joins as chair, and ROOM with 5678 joins as guest. Meeting.tap idles
 * past the anti-shake window, so repeated taps on one control all count. The test that checks
 * dropped repeats calls performClick and idle directly instead. Meeting keeps screens and
 * participants in static lists, which the @After method empties.
 */
package app.conference.troila.lib;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.conference.troila.lib.custom.FloatingEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static app.conference.troila.lib.Meeting.ROOM;
import static app.conference.troila.lib.Meeting.idle;
import static app.conference.troila.lib.Meeting.join;
import static app.conference.troila.lib.Meeting.open;
import static app.conference.troila.lib.Meeting.rnData;
import static app.conference.troila.lib.Meeting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Join, participants, chair controls, chat, panels and leave (jobs 10, 11, 12, 15, 18, 20). */
@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * leaveAll destroys every opened screen, releases every joined participant and clears both
     * static lists, so participant counts such as three in a later test start from an empty room.
     */
    @After
    public void leave() {
        Meeting.leaveAll();
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon drawn above
     * the label. Its shadow reports the resource id it was inflated from, which tests compare with
     * R.drawable values.
     */
    private static int icon(TextView control) {
        Drawable top = control.getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    @Test
    public void joinShowsPanelsCodeAndCount() {
        // Only Ann has joined, so the count label reads one person. The "888" code comes from the
        // conferencingCode field that rnData always sets.
        ConferencingActivity screen = Meeting.chair();
        assertEquals(View.GONE, screen.loadingVideoLayoutID.getVisibility());
        assertEquals(View.VISIBLE, screen.leftLayoutID.getVisibility());
        assertEquals(View.VISIBLE, screen.rightLayoutID.getVisibility());
        assertEquals(View.VISIBLE, screen.ivLock.getVisibility());
        assertEquals("888", screen.conferencCodeID.getText().toString());
        assertEquals("当前会议：1人", screen.textQuorumID.getText().toString());
        assertEquals(View.VISIBLE, screen.mcLayoutID.getVisibility());
    }

    @Test
    public void everyFailedJoinShowsItsMessageAndCloses() {
        // Each row gives the host, the pin and the toast the test expects. The cases are an
        // unknown host, a wrong pin, an empty pin for ROOM, and a wrong pin for
        // chairpin@localhost.
        String[][] cases = {
                {"nobody@localhost", "1234", "连接失败，此会议无效"},
                {ROOM, "9999", "连接失败，密码错误"},
                {ROOM, "", "连接失败，此会议需要密码"},
                {"chairpin@localhost", "9999", "连接失败，密码错误"},
        };
        // open has already idled the looper, so the failure toast is up and the screen is
        // finishing. The loading layout is still visible because the join never got that far.
        for (String[] failure : cases) {
            ConferencingActivity screen = open(rnData("Ann", failure[0], failure[1]));
            assertEquals(failure[2], ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            assertEquals(View.VISIBLE, screen.loadingVideoLayoutID.getVisibility());
        }
    }

    @Test
    public void pinsDecideTheRole() {
        // The meeting-control layout shows the role. A 5678 pin to ROOM and chairpin@localhost
        // with no pin both hide it, while open@localhost with no pin shows it.
        assertEquals(View.GONE, open(rnData("Gus", ROOM, "5678")).mcLayoutID.getVisibility());
        assertEquals(View.GONE, open(rnData("Gil", "chairpin@localhost", "")).mcLayoutID.getVisibility());
        assertEquals(View.VISIBLE, open(rnData("Ola", "open@localhost", "")).mcLayoutID.getVisibility());
    }

    @Test
    public void chairRemovesAParticipantWhoIsToldAndLeaves() throws Exception {
        ConferencingActivity chair = Meeting.chair();
        ConferencingActivity guest = open(rnData("Gus", ROOM, "5678"));
        Meeting.Recorder observer = join("Obi", "5678");
        // Ann (chair), Gus (guest) and the recorded participant Obi make three.
        assertEquals("当前会议：3人", chair.textQuorumID.getText().toString());

        tap(chair.btnParticipantsID);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.participant_list);
        assertEquals(3, list.getChildCount());
        // The own row comes first: Ann, labelled as chair, with her remove button hidden.
        View ownRow = list.getChildAt(0);
        assertEquals("Ann", ((TextView) ownRow.findViewById(R.id.participant_name)).getText().toString());
        assertEquals("主持人", ((TextView) ownRow.findViewById(R.id.participant_role)).getText().toString());
        assertEquals(View.GONE, ownRow.findViewById(R.id.participant_remove).getVisibility());
        View guestRow = list.getChildAt(1);
        assertEquals("来宾", ((TextView) guestRow.findViewById(R.id.participant_role)).getText().toString());

        // One tap shrinks the list from 3 to 2. The latest toast is the removal notice on Gus's
        // screen, Gus's activity finishes, and Obi's delegate gets participantRemoved for Gus.
        tap(guestRow.findViewById(R.id.participant_remove));
        assertEquals(2, list.getChildCount());
        assertEquals("您已被主持人移除会议", ShadowToast.getTextOfLatestToast());
        assertTrue(guest.isFinishing());
        assertTrue(observer.events.contains("removed Gus"));

        // a guest's dialog offers no removal
        tap(guest.btnParticipantsID);
        // Every row in the guest's dialog is checked, not just one.
        ViewGroup guestList = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.participant_list);
        for (int i = 0; i < guestList.getChildCount(); i++) {
            assertEquals(View.GONE, guestList.getChildAt(i).findViewById(R.id.participant_remove).getVisibility());
        }
    }

    /**
     * Sending goes through FloatingEditorActivity: the tap starts it, the test builds it from the
     * started intent, types and submits, and the editor finishes. Idling then lets posted work run
     * before the caller asserts.
     */
    private static void chat(ConferencingActivity screen, String text) {
        tap(screen.btnChatID);
        Intent editorIntent = shadowOf(screen).getNextStartedActivity();
        FloatingEditorActivity editor = Robolectric.buildActivity(FloatingEditorActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.floating_editor_text)).setText(text);
        editor.findViewById(R.id.floating_editor_submit).performClick();
        assertTrue(editor.isFinishing());
        idle();
    }

    private static String row(ConferencingActivity screen, int position) {
        // Robolectric lays out no RecyclerView children until the list is measured and laid out,
        // and findViewByPosition would give null without it. 400x800 is room enough for the rows
        // read here.
        screen.listViewID.measure(0, 0);
        screen.listViewID.layout(0, 0, 400, 800);
        View item = screen.listViewID.getLayoutManager().findViewByPosition(position);
        return ((TextView) item.findViewById(R.id.chat_name)).getText() + ": "
                + ((TextView) item.findViewById(R.id.chat_content)).getText();
    }

    @Test
    public void chatSendsShowsAndReceives() throws Exception {
        ConferencingActivity screen = Meeting.chair();
        Meeting.Recorder other = join("Bob", "5678");

        // An empty submission adds no row and reaches no one, so Bob's events later hold only the
        // hello message.
        chat(screen, "");
        assertEquals(0, screen.listViewID.getAdapter().getItemCount());
        chat(screen, "hello");
        assertEquals(1, screen.listViewID.getAdapter().getItemCount());
        assertEquals("Ann: hello", row(screen, 0));
        // The outgoing text carries a "chat:" prefix, while the local row shows it without the
        // prefix.
        assertEquals("[Ann: chat:hello]", other.events.toString());

        // Only content with the "chat:" prefix becomes a row, with the prefix removed. "control
        // message" adds nothing, so the count goes from 1 to 2, not 3.
        other.conference.sendMessage("chat:hi Ann", new com.pexip.pexkit.IStatusResponse());
        other.conference.sendMessage("control message", new com.pexip.pexkit.IStatusResponse());
        idle();
        assertEquals(2, screen.listViewID.getAdapter().getItemCount());
        assertEquals("Bob: hi Ann", row(screen, 1));

        // Hiding the list switches the toggle's image to icon_chat_show_n, and a second tap shows
        // the list again.
        tap(screen.btnChatShowID);
        assertEquals(View.GONE, screen.listViewID.getVisibility());
        assertEquals(R.drawable.icon_chat_show_n, shadowOf(screen.btnChatShowID.getDrawable()).getCreatedFromResId());
        tap(screen.btnChatShowID);
        assertEquals(View.VISIBLE, screen.listViewID.getVisibility());
    }

    @Test
    public void chairMutesAndLocksAndIconsFollowTheNode() throws Exception {
        ConferencingActivity screen = Meeting.chair();
        Meeting.Recorder other = join("Cleo", "1234");

        // The controls sit in an expandable layout that must be expanded before the mute and lock
        // buttons are tapped.
        tap(screen.btnMettingControlID);
        assertTrue(screen.expandable_layout.isExpanded());
        tap(screen.btnMureAllID);
        tap(screen.btnLockConferenceID);
        // Each change arrives at Cleo as one conferenceUpdate carrying both flags: muting gives
        // locked=false guestsMuted=true, then locking gives both true.
        assertEquals("[locked=false guestsMuted=true, locked=true guestsMuted=true]", other.events.toString());
        assertEquals(R.drawable.unaudio_control, icon(screen.btnMureAllID));
        assertEquals(R.drawable.lock, icon(screen.btnLockConferenceID));

        // another chair's changes reach the icons through conferenceUpdate
        other.conference.unmuteAll(new com.pexip.pexkit.IStatusResponse());
        other.conference.unlockConference(new com.pexip.pexkit.IStatusResponse());
        idle();
        assertEquals(R.drawable.audio_control, icon(screen.btnMureAllID));
        assertEquals(R.drawable.unlock, icon(screen.btnLockConferenceID));
    }

    @Test
    public void guestCannotMuteAll() throws Exception {
        ConferencingActivity guest = open(rnData("Gus", ROOM, "5678"));
        Meeting.Recorder other = join("Cleo", "1234");
        tap(guest.btnMureAllID);
        // No conferenceUpdate reaches Cleo, so a guest's tap sends nothing.
        assertEquals("[]", other.events.toString());
    }

    @Test
    public void tapsTogglePanelsUnlessLockedAndRepeatsAreDropped() {
        ConferencingActivity screen = Meeting.chair();
        tap(screen.listViewID);
        assertEquals(View.GONE, screen.leftLayoutID.getVisibility());
        assertEquals(View.GONE, screen.rightLayoutID.getVisibility());
        // A MotionEvent with action 0 (ACTION_DOWN) at (10, 10) on the video view brings the
        // panels back after the list tap hid them.
        screen.videoViewID.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        assertEquals(View.VISIBLE, screen.leftLayoutID.getVisibility());

        // Checking the lock hides the panels, and while it is checked a tap on the list leaves
        // them hidden.
        screen.ivLock.setChecked(true);
        assertEquals(View.GONE, screen.leftLayoutID.getVisibility());
        tap(screen.listViewID);
        assertEquals(View.GONE, screen.rightLayoutID.getVisibility());
        screen.ivLock.setChecked(false);

        // the same control again within a second is dropped, another one is not
        screen.btnChatShowID.performClick();
        idle();
        screen.btnChatShowID.performClick();
        idle();
        assertEquals(View.GONE, screen.listViewID.getVisibility());
        SystemClock.sleep(1000);
        screen.btnChatShowID.performClick();
        idle();
        assertEquals(View.VISIBLE, screen.listViewID.getVisibility());
    }

    @Test
    public void panelsWaitForMedia() {
        // The join to an unknown host fails before media, so a tap leaves the left panel hidden.
        ConferencingActivity screen = open(rnData("Ann", "nobody@localhost", ""));
        tap(screen.listViewID);
        assertEquals(View.GONE, screen.leftLayoutID.getVisibility());
    }

    @Test
    public void closeAndBackLeaveTheConference() throws Exception {
        // Bob joins before either screen so that he is present to see both leaves.
        Meeting.Recorder other = join("Bob", "5678");
        ConferencingActivity first = Meeting.chair();
        tap(first.btuCloseID);
        assertTrue(first.isFinishing());
        ConferencingActivity second = open(rnData("Dan", ROOM, "5678"));
        // The back key leaves only after the looper is idled, which is why the finishing check
        // waits for idle.
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(second.isFinishing());
        // Both the close button and the back key remove the participant: Bob sees Ann, then Dan.
        assertEquals("[removed Ann, removed Dan]", other.events.toString());
    }
}
