/*
 * Shows the list of users who liked something, received as a parcelable list under the intent
 * extra "give_list", in a vertical RecyclerView. initView runs once from onCreate. It reads the
 * extra, loads the current user's info by the uid saved in SpUtils, and then builds the list. A
 * row tap opens PersonalDetailsActivity only when the liker's gender differs from the current
 * user's. Otherwise a toast is shown instead. The back icon finishes the activity.
 */
package com.cyteren.jy.activity;

import utils.SpUtils;
import app.util.ToastUtils2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.GiveListAdapter;
import com.cyteren.jy.bean.LikeListBean;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.comment.CustomLinearLayoutManager;

import java.util.ArrayList;

import user.UserManager;

public class GiveListActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView       ivImage;
    @BindView(R.id.txt_title)
    public TextView        txtTitle;
    @BindView(R.id.rl_give_list)
    public RecyclerView    rlGiveList;
    public GiveListAdapter adapter;
    public UserInfo userInfo;
    public ArrayList<LikeListBean> likeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, and initView runs after it,
        // so the bound fields are already filled when initView uses them.
        setContentView(R.layout.activity_givelist);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
        txtTitle.setText("点赞");
        // The same list is handed to the adapter and indexed by the click handler, so an adapter
        // position maps directly onto likeList.
        likeList = getIntent().getParcelableArrayListExtra("give_list");
        // When no uid has been saved, 0 is used as the lookup key.
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setScrollEnabled(true);
        rlGiveList.setLayoutManager(layoutManager);
        adapter = new GiveListAdapter(this, R.layout.item_give_list, likeList);
        rlGiveList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeListBean likeListBean = likeList.get(position);
                // The toast text depends on the current user's gender. For example, if both
                // genders are 1, the first string is shown. If both are 2, the second one is. Any
                // mismatch, such as 1 against 2, opens the profile instead.
                if (likeListBean.getGender() == userInfo.getGender()) {
                    if (userInfo.getGender() == 1) {
                        ToastUtils2.showShort(App.getInstance(),getResources().getString(R.string.sorry_to_see_other_ms_info));
                    } else {
                        ToastUtils2.showShort(App.getInstance(),getResources().getString(R.string.sorry_to_see_other_men_info));
                    }
                } else {
                    // Passes the liker's avatar, nickname and uid, plus the fixed value 7.
                    PersonalDetailsActivity.start(GiveListActivity.this,
                            likeListBean.getAvatar(), likeListBean.getNickname(), likeListBean.getUid(),
                            7);
                }
            }
        });
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        finish();
    }
}
