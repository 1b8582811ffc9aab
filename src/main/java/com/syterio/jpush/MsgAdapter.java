/*
 * Binds each PushModel of the push inbox to one row of item_msg, showing title, content and a
 * chat-style time from DateUtil. Its delete button calls back into the MsgActivity passed to the
 * constructor, which owns the list and does the deletion.
 */
package com.syterio.jpush;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.cybevex.example.R;
import net.cybevex.example.adapter.BasicAdapter;
import net.cybevex.example.util.DateUtil;

/**
 * Rows of the push inbox: title, text and time of each message; 删除 hands the row back to
 * MsgActivity, which deletes it.
 */
public class MsgAdapter extends BasicAdapter<PushModel> {
    private MsgActivity msgActivity;

    public MsgAdapter(MsgActivity msgActivity, List<PushModel> pushModels) {
        super(msgActivity, pushModels);
        this.msgActivity = msgActivity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused convertView is only refilled and never inflated again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_msg, null);
        }
        PushModel pushModel = getItem(position);
        ((TextView) convertView.findViewById(R.id.msg_title)).setText(pushModel.getTitle());
        ((TextView) convertView.findViewById(R.id.msg_content)).setText(pushModel.getContent());
        ((TextView) convertView.findViewById(R.id.msg_date)).setText(DateUtil.getChatTime(pushModel.getDate()));
        // The listener is set again on every bind, so the position it captures is the row's
        // current one and never that of an earlier use of the recycled view.
        convertView.findViewById(R.id.msg_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 0 goes with the row's position to MsgActivity.
                msgActivity.doSomeThing(0, position);
            }
        });
        return convertView;
    }
}
