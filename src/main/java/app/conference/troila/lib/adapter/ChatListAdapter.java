/*
 * RecyclerView adapter that inflates the given row layout for each message and binds the sender
 * name and the content. The "chat:" prefix is stripped from received messages.
 */
package app.conference.troila.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.conference.troila.lib.R;
import app.conference.troila.lib.entity.ChatMessage;

import java.util.List;

/**
 * Shows each chat message as its sender and its text, without the "chat:" prefix.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private static final String PREFIX = "chat:";

    private final Context mContext;
    private final int mLayoutId;
    private List<ChatMessage> mData;

    public ChatListAdapter(Context context, int layoutId, List<ChatMessage> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    public void setNewData(List<ChatMessage> data) {
        // This only replaces the list reference; the caller must notify the adapter for rows to
        // refresh.
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = mData.get(position);
        String content = message.getContent();
        // Only type 1 text is stripped, e.g. "chat:hi" shows as "hi"; type 0 text, and received
        // text without the prefix, show unchanged.
        if (message.getType() == 1 && content.startsWith(PREFIX)) {
            content = content.substring(PREFIX.length());
        }
        holder.name.setText(message.getName());
        holder.content.setText(content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.chat_name);
            content = itemView.findViewById(R.id.chat_content);
        }
    }
}
