/*
 * Full-screen dropdown that lists photo folders. show slides the list down from one decor-view
 * height above its place while fading the dimmed root in. dismiss reverses both animations,
 * notifies the listener and closes the window 300 ms later so the animations can finish. Picking a
 * row reports its index only when it differs from the last pick, then closes the popup; tapping
 * the dimmed root also closes it. FolderAdapter shows each folder's name, photo count and cover
 * thumbnail.
 */
package ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.widget.MQImageView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import utils.DisplayUtils;
import photo.PhotoFolder;

public class PhotoFolderPopup extends BasePopupWindow implements AdapterView.OnItemClickListener {
    public OnFolderSelectListener listener;
    public LinearLayout rootLayout;
    public ListView folderList;

    public FolderAdapter adapter;
    public int selectedIndex;

    public PhotoFolderPopup(Activity activity, View anchorView, OnFolderSelectListener listener) {
        // Both sizes are MATCH_PARENT, so the popup fills the space it gets from showAsDropDown.
        super(activity, R.layout.mq_pw_photo_folder, anchorView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Assigned after the base constructor has run the view hooks, so those hooks see a null
        // listener.
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Moving the list up by the full decor height slides it completely out of view.
        ViewCompat.animate(folderList).translationY(-decorView.getHeight()).setDuration(300).start();
        ViewCompat.animate(rootLayout).alpha(1f).setDuration(0).start();
        ViewCompat.animate(rootLayout).alpha(0.0f).setDuration(300).start();

        // The listener is told before the window actually closes.
        if (listener != null) {
            listener.onDismiss();
        }

        folderList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow's dismiss directly, skipping this override so that the
                // animations and the listener call do not run again.
                PhotoFolderPopup.super.dismiss();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.root_ll) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // selectedIndex starts at 0, so picking the first row before any other pick does not
            // notify the listener.
            if (selectedIndex != position) {
                listener.onItemSelected(position);
            }
        }

        selectedIndex = position;
        dismiss();
    }

    @Override
    public void initViews() {
        rootLayout = findView(R.id.root_ll);
        folderList = findView(R.id.content_lv);
    }

    @Override
    public void setupViews() {
        setAnimationStyle(android.R.style.Animation);
        // Replaces the transparent background set in bindWindow with semi-transparent black, which
        // gives the dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x90000000));

        adapter = new FolderAdapter();
        folderList.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        rootLayout.setOnClickListener(this);
        folderList.setOnItemClickListener(this);
    }

    public void show() {
        showAsDropDown(anchorView);

        // A zero-duration move places the list above the view, and the next animation slides it
        // down to its rest position.
        ViewCompat.animate(folderList).translationY(-decorView.getHeight()).setDuration(0).start();
        ViewCompat.animate(folderList).translationY(0).setDuration(300).start();
        ViewCompat.animate(rootLayout).alpha(0.0f).setDuration(0).start();
        ViewCompat.animate(rootLayout).alpha(1.0f).setDuration(300).start();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setItems(ArrayList<PhotoFolder> items) {
        adapter.setData(items);
    }

    public interface OnFolderSelectListener {
        void onDismiss();

        void onItemSelected(int index);
    }

    public class ViewHolder {
        public MQImageView photoView;
        public TextView nameView;
        public TextView countView;
    }

    public class FolderAdapter extends BaseAdapter {
        public List<PhotoFolder> folders = new ArrayList<>();

        public int imageSize;
        public int imageSizeHint;

        {
            // Runs when each adapter is created; a 1080-pixel-wide screen gives a 108-pixel
            // thumbnail size in both dimensions.
            imageSizeHint = imageSize = DisplayUtils.getScreenWidth(activity) / 10;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public PhotoFolder getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so only the position identifies a pick.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and store their child views in a holder tag; recycled
            // rows reuse the holder instead of searching for the views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mq_item_photo_folder, parent, false);
                holder = new ViewHolder();
                holder.photoView = convertView.findViewById(R.id.photo_iv);
                holder.nameView = convertView.findViewById(R.id.name_tv);
                holder.countView = convertView.findViewById(R.id.count_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PhotoFolder folder = getItem(position);
            holder.nameView.setText(folder.name);
            holder.countView.setText(String.valueOf(folder.getCount()));
            // The image is requested at the computed size, and the same drawable serves as
            // placeholder and error image.
            Glide.with(activity).load(folder.coverPath).placeholder(R.drawable.mq_ic_holder_light).error(R.drawable.mq_ic_holder_light).override(imageSize, imageSizeHint).into(holder.photoView);
            return convertView;
        }

        public void setData(ArrayList<PhotoFolder> data) {
            if (data != null) {
                // The caller's list is stored directly, not copied; null clears whatever list is
                // held, which may be the one passed in last.
                folders = data;
            } else {
                folders.clear();
            }
            notifyDataSetChanged();
        }
    }
}
