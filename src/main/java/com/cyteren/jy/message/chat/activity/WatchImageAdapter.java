/*
 * Pager adapter that builds one page per image message from a list it shares with the caller. A
 * page shows the local image once it has been downloaded. Otherwise it shows a progress bar and
 * asks the SDK to download the attachment, leaving the later update to whoever observes status
 * changes. The page view itself is the pager's key object, and each page carries its message and
 * uuid as tags.
 */
package com.cyteren.jy.message.chat.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class WatchImageAdapter extends PagerAdapter {

    public List<IMMessage> messages;

    public View.OnClickListener itemClickListener;

    public View.OnLongClickListener itemLongClickListener;

    public WatchImageAdapter(View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener
            , List<IMMessage> messages) {
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        return messages == null || messages.isEmpty() ? 0 : messages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent and added to the container by hand below, as the pager expects
        // of instantiateItem.
        View view = View.inflate(container.getContext(), R.layout.watch_image_item, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        IMMessage message = messages.get(position);
        ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
        // A message without an attachment gets no image and no progress bar, but it still gets the
        // listeners and tags.
        if (imageAttachment != null) {
            if (isImageTransferred(message)) {
                // 图片已下载，直接显示原图
                String path = imageAttachment.getPath();
                Glide.with(App.getInstance()).asBitmap().load(path).into(photoView);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                downloadImage(message);
            }
        }
        photoView.setOnClickListener(itemClickListener);
        photoView.setOnLongClickListener(itemLongClickListener);
        // The long-click handler reads this back to know which message was pressed. The uuid tag
        // on the root lets a status observer find this page.
        photoView.setTag(R.id.message, message);
        view.setTag(message.getUuid());
        container.addView(view);
        return view;
    }

    public final boolean isImageTransferred(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    public final void downloadImage(IMMessage message) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
