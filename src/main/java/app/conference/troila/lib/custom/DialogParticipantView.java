/*
 * Dialog that fills a vertical list with one inflated row per participant, showing the name and a
 * role label. For a chair, every row except the one matching this conference's own uuid gets a
 * remove control. A tap on it asks the conference to disconnect that participant and deletes the
 * row only on an Ok reply; any other reply shows a toast. Each setParticipantLists call rebuilds
 * the list from scratch.
 */
package app.conference.troila.lib.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.conference.troila.lib.R;

import com.pexip.pexkit.Conference;
import com.pexip.pexkit.IStatusResponse;
import com.pexip.pexkit.Participant;
import com.pexip.pexkit.ServiceResponse;

/**
 * Lists the participants with their roles. The chair may remove any other participant.
 */
public class DialogParticipantView extends Dialog {
    private final Conference mConference;
    private final LinearLayout mList;

    public DialogParticipantView(Conference conference, Context context) {
        super(context);
        mConference = conference;
        setTitle("参会人");
        // The content view must be set before the list is looked up, or findViewById finds
        // nothing.
        setContentView(R.layout.dialog_participant);
        mList = findViewById(R.id.participant_list);
    }

    public void setParticipantLists(Participant[] participants, boolean isChair) {
        mList.removeAllViews();
        // A null array leaves the list empty.
        if (participants == null) return;
        for (final Participant participant : participants) {
            // The row is inflated against the list for its layout params but not attached; addView
            // at the end attaches it.
            final View row = LayoutInflater.from(getContext()).inflate(R.layout.list_participant_item, mList, false);
            ((TextView) row.findViewById(R.id.participant_name)).setText(participant.displayName);
            ((TextView) row.findViewById(R.id.participant_role)).setText("chair".equals(participant.role) ? "主持人" : "来宾");
            // The remove control is made visible only for a chair, and never on the row for this
            // client's own uuid; other rows keep the layout's default visibility.
            View remove = row.findViewById(R.id.participant_remove);
            if (isChair && !participant.uuid.equals(mConference.getUUID())) {
                remove.setVisibility(View.VISIBLE);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply arrives through the callback, and the row captured here is the
                        // one removed.
                        mConference.disconnectParticipant(participant.uuid, new IStatusResponse() {
                            @Override
                            public void response(ServiceResponse status) {
                                if (ServiceResponse.Ok.equals(status)) {
                                    mList.removeView(row);
                                } else {
                                    Toast.makeText(getContext(), "移除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
            mList.addView(row);
        }
    }
}
