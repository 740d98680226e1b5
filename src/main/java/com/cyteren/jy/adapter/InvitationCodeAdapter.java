/*
 * Lists invitation codes, with each code put through the format pattern and its age shown as days,
 * hours or minutes ago. Each holder attaches the adapter's click listener to its whole row and
 * tags the row with the raw code, so the listener can tell which code was tapped.
 */
package com.cyteren.jy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyteren.jy.R;
import com.cyteren.jy.bean.InvitationCodeBean;

import java.util.List;
import java.util.Locale;

import listener.CodeClickListener;

public class InvitationCodeAdapter extends RecyclerView.Adapter<InvitationCodeAdapter.ViewHolder> {

    public List<InvitationCodeBean> codes;
    public Context context;
    public CodeClickListener onItemClickListener;
    public String format;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_invitation_code, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(codes.get(position));
    }

    @Override
    public int getItemCount() {
        return codes == null ? 0 : codes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_invitation_code)
        public TextView mTvInvitationCode;
        @BindView(R.id.tv_time)
        public TextView mTvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The listener is read once, when the holder is created. It must be set before rows
            // are first created, and replacing it later does not reach existing rows.
            itemView.setOnClickListener(onItemClickListener);
        }

        public void bind(InvitationCodeBean invitationCode) {
            String code = invitationCode.getCode();
            String str = String.format(format, code);
            mTvInvitationCode.setText(str);
            itemView.setTag(code);
            // Milliseconds since the code's time: 86,400,000 ms is one day and 3,600,000 ms is one
            // hour. For example, 5,400,000 ms gives 0 days and 1 hour.
            long delta = System.currentTimeMillis() - invitationCode.getTime();

            if ((delta / 86_400_000L) > 0) {//相差多少天
                mTvTime.setText(String.format(Locale.CHINESE, "%d天前", delta / 86_400_000L));
            } else if ((delta / 3_600_000L) > 0) {//相差多少小时
                mTvTime.setText(String.format(Locale.CHINESE, "%d小时前", delta / 3_600_000L));
            } else {
                // For example, 30 seconds gives 0 whole minutes, which is clamped to 1. A time in
                // the future also ends here with a count of zero or less and shows 1.
                long second = delta / 60_000L;
                if (second <= 0) second = 1;
                mTvTime.setText(String.format(Locale.CHINESE, "%d分钟前", second));
            }
        }

    }
}
