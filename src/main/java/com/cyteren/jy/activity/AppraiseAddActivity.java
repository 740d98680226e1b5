/*
 * Shows a screen where the user rates another user by picking up to five labels and submitting
 * them. onCreate reads the target UserInfo and HomeInfo from the intent extras and finishes if
 * either is missing. Otherwise init fills the profile header and resets the label collections, and
 * two requests load the labels the target has received and the labels that can be chosen.
 * Selection state is kept in three places that move together: labelStates maps each label to on or
 * off, selectedLabels lists the chosen labels in order, and selectedTab holds one tagged chip per
 * chosen label. Chips in availableTab toggle through setLabelSelected, chips in selectedTab remove
 * themselves through deselectLabel, and the appraise button sends selectedLabels when
 * appraiseStatus allows it.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.DisplayUtils;
import utils.IdCardUtils;
import utils.ImageOptions;
import utils.SpUtils;
import utils.TextFormatter;
import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.HomeInfo;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.AddCustomAppraiseDialog;
import com.cyteren.jy.widget.RoundAngleImageView;
import com.cyteren.jy.widget.VerifyDialog;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import request.RequestBodyBuilder;

import app.dialog2.RoundedCornersTransformation;

import io.reactivex.functions.Consumer;

import analytics.Analytics;

import com.bumptech.glide.request.RequestOptions;

import user.UserManager;

public class AppraiseAddActivity extends BaseActivity {
    @BindView(R.id.selected_tab)
    public FlexboxLayout selectedTab;
    @BindView(R.id.tv_selected_num)
    public TextView tvSelectedNum;
    @BindView(R.id.available_tab)
    public FlexboxLayout availableTab;
    @BindView(R.id.tv_add_custom_appraise)
    public TextView tvAddCustomAppraise;
    @BindView(R.id.receive_tab)
    public FlexboxLayout receiveTab;
    @BindView(R.id.tv_empty_receive_tab)
    public TextView tvEmptyReceiveTab;
    @BindView(R.id.tv_empty_selected_tab)
    public TextView tvEmptySelectedTab;
    @BindView(R.id.iv_avatar)
    public RoundAngleImageView ivAvatar;
    @BindView(R.id.iv_status)
    public ImageView ivStatus;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    /**
     * Read from the intent extra keyed by the UserInfo class's simple name; its uid, gender and
     * profile fields drive both fetches, the header texts and the submit request.
     */
    public UserInfo targetUser;
    /**
     * The signed-in user, looked up by the "uid" stored in SpUtils; its gender and verify status
     * decide whether the appraise button may submit.
     */
    public UserInfo currentUser;
    public HomeInfo homeInfo;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    public VerifyDialog verifyDialog;
    // 数据
    public int appraiseStatus;

    /**
     * Starts empty in init and is then replaced by the selectable-label list in
     * initAvailableLabels. Custom labels are inserted at index 0, so the duplicate check in
     * addCustomLabel runs against the selectable labels.
     */
    public List<String> receivedLabels;
    /**
     * Keyed by label text; a label missing from the map makes a tap on its chip do nothing in
     * toggleAvailableLabel.
     */
    public Map<String, Boolean> labelStates; // 可选标签状态
    /**
     * Mirrors the chips in selectedTab in insertion order and is what gets submitted.
     */
    public List<String> selectedLabels; // 已选择的标签

    @BindView(R.id.iv_sex)
    public ImageView mIvSex;
    @BindView(R.id.tv_label)
    public TextView mTvLabel;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_report)
    public TextView tvReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appraise_add_activity);
        ButterKnife.bind(this);
        // 获取目标用户信息
        Intent intent = getIntent();
        // Both extras are keyed by class simple name, so the starting intent must use those same
        // keys or the screen closes at once.
        targetUser = intent.getParcelableExtra(UserInfo.class.getSimpleName());
        homeInfo = intent.getParcelableExtra(HomeInfo.class.getSimpleName());
        if (targetUser == null || homeInfo == null) {
            finish();
        } else {
            // 初始化数据和控件
            init();
            // 获取已收标签
            fetchReceivedLabels();
            // 获取可选标签
            fetchSystemLabels();
            // 更新已选数量
            updateSelectedCount();
        }
        // This lookup runs on both branches, including after finish() has been requested.
        currentUser = UserManager.getInstance().getUser(SpUtils.getLong("uid", 0L));
    }

    /**
     * 数据初始化
     */
    public final void init() {
        txtTitle.setText("评价");
        Glide.with(App.getInstance())
                .asBitmap().load(targetUser.getAvatar())
                .apply(ImageOptions.create()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(4)))
                .into(ivAvatar);
        // The view's own 4dp corner radii are set alongside the 4-unit rounded-corner transform
        // applied while the avatar loads.
        ivAvatar.setLeftTopRadius(DisplayUtils.dp2px(4.0F)).setRightTopRadius(DisplayUtils.dp2px(4.0F)).setLeftBottomRadius(DisplayUtils.dp2px(4.0F)).setRightBottomRadius(DisplayUtils.dp2px(4.0F));
        tvName.setText(IdCardUtils.format(targetUser.getNickname()));
        // Gender 0 takes the male-pronoun texts and the man icon, and shows the status icon only
        // for VIP users, hiding it otherwise. Any other gender shows the verified or unverified
        // icon, chosen by verifyStatus.
        if (targetUser.getGender() == 0) {
            if (targetUser.getIsVip() == 1) {
                ivStatus.setImageResource(R.mipmap.home_icon_vip);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
            mTvLabel.setText("他收到的标签");
            mTvAppraise.setText("你对他的评价是？（");
            mIvSex.setImageResource(R.mipmap.home_icon_man);
        } else {
            mTvLabel.setText("她收到的标签");
            mTvAppraise.setText("你对她的评价是？（");
            if (targetUser.getVerifyStatus() == 0) {
                ivStatus.setImageResource(R.mipmap.icon_unverify);
            } else {
                ivStatus.setImageResource(R.mipmap.home_icon_verify);
            }
        }
        // The target's own login city; "未知" when it is empty.
        String city = targetUser.getLoginCityName();
        // Example: age 25, profession "teacher" and an empty city give "25岁丨teacher丨未知".
        String info = String.format(Locale.CHINESE, "%d岁丨%s丨%s", targetUser.getAge(), targetUser.getProfession(), TextUtils.isEmpty(city) ? "未知" : city);
        tvInfo.setText(info);
        //初始化数据
        appraiseStatus = homeInfo.getAppraiseStatus();
        // The three label collections are created fresh here, before either fetch can call back
        // into them.
        receivedLabels = new ArrayList<>();
        labelStates = new HashMap<>();
        selectedLabels = new ArrayList<>();
    }

    /**
     * 获取已收标签
     */
    public final void fetchReceivedLabels() {
        // Each fetch shows the loading indicator. Both the success callback and the error override
        // hide it, and the error path also shows a failure toast.
        showLoading("");
        Disposable disposable = UserApi.getInstance()
                .fetchFollowList(targetUser.getUid())
                .subscribe(new ReceivedLabelsCallback(this), new ApiCallback("/p3/qmld/qmld-azzdauml-eumj") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), "获取评价失败");
                        hideLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 获取系统标签
     */
    public final void fetchSystemLabels() {
        showLoading("");
        Disposable disposable = UserApi.getInstance()
                .fetchGenderTags(targetUser.getGender())
                .subscribe(new SystemLabelsCallback(this), new ApiCallback("/p3/qmld/mnmjlt-eafle") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastUtils2.show(App.getInstance(), "获取评价系统标签失败");
                        hideLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 373 comes back with RESULT_OK, currentUser is reloaded so the next appraise
        // tap sees the stored user's current gender and verify status.
        if (373 == requestCode &&
                resultCode == RESULT_OK) {
            long uid = SpUtils.getLong("uid", 0L);
            currentUser = UserManager.getInstance().getUser(uid);
        }
    }

    @OnClick({R.id.img_left, R.id.btn_appraise, R.id.tv_add_custom_appraise, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_appraise: // 评价
                Analytics.onEvent("个人详情-评价-匿名评价", 3102);
                // 未认证的女性用户评价前需先认证
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(this, 10);
                    }
                    verifyDialog.show();
                    break;
                }
                // Only status 0 can submit; 1 and 2 show a toast, and any other value does
                // nothing.
                switch (appraiseStatus) {
                    case 0: // 可评价
                        if (!selectedLabels.isEmpty()) {
                            Map<String, String> data = new HashMap<>();
                            data.put("content", JSON.toJSONString(selectedLabels));
                            // The request body is built from selectedLabels. SubmitCallback
                            // handles the reply, and errors show the exception message, or a
                            // generic failure toast when that message is empty.
                            Disposable disposable = UserApi.getInstance()
                                    .sendMessageToUser(targetUser.getUid(), new RequestBodyBuilder()
                                            .buildBody(selectedLabels))
                                    .subscribe(new SubmitCallback(), new ApiCallback("/p3/qmld/qmld-azzdauml") {
                                        @Override
                                        public void onError(ForestException exception) {
                                            ToastUtils2.show(App.getInstance(), TextUtils.isEmpty(exception.getMessage()) ? "评价失败" : exception.getMessage());
                                        }
                                    });
                            compositeDisposable.add(disposable);
                        } else {
                            ToastUtils2.show(App.getInstance(), "请选一项进行评价");
                        }
                        break;
                    case 1: // 你已评价
                        ToastUtils2.show(App.getInstance(), "你已评价");
                        break;
                    case 2: // 你还没约过Ta，无法评价
                        ToastUtils2.show(App.getInstance(), "你还没约过Ta，无法评价");
                        break;
                }
                break;
            case R.id.tv_add_custom_appraise:
                Analytics.onEvent("个人详情-评价-添加自定义标签", 3103);
                // The five-label limit is checked here, before the dialog opens; addCustomLabel
                // does not check it again.
                if (selectedTab.getChildCount() == 5) {
                    ToastUtils2.show(App.getInstance(), "最多可选择5个哦");
                } else {
                    new AddCustomAppraiseDialog(this, content -> addCustomLabel(content)).show();
                }
                break;
            case R.id.tv_report:
                Intent intent = new Intent(this , PersonalDetailReportActivity.class);
                intent.putExtra("uid", (int)targetUser.getUid());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the text confirmed in AddCustomAppraiseDialog.
     */
    private void addCustomLabel(final String content) {
        Analytics.onEvent("个人详情-评价-添加自定义标签-确定",3104);
        // 如果存在该标签，提示存在，且默认设置为选中状态
        if (receivedLabels.contains(content)) {
            if (!selectedLabels.contains(content)) {
                ToastUtils2.show(App.getInstance(), "已存在该标签，已帮您选择");
                TextView tvAppraise = availableTab.findViewWithTag(content).findViewById(R.id.tv_appraise);
                setLabelSelected(tvAppraise, content, true);
            } else {
                ToastUtils2.show(App.getInstance(), "已存在该标签");
            }
        } else {
            // 检查是否有违规词语
            if (TextFormatter.containsIllegalContent(this, content, "添加失败，标签含有违规信息！")) {
                return;
            }
            // Inserting at index 0 in both the list and availableTab keeps list order and chip
            // order aligned; the new chip is then selected.
            receivedLabels.add(0, content);
            addAvailableLabel(0, content);
            TextView tvAppraise = availableTab.findViewWithTag(content).findViewById(R.id.tv_appraise);
            setLabelSelected(tvAppraise, content, true);
        }
    }

    /**
     * Keeps the fetched list itself as receivedLabels and adds one chip per label; index -1
     * appends each chip to the end of availableTab.
     */
    public final void initAvailableLabels(List<String> list) {
        receivedLabels = list;
        for (String label : list) {
            addAvailableLabel(-1, label);
        }
    }

    /**
     * 更新评价数量提示
     */
    public final void updateSelectedCount() {
        // The count is read from selectedTab's children, so it always matches the chips on screen.
        tvSelectedNum.setText(String.valueOf(selectedTab.getChildCount()));
        // INVISIBLE rather than GONE keeps the layout's space reserved while the placeholder
        // shows.
        if (selectedTab.getChildCount() == 0) {
            tvEmptySelectedTab.setVisibility(View.VISIBLE);
            selectedTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptySelectedTab.setVisibility(View.INVISIBLE);
            selectedTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single path for turning a label on or off from availableTab or addCustomLabel. It records
     * the state and flips the chip's selected look. Then it either adds a white-text chip with a
     * visible delete icon to selectedTab and appends to selectedLabels, or removes the selectedTab
     * view tagged with the label along with its list entry. Selecting a label that is already on
     * would add a second chip and a second list entry.
     */
    public final void setLabelSelected(TextView tvAppraise, final String label, final boolean isOn) {
        labelStates.put(label, isOn);
        tvAppraise.setSelected(isOn);
        if (isOn) {
            View item = View.inflate(AppraiseAddActivity.this, R.layout.appraise_add_item, null);
            TextView text = item.findViewById(R.id.tv_appraise);
            text.setText(label);
            text.setTextColor(ContextCompat.getColor(AppraiseAddActivity.this, R.color.white));
            text.setBackgroundResource(R.drawable.common_btn_gray_stroke);
            ImageView delete = item.findViewById(R.id.tv_delete_appraise);
            delete.setVisibility(View.VISIBLE);
            item.setTag(label);
            // A tap anywhere on a selected chip removes it through deselectLabel.
            item.setOnClickListener(v -> deselectLabel(label, v));
            selectedTab.addView(item);
            selectedLabels.add(label);
        } else {
            // findViewWithTag searches only selectedTab, so the chip in availableTab that carries
            // the same tag stays in place.
            selectedTab.removeView(selectedTab.findViewWithTag(label));
            selectedLabels.remove(label);
        }
        updateSelectedCount();
    }

    /**
     * 添加可选标签
     */
    public final void addAvailableLabel(int i, final String label) {
        // Each new chip starts unselected and is tagged with its label text, which is how
        // addCustomLabel and deselectLabel find it later; i is the insertion index into
        // availableTab.
        labelStates.put(label, false);
        View item = View.inflate(AppraiseAddActivity.this, R.layout.appraise_add_item, null);
        TextView text = item.findViewById(R.id.tv_appraise);
        text.setText(label);
        // The selector color state list and background change the chip's look whenever setSelected
        // is toggled.
        text.setTextColor(getResources().getColorStateList(R.color.selector_appraise_item_text));
        text.setBackgroundResource(R.drawable.selector_appraise_item_bg);
        item.setTag(label);
        item.setOnClickListener(v -> toggleAvailableLabel(label, text, v));
        availableTab.addView(item, i);
    }

    /**
     * Reverses the on branch of setLabelSelected for a tap on a chip in selectedTab. v is that
     * chip, and the chip with the same tag in availableTab is set back to unselected.
     */
    private void deselectLabel(String label, View v) {
        labelStates.put(label, false);
        View tag = availableTab.findViewWithTag(label);
        TextView appraise = tag.findViewById(R.id.tv_appraise);
        appraise.setSelected(false);
        selectedTab.removeView(v);
        selectedLabels.remove(label);
        updateSelectedCount();
    }

    private void toggleAvailableLabel(String label, TextView text, View v) {
        final Boolean isOn = labelStates.get(label);
        if (null == isOn) {
            return;
        }
        // 选项数不能超过5个
        if (!isOn && selectedTab.getChildCount() == 5) {
            ToastUtils2.show(App.getInstance(), "最多可选择5个哦");
        } else {
            setLabelSelected(text, label, !isOn);
        }
    }

    public final void showReceivedLabels(List<String> labels) {
        // Received labels are display-only: their chips get no tag and no click listener, and use
        // a fixed text color with a red-stroke background.
        if (labels.isEmpty()) {
            tvEmptyReceiveTab.setVisibility(View.VISIBLE);
            receiveTab.setVisibility(View.INVISIBLE);
        } else {
            tvEmptyReceiveTab.setVisibility(View.INVISIBLE);
            receiveTab.setVisibility(View.VISIBLE);
            for (String label : labels) {
                View item = View.inflate(AppraiseAddActivity.this, R.layout.appraise_add_item, null);

                TextView text = item.findViewById(R.id.tv_appraise);
                text.setText(label);
                text.setTextColor(ContextCompat.getColor(AppraiseAddActivity.this, R.color.color_CEAA61));
                text.setBackgroundResource(R.drawable.common_btn_red_stroke);
                receiveTab.addView(item);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending response does not keep the activity
     * alive; if the activity is gone, the result is dropped.
     */
    public static class ReceivedLabelsCallback implements Consumer<List<String>> {

        public WeakReference<AppraiseAddActivity> activityRef;

        public ReceivedLabelsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void accept(List<String> list) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().hideLoading();
            activityRef.get().showReceivedLabels(list);
        }
    }

    /**
     * Works like ReceivedLabelsCallback but hands the list to initAvailableLabels.
     */
    public static class SystemLabelsCallback implements Consumer<List<String>> {

        public WeakReference<AppraiseAddActivity> activityRef;

        public SystemLabelsCallback(AppraiseAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<String> list) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().hideLoading();
            activityRef.get().initAvailableLabels(list);
        }
    }

    /**
     * Non-static, so it can call setResult and finish on the enclosing activity.
     */
    public class SubmitCallback implements Consumer<ResultObject> {
        public SubmitCallback() {}

        @Override
        public void accept(ResultObject resultObject) {
            // A ret of 0 means success: the caller gets RESULT_OK and the screen closes. Any other
            // ret shows the server message and leaves the selection as it was.
            if (resultObject.getRet() == 0) {
                ToastUtils2.show(App.getInstance(), "评价成功");
                setResult(RESULT_OK);
                AppraiseAddActivity.this.finish();
            } else {
                ToastUtils2.show(App.getInstance(), resultObject.getMsg());
            }
        }
    }
}
