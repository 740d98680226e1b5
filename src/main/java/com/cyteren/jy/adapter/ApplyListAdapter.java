/*
 * Inflates the row layout the caller passes in and binds each ApplyListResponseBean's user fields.
 * That layout must contain iv_avatar, tv_nickname, tv_info and tv_chat. Only the chat button is
 * clickable, and it passes the whole row bean to the listener set through setOnItemClickListener.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ApplyListResponseBean;
import com.cyteren.jy.bean.UserInfo;

import java.util.List;

import utils.ImageOptions;

/**
 * Rows of the users who signed up for a program: avatar, nickname, age and city, and a chat
 * button that hands the row to the listener.
 */
public class ApplyListAdapter extends RecyclerView.Adapter<ApplyListAdapter.ViewHolder> {
    public Context context;
    public int layoutResId;
    public List<ApplyListResponseBean> data;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ApplyListResponseBean applyDetail);
    }

    public ApplyListAdapter(Context context, @LayoutRes int layoutResId, List<ApplyListResponseBean> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplyListResponseBean item = data.get(position);
        UserInfo userInfo = item.getUserInfo();
        // When user info is missing, this bind does not set the row's text or avatar.
        if (userInfo != null) {
            holder.tvNickname.setText(userInfo.getNickname());
            // Age and city share one line. For example, age 25 in Shanghai gives "25岁 Shanghai",
            // while a null city leaves just "25岁" with no trailing space.
            holder.tvInfo.setText(userInfo.getAge() + "岁"
                    + (userInfo.getLoginCityName() == null ? "" : " " + userInfo.getLoginCityName()));
            // avatarOptions() supplies the shared request options for avatars.
            Glide.with(context).load(userInfo.getAvatar()).apply(ImageOptions.avatarOptions()).into(holder.ivAvatar);
        }
        // A new click listener is attached on every bind so a recycled row reports the item
        // captured for its current position.
        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public TextView tvNickname;
        public TextView tvInfo;
        public TextView tvChat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvChat = itemView.findViewById(R.id.tv_chat);
        }
    }
}
