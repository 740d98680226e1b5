/*
 * Bottom-anchored report sheet that lists reason strings and sends the chosen one when submitted.
 * Tapping a row records its one-based code and its text and redraws the list with that row
 * selected. The submit button passes the recorded code and text to the listener and closes the
 * sheet. Reasons can be supplied before or after the list is built.
 */
package app.dialog;

import android.view.View.OnClickListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.juyuan.ReportTypeAdapter;

import java.util.List;

public class ReportDialog extends BaseDialog implements OnClickListener {
    public ReportListener listener;
    public RecyclerView recyclerView;
    public ReportTypeAdapter adapter;
    public Context ownerContext;
    public List<String> reasons;
    /**
     * Defaults to "1" with reasonText null, so submitting before any tap reports the first code
     * with no text.
     */
    public String reasonCode = "1";
    public String reasonText;

    public ReportDialog(@NonNull Context context) {
        super(context);
        this.ownerContext = context;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this id is wired to the click listener. It sends whatever code and text the
            // last row tap recorded.
            case R.id.tv_login:
                listener.onReportSubmitted(reasonCode, reasonText);
                dismiss();
                break;
        }
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) viewHelper.getView(R.id.rv_report);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ownerContext);
        // Uses whatever reasons holds at this moment; later setReasons calls push new data into
        // this adapter.
        adapter = new ReportTypeAdapter(R.layout.item_rv_report_type, reasons);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List data = adapter.getData();
                // One-based: tapping the first reason gives code "1".
                reasonCode = String.valueOf(position + 1);
                reasonText = (String) data.get(position);
                // The selection is kept on the adapter, and the whole list is redrawn so every row
                // reflects the new position.
                ReportDialog.this.adapter.setSelectedPosition(position);
                ReportDialog.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        viewHelper.setOnClickListener(this, R.id.tv_login);
    }

    /**
     * Before setupView the adapter does not exist yet, so the list is only stored and picked up
     * when the adapter is built. Afterward it is pushed straight in.
     */
    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
        if (adapter != null) {
            adapter.setNewData(reasons);
        }
    }


    public interface ReportListener {
        void onReportSubmitted(String code, String text);
    }
}
