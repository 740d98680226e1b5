/*
 * Anonymous report screen: it fetches a list of reason strings from the server and shows them as a
 * single-choice list. The user's choice is kept in selectedIndex, and the report is sent with the
 * target user id, the plaza id and any free text. A failed reason load closes the screen; a failed
 * submit keeps it open so the user can retry.
 */
package com.cyteren.jy.activity;

import app.util.ToastUtils2;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import app.api.UserApi;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.ReportListAdapter;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.SelectBean;
import com.cyteren.jy.comment.CustomLinearLayoutManager;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

//举报
public class ReportActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; the toolbar id comes from another library's R class.
     */
    @BindView(R.id.et_input_message)
    EditText etInputMessage;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(com.meiqia.meiqiasdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.iv_back)
    ImageView ivImage;

    private ReportListAdapter adapter;

    /**
     * Backing list shared with the adapter: loadReasons fills it and item clicks change its
     * selection flags.
     */
    private List<SelectBean> selectList = new ArrayList<>();

    /**
     * Starts at 0, so the first reason arrives preselected. Its value is the list position sent as
     * the reason in submitReport.
     */
    private int selectedIndex = 0;
    /**
     * Both ids come from intent extras and default to 0 when absent.
     */
    private int plazaId;
    private int userId;

    /**
     * Requests the reasons with argument 1 and wraps each string in a SelectBean, marking only the
     * one whose index equals selectedIndex. On error the screen shows the message and finishes,
     * since there is nothing to choose from.
     */
    private void loadReasons() {
        Disposable request = UserApi.getInstance().getReportReasons(1).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> list) throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    SelectBean bean = new SelectBean();
                    bean.setSelect(i == selectedIndex);
                    bean.setContent(list.get(i));
                    selectList.add(bean);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ApiCallback("/p3/dlzodj/dlzodj-eumj") {
            @Override
            public void onError(ForestException exception) {
                super.onError(exception);
                ToastUtils2.show(App.getInstance(), exception.getMessage());
                ReportActivity.this.finish();
            }
        });

        disposables.add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // The toolbar is set to white, matching the dark status bar font chosen in
        // initImmersionBar.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        plazaId = getIntent().getIntExtra("plazaId", 0);
        userId = getIntent().getIntExtra("uid", 0);
        txtTitle.setText("匿名举报");
        btnRight.setText(R.string.submit);
        // The adapter must exist before loadReasons, because the success callback notifies it.
        initRecyclerView();

        loadReasons();
    }

    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right:
                submitReport();
                break;
        }
    }

    /**
     * Sends the trimmed text, which is an empty string when nothing was typed. Success shows a
     * toast and finishes; an error only shows its message, leaving the input in place for another
     * try.
     */
    private void submitReport() {
        String otherContent = etInputMessage.getText().toString().trim();
        Disposable request = UserApi.getInstance().report(userId, selectedIndex, otherContent, plazaId)
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject object) throws Exception {
                        ToastUtils2.showRes(App.getInstance(), R.string.report_success_tips);
                        finish();
                    }
                }, new ApiCallback("/p3/dlzodj/davuo-dlzodj") {
                    @Override
                    public void onError(ForestException e) {
                        ToastUtils2.show(App.getInstance(), e.getMessage());
                    }
                });

        disposables.add(request);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits system windows and enables keyboard handling so the text field stays visible when
        // the keyboard is open.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    private void initRecyclerView() {
        // The adapter wraps selectList itself, so changes to the list show up after
        // notifyDataSetChanged.
        adapter = new ReportListAdapter(this, R.layout.item_report, selectList);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(true);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(adapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the selected item does nothing. Otherwise every flag is cleared and only
                // the tapped one is set, so exactly one reason is selected. For example, tapping
                // position 2 while 0 is selected makes selectedIndex 2 and flags only item 2.
                if (!selectList.get(position).isSelect()) {

                    selectedIndex = position;
                    for (SelectBean bean: selectList) bean.setSelect(false);

                    selectList.get(position).setSelect(true);
                    ReportActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

    }
}
