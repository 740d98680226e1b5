/*
 * Lists customer-service contacts as rows of title and contact text, each with a copy button. The
 * adapter holds the list, an inflation context and a clipboard that is fetched on first use. Each
 * row holder reaches that clipboard through its outer adapter, so all rows share one instance.
 * context and contacts are read straight from the public fields, so they must be set before the
 * list is shown.
 */
package com.cyteren.jy.adapter;

import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UserCenter;

import java.util.List;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.ViewHolder> {

    public List<UserCenter.Contacts> contacts;
    public Context context;
    /**
     * Stays null until the first copy tap fills it from the App instance.
     */
    public ClipboardManager clipboardManager;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_customer_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return contacts == null ? 0 : contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        public TextView mTvTitle;
        @BindView(R.id.tv_contact)
        public TextView mTvContact;
        @BindView(R.id.btn_copy)
        public TextView mBtnCopy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views must be bound before the listener is attached, or mBtnCopy would still be
            // null.
            ButterKnife.bind(this, itemView);
            mBtnCopy.setOnClickListener(this);
        }

        public void bind(UserCenter.Contacts contact) {
            mTvTitle.setText(contact.getTitle());
            mTvContact.setText(contact.getContent());
        }

        @Override
        public void onClick(View v) {
            try {
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Copies what the contact view displays, so the clipboard matches the bound row.
                String text = mTvContact.getText().toString();
                ClipData clip = ClipData.newPlainText("联系方式", text);
                clipboardManager.setPrimaryClip(clip);

                ToastUtils2.showToast(App.getInstance(), "复制成功");
            } catch (Exception e) {
                ToastUtils2.showToast(App.getInstance(), "复制失败");
            }
        }
    }
}
