/*
 * Adapts a growing list of system message attachments to the list. Each row inflates
 * system_message_item into a SystemMessageViewHolder that shares the activity and the item action
 * listener and shows one attachment.
 */
package com.cyteren.jy.message.system;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.message.chat.attachment.SystemMessageAttachment;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageViewHolder> {
    public List<SystemMessageAttachment> attachments;
    public BaseActivity activity;
    public SystemMessageViewHolder.ItemActionListener itemListener;

    public SystemMessageAdapter(BaseActivity activity, SystemMessageViewHolder.ItemActionListener itemListener) {
        this.activity = activity;
        this.itemListener = itemListener;
        this.attachments = new ArrayList<>();
    }


    /**
     * A null list is ignored. Rows keep the order the caller gives, and the whole list is
     * refreshed on each call.
     */
    public void addAttachments(List<SystemMessageAttachment> attachments) {
        if (attachments == null) {
            return;
        }
        this.attachments.addAll(attachments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SystemMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = View.inflate(activity, R.layout.system_message_item, null);
        return new SystemMessageViewHolder(activity, view, itemListener);
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SystemMessageViewHolder holder, int position) {
        holder.bind(attachments.get(position));
    }


}
