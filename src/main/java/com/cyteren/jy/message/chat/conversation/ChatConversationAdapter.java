/*
 * Backs the conversation RecyclerView with one list whose element 0 is the header item and whose
 * remaining elements are recent contacts. A HashMap from contact id to contact mirrors that list
 * so that an incoming contact can find and replace an older entry with the same id.
 * getItemViewType marks position 0 as the header, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder dispatches by holder class. addContacts moves updated contacts to just
 * below the header, and replaceContacts resets the list while keeping the header first. Every
 * mutation ends with notifyDataSetChanged.
 */
package com.cyteren.jy.message.chat.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.R;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import chatheader.ChatHeaderItem;

public class ChatConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_CONVERSATION = 0;

    public final int TYPE_HEADER = 1;

    /**
     * The header item is itself a RecentContact stored in contacts, so it is counted by
     * getItemCount and by getTotalUnreadCount.
     */
    public ChatHeaderItem headerItem;

    /**
     * Kept in step with contacts by addContacts, removeContact and rebuildContactMap. Code that
     * edits contacts directly must rebuild the map afterwards.
     */
    public HashMap<String, RecentContact> contactMap;

    public List<RecentContact> contacts;

    public ChatConversationFragment fragment;

    public Context context;

    public ChatConversationAdapter(ChatConversationFragment fragment, Context context, ChatHeaderItem headerItem) {
        this.context = context;
        this.contactMap = new HashMap<>();
        this.fragment = fragment;
        this.contacts = new ArrayList<>();
        this.headerItem = headerItem;
        // The header takes index 0 from construction, and getItemViewType relies on that position.
        this.contacts.add(headerItem);
    }

    /**
     * Re-keys every list entry, the header included, by contact id. If two entries share an id,
     * the later one in the list wins.
     */
    public final void rebuildContactMap() {
        this.contactMap.clear();
        for (RecentContact contact : this.contacts) {
            this.contactMap.put(contact.getContactId(), contact);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // At position 0 this is the header item, which goes to updateServiceInfo instead of
        // bindData.
        RecentContact contact = contacts.get(i);
        if (viewHolder instanceof ChatConversationViewHolder) {
            ((ChatConversationViewHolder) viewHolder).bindData(contact);
        } else if (viewHolder instanceof ChatHeaderViewHolder) {
            ((ChatHeaderViewHolder) viewHolder).updateServiceInfo(contact);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_HEADER) {
            ChatHeaderViewHolder viewHolder = new ChatHeaderViewHolder(fragment, View.inflate(context, R.layout.chat_header_item, null));
            return viewHolder;
        }
        ChatConversationViewHolder viewHolder = new ChatConversationViewHolder(View.inflate(context, R.layout.chat_conversation_item, null));
        return viewHolder;
    }

    public void addContacts(List<RecentContact> addContacts) {
        if (addContacts == null) {
            return;
        }
        for (RecentContact contact : addContacts) {
            String key = contact.getContactId();
            // An existing entry with the same id is dropped from both the map and the list first,
            // so each id appears only once afterwards.
            if (contactMap.containsKey(key)) {
                RecentContact existingContact = contactMap.get(key);
                contactMap.remove(key);
                contacts.remove(existingContact);
            }
            contactMap.put(key, contact);
            // Each new contact goes to index 1, right under the header. For example, [H, A, B]
            // plus incoming [B', C] becomes [H, B', A] and then [H, C, B', A], so the last contact
            // of a batch ends up on top.
            if (contacts.isEmpty()) {
                contacts.add(contact);
            } else {
                contacts.add(1, contact);
            }
        }
        notifyDataSetChanged();
    }

    public void removeContact(RecentContact removeContact) {
        // An id that is not in the map gives null here, and nothing is removed from the list, but
        // the view is still refreshed.
        RecentContact existingContact = contactMap.get(removeContact.getContactId());
        contacts.remove(existingContact);
        contactMap.remove(removeContact.getContactId());
        notifyDataSetChanged();
    }

    public int getTotalUnreadCount() {
        int totalUnreadCount = 0;
        // The header item's unread count, which the fragment sets from the service account, is
        // included in this total.
        for (RecentContact contact : contacts) {
            totalUnreadCount += contact.getUnreadCount();
        }
        return totalUnreadCount;
    }

    /**
     * null is ignored. An empty list leaves only the header row. The map is rebuilt because the
     * list was replaced wholesale.
     */
    public void replaceContacts(List<RecentContact> newContacts) {
        if (newContacts == null) {
            return;
        }
        this.contacts.clear();
        this.contacts.add(headerItem);
        this.contacts.addAll(newContacts);
        rebuildContactMap();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<RecentContact> getData() {
        return contacts;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other row is a conversation.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONVERSATION;
    }
}
