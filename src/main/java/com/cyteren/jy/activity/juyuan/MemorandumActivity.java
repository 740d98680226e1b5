/*
 * Lets the user view and edit a remark and a description kept on the app's server for one other
 * user, then copies the remark into that user's alias in the IM SDK's friend list. onCreate reads
 * both user ids from the intent and loads the stored values into the two fields. The save button
 * posts both trimmed texts, and on success SaveRemarkCallback passes the remark on to saveAlias.
 * saveAlias first adds the other user as a friend when needed, then updateAlias sets the alias and
 * closes the screen once that succeeds. Both server callbacks hold the activity weakly, and each
 * subscription goes into the inherited disposables container.
 */
package com.cyteren.jy.activity.juyuan;

import app.api.UserApi;

import app.util.ToastUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.juyuan.RemarkInfoBean;
import com.cyteren.jy.exception.ForestException;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

public class MemorandumActivity extends BaseActivity {
    /**
     * IM account id of the other user, used by every friend-service call here; it is null when the
     * extra is absent.
     */
    public String toUserYunId;
    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.edt_info)
    public EditText edtInfo;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;
    /**
     * Server-side id of the other user, sent with both remark requests; it stays 0 when the extra
     * is absent.
     */
    public int toUserId = 0;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    @OnClick({R.id.back_img, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.wangji_tv:
                // The text from edtMobile is trimmed, sent as the mobile argument and later reused
                // as the IM alias, so an entry of "  abc " is saved and aliased as "abc".
                saveRemark(edtMobile.getText().toString().trim(), edtInfo.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum);
        // Must come after setContentView, because the bindings look up their views inside the
        // layout that was just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            toUserYunId = intent.getStringExtra("to_user_yunid");
            // A missing id extra leaves toUserId at 0, and the remark load below is still sent
            // with that value.
            toUserId = intent.getIntExtra("to_user_id", 0);
        }
        loadRemarkInfo();
    }

    /**
     * The success consumer is given the remark so it can go on to the alias update. The error
     * handler hides the loading indicator and shows the error message as a toast.
     */
    public final void saveRemark(String mobile, String desc) {
        Disposable disposable = UserApi.getInstance().
                submitRemark(toUserId, mobile, desc)
                .subscribe(new SaveRemarkCallback(this, mobile)
                        , new ApiCallback("/p3/wotl/mlj-dltadx") {
                            @Override
                            public void onError(ForestException err) {
                                dismissLoading();
                                ToastUtils2.show(App.getInstance(), err.getMessage());
                            }
                        });

        disposables.add(disposable);
    }

    public final void loadRemarkInfo() {

        // On success, RemarkInfoCallback fills both fields from the response detail and overwrites
        // anything typed before the reply arrives. Errors are toasted the same way as in
        // saveRemark.
        Disposable disposable = UserApi.getInstance().fetchRemarkInfo(toUserId).subscribe(new RemarkInfoCallback(this)
                , new ApiCallback("/p3/wotl/ilj-dltadx") {
                    @Override
                    public void onError(ForestException err) {
                        dismissLoading();

                        ToastUtils2.show(App.getInstance(), err.getMessage());
                    }
                });

        disposables.add(disposable);
    }


    // 设置云信好友备注，非好友时先添加好友
    public final void saveAlias(String alias) {
        // Branches on the local friend check: a non-friend is added first, and the alias is set
        // only after that add succeeds.
        boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(toUserYunId);
        if (isMyFriend) {
            updateAlias(alias);
        } else {
            addFriend2(alias);
        }
    }

    //添加好友
    public final void addFriend2(String alias) {
        // DIRECT_ADD adds the friend without a verification step, so the alias update can follow
        // in the same flow.
        VerifyType verifyType = VerifyType.DIRECT_ADD; // 直接加好友
        String msg = "好友请求附言";
        NIMClient.getService(FriendService.class).
                addFriend(new AddFriendData(String.valueOf(toUserYunId), verifyType, msg)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Runs only after the add succeeds; on failure or exception nothing further
                // happens and the screen stays open.
                callUpdateAlias(MemorandumActivity.this, alias);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    //更新备注
    public final void updateAlias(String alias) {
        // Only the ALIAS field is put in the map, so no other friend fields are sent.
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        fields.put(FriendFieldEnum.ALIAS, alias);
        NIMClient.getService(FriendService.class)
                .updateFriendFields(String.valueOf(toUserYunId), fields)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The screen closes only after the IM alias has been written; if that call
                        // fails, it stays open.
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Static bridges that let the nested callbacks reach the instance methods.
     */
    public static void callSaveAlias(MemorandumActivity activity, String alia) {
        activity.saveAlias(alia);
    }

    public static void callUpdateAlias(MemorandumActivity activity, String alia) {
        activity.updateAlias(alia);
    }


    /**
     * Success consumer for saveRemark; the alias is captured when the request is submitted, so
     * later edits to the field do not change what gets aliased.
     */
    public static class SaveRemarkCallback implements Consumer<ResultObject> {
        public WeakReference<MemorandumActivity> activityRef;
        public String alias;

        public SaveRemarkCallback(MemorandumActivity activity, String alias) {
            this.activityRef = new WeakReference<>(activity);
            this.alias = alias;
        }

        @Override
        public void accept(ResultObject response) {
            // If the activity has been collected, the response is dropped; holding it weakly stops
            // a pending request from keeping a closed screen in memory.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            MemorandumActivity activity = activityRef.get();

            activity.dismissLoading();
            MemorandumActivity.callSaveAlias(activity, alias);
        }
    }

    /**
     * Success consumer for loadRemarkInfo; it holds the activity weakly, the same way as
     * SaveRemarkCallback.
     */
    public static class RemarkInfoCallback implements Consumer<RemarkInfoBean> {
        public WeakReference<MemorandumActivity> activityRef;

        public RemarkInfoCallback(MemorandumActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RemarkInfoBean response) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            MemorandumActivity activity = activityRef.get();

            activity.dismissLoading();
            // The server's remark goes into edtMobile and the description into edtInfo, matching
            // the order in which saveRemark reads them back.
            activity.edtMobile.setText(response.getDetail().getRemark());
            activity.edtInfo.setText(response.getDetail().getDesc());
        }
    }

}
