/*
 * Builds and submits a form for publishing an appointment. The user picks a theme tag, an
 * expectation tag, a date and time-of-day slot, an invite count, two switches, and up to six
 * uploaded images or one mp4 video, and submitPublish sends them through
 * UserApi.publishAppointment. Photos live in one list whose last item is an "add" placeholder
 * while addItemShown is true. onActivityResult and uploadVideo hand picked media to OssUploader,
 * and UploadCallback merges the uploaded results back into that list. When the publish response
 * asks for payment, showPublishDialog leads to payPublish and PayDialog, and a successful pay
 * result finishes with result 1.
 */
package com.cyteren.jy.activity.juyuan;

import app.api.ImageEngineProvider;
import app.api.ImageListCallback;
import app.api.OssUploader;
import app.api.UserApi;

import analytics.Analytics;
import callback.ApiCallback;
import app.util.ClickFilter;
import app.util.DateUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import listener.DialogCallback;
import pay.PayConstants;
import app.dialog.CalendarRangeDialog;
import app.dialog.OptionPickerDialog;
import app.dialog2.ProgressDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import state.AppState;
import app.login.PictureStyleProvider;
import user.UserManager;
import util.ApkInstaller;
import utils.SpUtils;
import app.util.ToastUtils2;
import video.VideoCompressor;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.AlbumPreviewActivity;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.activity.FaceAuthenticationActivity;
import com.cyteren.jy.activity.MemberCenterActivity;
import com.cyteren.jy.adapter.WithPictureAdapter;
import com.cyteren.jy.adapter.juyuan.TagAdapter1;
import com.cyteren.jy.bean.OSSImageBean;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.PublishBean;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.UploadFileType;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.juyuan.DuixiangTypeBean;
import com.cyteren.jy.bean.juyuan.PlazaTypeBean;
import com.cyteren.jy.bean.juyuan.TimeTypeBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Implements OnPictureListener so photoAdapter reports taps and deletions back through
 * onPictureClick and onPictureDelete, which both work on the shared photos list.
 */
public class FajieMuActivity extends BaseActivity implements WithPictureAdapter.OnPictureListener {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.recycler_cb1)
    public RecyclerView recyclerCb1;
    @BindView(R.id.recycler_cb2)
    public RecyclerView recyclerCb2;
    @BindView(R.id.duixiang_tv)
    public TextView duixiangTv;
    @BindView(R.id.duixiang_view)
    public LinearLayout duixiangView;
    @BindView(R.id.time_tv1)
    public TextView timeTv1;
    @BindView(R.id.time_view1)
    public LinearLayout timeView1;

    @BindView(R.id.time_tv2)
    public TextView timeTv2;
    @BindView(R.id.time_view2)
    public LinearLayout timeView2;
    @BindView(R.id.invite_tv)
    public TextView inviteTv;
    @BindView(R.id.invite_view)
    public LinearLayout inviteView;
    @BindView(R.id.payment_tv)
    public TextView paymentTv;
    @BindView(R.id.payment_view)
    public LinearLayout paymentView;
    @BindView(R.id.yincang_view)
    public Switch yincangView;
    @BindView(R.id.pinglun_view)
    public Switch pinglunView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.zhuti_tv)
    public TextView zhutiTv;
    @BindView(R.id.tv_coin)
    public TextView tvCoin;
    @BindView(R.id.tv_login)
    public TextView tvLogin;

    public ArrayList<PlazaTypeBean> plazaTypes = new ArrayList<>();
    public ArrayList<DuixiangTypeBean> duixiangTypes = new ArrayList<>();//对象
    public ArrayList<DuixiangTypeBean> expectOptions = new ArrayList<>();

    /**
     * Tag grid for the theme options; selectedPlaza stays null until a tag is tapped, and
     * submitPublish refuses to send while it is null.
     */
    public TagAdapter1 plazaAdapter;
    public PlazaTypeBean selectedPlaza;

    /**
     * Tag grid for the expectation options; selectedExpect is null until tapped and is checked in
     * submitPublish the same way as selectedPlaza.
     */
    public TagAdapter1 expectAdapter;
    public DuixiangTypeBean selectedExpect;

    /**
     * timePicker1 reports a start and end string through setTimeText; only the end is kept, in
     * timeValue.
     */
    public CalendarRangeDialog timePicker1;
    public OptionPickerDialog timePicker2;
    public OptionPickerDialog invitePicker;
    public OptionPickerDialog paymentPicker;
    public PersonalDetailPayDialog payDialog;
    public ArrayList<String> payOptions;
    public ArrayList<TimeTypeBean> timeTypes;
    public ArrayList<String> inviteNums;

    /**
     * Set only by timePicker2's listener; submitPublish reads its time id once timeTv2 shows a
     * non-empty value.
     */
    public TimeTypeBean selectedTime;

    /**
     * Backing list of photoAdapter; while addItemShown is true its last element is a placeholder
     * whose host is "add", and real items come before it.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list used to rebuild photos in a new order; its contents are copied back into
     * photos, so photoAdapter keeps the same list object.
     */
    public List<PhotoInfo> oldPhotos = new ArrayList<>();
    public WithPictureAdapter photoAdapter;
    //是否展示添加的+号图
    public boolean addItemShown = true;
    //上传媒体类型
    public int mediaType = PictureMimeType.ofAll();
    /**
     * Server path of the uploaded video, or empty when there is none; sent as the video argument
     * of publishAppointment and cleared when the video item is deleted.
     */
    public String videoPath = "";

    /**
     * Read from the launching intent with a default of 0 and used only in the tvCoin text.
     */
    public int fee;
    public UserInfo userInfo;
    /**
     * End value from the calendar range dialog; submitPublish turns it into a timestamp with
     * DateUtils.dateToTimestamp.
     */
    public String timeValue;
    public MainDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajiemu);
        ButterKnife.bind(this);
        // The fee extra only feeds the text built in initViews, so it must be read before
        // initViews runs.
        fee = getIntent().getIntExtra("fee", 0);
        // The stored uid (0 when absent) selects which cached UserInfo the pay dialog and
        // analytics read later.
        long uid = SpUtils.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUserInfo(uid);
        // initOptions must run first because initViews and initPickers build adapters and pickers
        // over the lists it fills.
        initOptions();
        initPhotoList();
        initViews();
        initPickers();
    }

    public final void initOptions() {
        // Seven time-of-day slots with ids 0 to 6 in list order; the picked slot's id is sent as
        // the time type of the publish request.
        timeTypes = new ArrayList<>();
        TimeTypeBean t1 = new TimeTypeBean();
        t1.setTimeId(0);
        t1.setTimeName("凌晨");
        TimeTypeBean t2 = new TimeTypeBean();
        t2.setTimeId(1);
        t2.setTimeName("上午");
        TimeTypeBean t3 = new TimeTypeBean();
        t3.setTimeId(2);
        t3.setTimeName("中午");
        TimeTypeBean t4 = new TimeTypeBean();
        t4.setTimeId(3);
        t4.setTimeName("下午");
        TimeTypeBean t5 = new TimeTypeBean();
        t5.setTimeId(4);
        t5.setTimeName("晚上");
        TimeTypeBean t6 = new TimeTypeBean();
        t6.setTimeId(5);
        t6.setTimeName("通宵");
        TimeTypeBean t7 = new TimeTypeBean();
        t7.setTimeId(6);
        t7.setTimeName("一整天");

        timeTypes.add(t1);
        timeTypes.add(t2);
        timeTypes.add(t3);
        timeTypes.add(t4);
        timeTypes.add(t5);
        timeTypes.add(t6);
        timeTypes.add(t7);

        // Invite counts are kept as the strings "1" to "5"; submitPublish parses the chosen text
        // back with Integer.parseInt.
        inviteNums = new ArrayList<>();
        inviteNums.add("1");
        inviteNums.add("2");
        inviteNums.add("3");
        inviteNums.add("4");
        inviteNums.add("5");

        payOptions = new ArrayList<>();
        payOptions.add("AA制");
        payOptions.add("发起者自付");
        payOptions.add("参与者支付");

        // Eight themes with ids 1 to 8; the selected id is the first argument of
        // publishAppointment and is later reused as plazaId for the pay order.
        plazaTypes = new ArrayList<>();

        PlazaTypeBean b1 = new PlazaTypeBean();
        b1.setPlazaId(1);
        b1.setPlazaName("社交聚会");
        PlazaTypeBean b2 = new PlazaTypeBean();
        b2.setPlazaId(2);
        b2.setPlazaName("我是吃货");
        PlazaTypeBean b3 = new PlazaTypeBean();
        b3.setPlazaId(3);
        b3.setPlazaName("看电影");
        PlazaTypeBean b4 = new PlazaTypeBean();
        b4.setPlazaId(4);
        b4.setPlazaName("玩游戏");
        PlazaTypeBean b5 = new PlazaTypeBean();
        b5.setPlazaId(5);
        b5.setPlazaName("休闲旅行");
        PlazaTypeBean b6 = new PlazaTypeBean();
        b6.setPlazaId(6);
        b6.setPlazaName("陪我购物");
        PlazaTypeBean b7 = new PlazaTypeBean();
        b7.setPlazaId(7);
        b7.setPlazaName("下午茶");
        PlazaTypeBean b8 = new PlazaTypeBean();
        b8.setPlazaId(8);
        b8.setPlazaName("图书馆");
        plazaTypes.add(b1);
        plazaTypes.add(b2);
        plazaTypes.add(b3);
        plazaTypes.add(b4);
        plazaTypes.add(b5);
        plazaTypes.add(b6);
        plazaTypes.add(b7);
        plazaTypes.add(b8);

        // Six expectation options with ids 1 to 6, all starting unselected; the chosen id is
        // passed as the second publish argument.
        DuixiangTypeBean d1 = new DuixiangTypeBean();
        d1.setDuixiangId(1);
        d1.setDuixiangName("看脸");
        d1.setOpt(false);
        DuixiangTypeBean d2 = new DuixiangTypeBean();
        d2.setDuixiangId(2);
        d2.setDuixiangName("有趣");
        d2.setOpt(false);
        DuixiangTypeBean d3 = new DuixiangTypeBean();
        d3.setDuixiangId(3);
        d3.setDuixiangName("大方");
        d3.setOpt(false);
        DuixiangTypeBean d4 = new DuixiangTypeBean();
        d4.setDuixiangId(4);
        d4.setDuixiangName("关爱我");
        d4.setOpt(false);
        DuixiangTypeBean d5 = new DuixiangTypeBean();
        d5.setDuixiangId(5);
        d5.setDuixiangName("看感觉");
        d5.setOpt(false);
        DuixiangTypeBean d6 = new DuixiangTypeBean();
        d6.setDuixiangId(6);
        d6.setDuixiangName("无所谓");
        d6.setOpt(false);
        duixiangTypes.add(d1);
        duixiangTypes.add(d2);
        duixiangTypes.add(d3);
        duixiangTypes.add(d4);
        duixiangTypes.add(d5);
        duixiangTypes.add(d6);
    }

    public final void initPhotoList() {
        //默认3列
        int col = 3;
        // GridLayoutManager extends LinearLayoutManager, so the declared type still allows
        // setOrientation; the grid shows three items per row.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, col);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //添加"+"item
        PhotoInfo addItem = new PhotoInfo();
        // Host "add" is the marker that onPictureClick, onPictureDelete and the placeholder checks
        // test for.
        addItem.setHost("add");
        photos.add(addItem);
        addItemShown = true;
    }

    public final void initPickers() {
        timePicker1 = new CalendarRangeDialog(this);
        // The method reference fits the listener's two-string callback, routing the range's start
        // and end into setTimeText.
        timePicker1.setListener(this::setTimeText);

        timePicker2 = new OptionPickerDialog<>(this, timeTypes, 1);
        timePicker2.setListener(new OptionPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                // The listener hands back an Object, so it is cast to the TimeTypeBean type the
                // picker was built with before its name is shown.
                selectedTime = (TimeTypeBean) item;
                timeTv2.setText(selectedTime.getTimeName());
            }
        });

        invitePicker = new OptionPickerDialog<>(this, inviteNums, 3);
        invitePicker.setListener(new OptionPickerDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                inviteTv.setText((String) item);
            }
        });
    }

    /**
     * Only the start is displayed, but the end is what gets submitted: submitPublish checks
     * timeTv1 for emptiness yet converts timeValue.
     */
    private void setTimeText(String start, String end) {
        timeTv1.setText(start);
        timeValue=end;
    }

    public final void initViews() {
        tvCoin.setText("会员免费，非会员需支付" + fee + "聚缘币");
        titleText.setText("发节目");
        // Both tag grids use four columns; a tap stores the bean and passes its name to the
        // adapter, and notifyDataSetChanged then redraws every cell.
        plazaAdapter = new TagAdapter1(R.layout.item_tag_checkbox_obj, plazaTypes);
        recyclerCb1.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerCb1.setAdapter(plazaAdapter);
        plazaAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPlaza = plazaTypes.get(position);
            String name = plazaTypes.get(position).getPlazaName();
            plazaAdapter.setSelectedName(name);
            adapter.notifyDataSetChanged();
        });

        expectAdapter = new TagAdapter1(R.layout.item_tag_checkbox_obj, duixiangTypes);
        recyclerCb2.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerCb2.setAdapter(expectAdapter);
        expectAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedExpect = duixiangTypes.get(position);
            String name = duixiangTypes.get(position).getDuixiangName();
            expectAdapter.setSelectedName(name);
            adapter.notifyDataSetChanged();
        });
        // The adapter shares the photos list, so every change to photos below is followed by
        // notifyDataSetChanged.
        photoAdapter = new WithPictureAdapter(this, R.layout.item_with_picture, photos, 0);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnPictureListener(this);
    }

    @Override
    public void onPictureClick(PhotoInfo item, int position) {
        // Tapping the placeholder opens the picker for the remaining slots: with two real photos
        // plus the placeholder, 6 - 3 + 1 = 4 more can be picked, keeping the total at six;
        // request code 909 is matched in onActivityResult.
        if (item.getHost().equals("add")) {//添加图片
            openPicker(6 - photos.size() + 1, 909);
        } else {//查看图片
            //点击预览图
            ArrayList<PhotoInfo> imgs = new ArrayList<>();
            // Placeholder excluded from the count, so only real items are previewed.
            int size = addItemShown ? photos.size() - 1 : photos.size();

            // When the first item is a video, only that one item goes to the preview; uploaded
            // items have an empty host, so host plus url is just the stored path.
            if (photos.get(0).getFileType().equals("video")) {
                PhotoInfo p = new PhotoInfo();
                p.setFileType("video");
                p.setUrl(photos.get(0).getHost() + photos.get(0).getUrl());
                imgs.add(p);
                AlbumPreviewActivity.start(this, imgs, position);
            } else {
                // Copies every real image into a fresh preview list; the tapped position indexes
                // this list because the placeholder sits after all real items.
                for (int i = 0; i < size; i++) {
                    PhotoInfo p = new PhotoInfo();
                    p.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                    imgs.add(p);
                }
                AlbumPreviewActivity.start(this, imgs, position);
            }
        }
    }

    /**
     * mediaType limits what the gallery offers, so after a video or images have been added, later
     * picks stay the same kind until the list is emptied.
     */
    public final void openPicker(int maxNum, int requestCode) {
        PictureSelector.create(this).openGallery(mediaType).imageEngine(ImageEngineProvider.getInstance())
                .setRequestedOrientation(1).theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleProvider.getPictureStyle()).isWeChatStyle(true).maxSelectNum(maxNum)
                .minSelectNum(1).imageSpanCount(4).selectionMode(maxNum <= 1 ? 1 : 2).isPreviewImage(true)
                .isCamera(true).isZoomAnim(true).isCompress(true).videoMaxSecond(16).recordVideoSecond(15)
                .synOrAsy(true).compressQuality(97).minimumCompressSize(1024).forResult(requestCode);
    }

    @Override
    public void onPictureDelete(PhotoInfo item) {
        //点击删除图
        photos.remove(item);
        // Clearing videoPath stops a deleted video from still being sent by submitPublish.
        if ("video".equals(item.getFileType())) {
            videoPath = "";
        }

        // When the list was full and had no placeholder, it is rebuilt through oldPhotos with a
        // new placeholder appended at the end.
        if (!addItemShown) {//没有添加图
            oldPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                oldPhotos.add(photos.get(i));
            }
            PhotoInfo addItem = new PhotoInfo();
            addItem.setHost("add");
            oldPhotos.add(addItem);
            photos.clear();
            photos.addAll(oldPhotos);
            addItemShown = true;
        }
        //都删除了显示支持图片和视频并存
        if (photos.size() == 1 && "add".equals(photos.get(0).getHost())) {
            mediaType = PictureMimeType.ofAll();
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Lays the content out under a dark-font status bar and lets the window adjust for the
        // soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({2131361922, 2131363762, 2131362177, 2131363279, 2131363280, 2131362423, 2131362936, 2131363451})
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the picker cases return quietly when their dialog
        // was never built.
        switch (view.getId()) {
            case R.id.time_view2:
                if (timePicker2 == null) return;
                timePicker2.show();
                break;
            case R.id.time_view1:
                timePicker1.show();
                break;
            case R.id.invite_tv:
                if (invitePicker == null) return;
                invitePicker.show();
                break;
            case R.id.payment_tv:
                if (paymentPicker == null) return;
                paymentPicker.show();
                break;

            case R.id.back_img:
                finish();
                break;
            case R.id.tv_login:
                // Submits only when ClickFilter.isFastDoubleClick reports false, and submitPublish
                // also disables tvLogin while the request is running.
                if (!ClickFilter.isFastDoubleClick()) {
                    this.submitPublish();
                }
                break;
        }
    }


    public final void submitPublish() {
        // Checks run in order and each failing one shows a toast and returns before any request is
        // made; hidden users get the tip dialog instead.
        if (AppState.isHiddenUser) {
            //隐藏用户给出提示
            showHiddenUserTip();
            return;
        }
        if (selectedPlaza == null) {
            ToastUtils2.show(this, "请选择节目主题");
            return;
        }
        if (selectedExpect == null) {
            ToastUtils2.show(this, "请选择期望对象");
            return;
        }

        int b = selectedExpect.getDuixiangId();
        String t1 = timeTv1.getText().toString().trim();
        if (TextUtils.isEmpty(t1)) {
            // The toast text is built from the view's hint, so changing the hint changes the
            // prompt.
            ToastUtils2.show(this, "请" + timeTv1.getHint().toString());
            return;
        }

        String t2 = timeTv2.getText().toString().trim();
        if (TextUtils.isEmpty(t2)) {
            ToastUtils2.show(this, "请" + timeTv2.getHint().toString());
            return;
        }

        String t3 = inviteTv.getText().toString().trim();
        if (TextUtils.isEmpty(t3)) {
            ToastUtils2.show(this, "请选择邀约人数");
            return;
        }

        // Both switches are inverted: a checked switch sends 0 and an unchecked one sends 1.
        boolean t5 = pinglunView.isChecked();
        int comment_switch = 0;
        if (!t5) {
            comment_switch = 1;
        }
        boolean t6 = yincangView.isChecked();
        int lock_type = 0;
        if (!t6) {
            lock_type = 1;
        }

        // Joins the imgBlurUrl of every real item with commas, e.g. three images a, b, c give
        // "a,b,c" and no images give an empty string; for a video this is its derived thumbnail
        // path.
        StringBuilder sb = new StringBuilder();

        int size = photos.size() - (addItemShown ? 1 : 0);
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                sb.append(photos.get(i).getImgBlurUrl());
            } else {
                sb.append(photos.get(i).getImgBlurUrl());
                sb.append(",");
            }
        }
        String imgUrl = sb.toString().trim();

        // The button and the loading view are restored either in PublishCallback or in the onError
        // below, so both branches must keep doing so.
        tvLogin.setEnabled(false);
        showLoading("");
        //发布我的节目
        String timeStamp = DateUtils.dateToTimestamp(timeValue);
        Disposable disposable = UserApi.getInstance().publishAppointment(selectedPlaza.getPlazaId(), b, Long.parseLong(timeStamp), selectedTime.getTimeId(), Integer.parseInt(t3),
                imgUrl, videoPath, comment_switch, lock_type).subscribe(new PublishCallback(this), new ApiCallback("/p3/zeaha/vnsatur") {
            @Override
            public void onError(ForestException e) {
                tvLogin.setEnabled(true);
                dismissLoading();
                ToastUtils2.show(App.getInstance(), e.getMessage());
            }
        });
        // The subscription is added to compositeDisposable, which the base activity holds.
        compositeDisposable.add(disposable);
    }

    /**
     * Holds the activity only weakly, and accept does nothing once the activity has been
     * collected.
     */
    public static class PublishCallback implements Consumer<PublishBean> {
        public WeakReference<FajieMuActivity> activityRef;

        public PublishCallback(FajieMuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                FajieMuActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.tvLogin.setEnabled(true);

                // getPay() == 1 means the server asks for payment and the pay dialog is opened;
                // any other value counts as published, so the activity finishes with result 1.
                if (bean.getPay() == 1) {
                    openPublishDialog(activity, getUserInfo(activity).getGender(), bean, bean.getPlazaId());
                } else {
                    Analytics.logEvent("发布动态成功", 4145);
                    activity.setResult(1);
                    activity.finish();
                    ToastUtils2.showSuccess(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
                }
            }
        }
    }

    /**
     * Static forwarder so the static nested callback can reach the instance method.
     */
    public static void openPublishDialog(FajieMuActivity activity, int gender, PublishBean bean, int plazaId) {
        activity.showPublishDialog(gender, bean, plazaId);

    }

    /**
     * Chooses the dialog text: gender 0 gets the VIP message only when not a VIP; other genders
     * with verifyStatus other than 2 get the verify message, verified non-VIPs the VIP message,
     * and verified VIPs no message. The OK label is always the pay string with the coin count.
     */
    public final void showPublishDialog(int gender, PublishBean bean, int plazaId) { // gender 0：男性、1：女性
        String title = "发个节目";
        String message = "";
        String okStr = "";
        String where = "";
        if (gender == 0) {
            okStr = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "聚缘币)";
            if (userInfo.getIsVip() == 0) {
                message = getResources().getString(R.string.vip_to_publish);
            }

            where = "让更多女士主动联系你";
        } else {
            if (userInfo.getVerifyStatus() != 2) {
                message = getResources().getString(R.string.verify_to_publish);
                okStr = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "聚缘币)";
            } else if (userInfo.getIsVip() == 0) {
                okStr = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "聚缘币)";
                message = getResources().getString(R.string.vip_to_publish);
            } else {
                okStr = getResources().getString(R.string.pay_to_publish) + "(" + bean.getPaymentInfo().getCoin() + "聚缘币)";
            }

            where = "让更多男士主动联系你";
        }


        Analytics.logEvent("发布节目弹窗", 6301);
        if (gender == 0) {
            Analytics.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }
        // The dialog is created once and reused, but a fresh listener is set on each call so it
        // captures the current bean and plazaId.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        payDialog.showConfirmDialog(title, message, okStr, where);
        payDialog.setListener(new DialogCallback() {
            @Override
            public void onConfirm(int tag) {

                // Tag 1 starts paying; otherwise an unverified user with gender 1 is sent to face
                // verification, and everyone else goes to the member center.
                if (tag == 1) { // ok
                    Analytics.logEvent("发布动态弹窗-付费领取", 80503);
                    Analytics.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_pay");
                    startPayPublish(FajieMuActivity.this, bean, plazaId);
                } else if (gender == 1 && getUserInfo(FajieMuActivity.this).getVerifyStatus() != 2) {
                    FaceAuthenticationActivity.start(FajieMuActivity.this);
                } else {
                    Analytics.logEvent("发布动态弹窗-成为会员", 80502);
                    Analytics.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_open");

                    Intent intent = new Intent(FajieMuActivity.this, MemberCenterActivity.class);
                    intent.putExtra("eventCode", 10);
                    intent.putExtra("rechargeCode", 88);
                    startActivity(intent);
                }

            }

            @Override
            public void cancel() {
                Analytics.logEvent("发布动态弹窗-取消", 6302);
            }
        });
        // If the dialog is already up, only its text and listener are refreshed; the show call and
        // its two analytics events are skipped.
        if (payDialog.isShowing()) {
            return;
        }
        Analytics.logEvent("发布动态弹窗-引导付费弹窗", 80501);
        Analytics.onEvent(this, "publish_dynamic_pay_view");

        payDialog.show();
    }

    /**
     * Static forwarder so callers can start payment without holding an instance method reference.
     */
    public static void startPayPublish(FajieMuActivity activity, PublishBean bean, int plazaId) {
        activity. payPublish(bean, plazaId);
    }

    public final void payPublish(PublishBean bean, int plazaId) {
        Analytics.logEvent("发布动态弹窗-付费发布", 6303);
        // The order takes its type and amount from the response's paymentInfo and the theme id, so
        // paying unlocks publishing for that theme.
        RequestOrder order = new RequestOrder();
        order.setTitle("解锁节目发布权限（次）");
        order.setType(bean.getPaymentInfo().getType());
        order.setAmount(bean.getPaymentInfo().getCoin());
        order.setPlazaId(plazaId);

        PayDialog dialog = new PayDialog(this, compositeDisposable);
        // PayDialog reports its codes back to onPayResult, which decides whether the activity
        // closes.
        dialog.setOrder(order, (return_code, result_code, err_code) -> onPayResult(return_code, result_code, err_code));

        // This listener only records analytics; the outcome of payment is handled in onPayResult.
        dialog.setPayListener(new DialogCallback() {
            @Override
            public void onConfirm(int tag) {
                Analytics.logEvent("发布动态-单次-确认支付", 80507);
                Analytics.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                Analytics.logEvent("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                Analytics.logEvent("发布动态弹窗-第二步取消", 6306);

            }
        });
        dialog.show();
    }

    private void onPayResult(int return_code, int result_code, String err_code) {
        // The result code is logged under the key "result" before it is checked.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", result_code);

        Analytics.logEventWithParams("发布动态-单次-支付成功/支付失败", 80506, params);
        Analytics.onEventWithParams(this, "publish_dynamic_pay_view_single_pay_result", params);
        // Only PayConstants.SUCCESS finishes with result 1, the same result as a free publish; any
        // other code leaves the form open.
        if (result_code == PayConstants.SUCCESS) {//成功
            if (userInfo != null) {
                if (userInfo.getGender() == 0) {
                    Analytics.onEvent(
                            this,
                            userInfo.getIsNew() == 1
                                    ? "new_male_publish_dynamic_pay_success"
                                    : "male_publish_dynamic_pay_success");
                }
            }
            Analytics.logEvent("发布动态弹窗-支付成功", 6310);
            setResult(1);
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 909 matches the one passed to openPicker from onPictureClick.
        if (requestCode == 909) {//图片、视频选择结果回调
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images.size() > 0) {
                ArrayList<String> compressPaths = new ArrayList<>(images.size());
                for (LocalMedia media : images) {
                    // Handling stops at the first video: a non-mp4 aborts the whole result with a
                    // toast, while an mp4 switches mediaType to video and goes to uploadVideo.
                    if (media.getMimeType().contains("video")) {
                        if (!"video/mp4".equals(media.getMimeType())) {
                            ToastUtils2.show(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        mediaType = PictureMimeType.ofVideo(); //当前上传的是视频
                        uploadVideo(ApkInstaller.getMediaPath(media));

                        return;
                    }

                    // Images under 150 * 1024 = 153600 bytes only trigger a hint and are still
                    // uploaded.
                    if (media.getSize() < 150 * 1024) {
                        ToastUtils2.showRes(this, R.string.min_photo_hint);
                    }
                    mediaType = PictureMimeType.ofImage();
                    compressPaths.add(ApkInstaller.getMediaPath(media));
                }
                // All image paths go up in one uploadFiles call; UploadCallback.onProgress drives
                // the progress dialog shown here.
                showProgressDialog();
                OssUploader.getInstance(new UploadCallback(this)).uploadFiles(UploadFileType.MEET, compressPaths);
            }
        }
    }

    /**
     * Used for both image and video uploads; it holds the activity weakly and reaches its fields
     * through the static accessors.
     */
    public static class UploadCallback implements ImageListCallback {
        public WeakReference<FajieMuActivity> activityRef;

        public UploadCallback(FajieMuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onImagesReady(List<OSSImageBean> imageBeans, int failCount) {
            if (activityRef != null && activityRef.get() != null) {
                FajieMuActivity activity = activityRef.get();
                //成功处理
                if (imageBeans != null && !imageBeans.isEmpty()) {
                    // A partial failure is reported by count, but the images that did upload are
                    // still added.
                    if (failCount > 0) {
                        ToastUtils2.show(App.getInstance(),
                                String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
                    }
                    //关闭上传图片对话框
                    activity.dismissProgressDialog();
                    //返回的数量与之前的数量加起来已经是6个了就需要减去之前多添加上去的"+"
                    if (FajieMuActivity.isAddItemShown(activity) && (FajieMuActivity.getPhotos(activity).size() + imageBeans.size()) == (6 + 1)
                            || FajieMuActivity.getMediaType(activity) == PictureMimeType.ofVideo()) {
                        FajieMuActivity.getPhotos(activity).remove(FajieMuActivity.getPhotos(activity).get(FajieMuActivity.getPhotos(activity).size() - 1));
                        FajieMuActivity.setAddItemShown(activity, false);
                    }
                    // New uploads are placed first and the existing items after them, so the
                    // placeholder, if still present, stays last.
                    FajieMuActivity.getOldPhotos(activity).clear();
                    for (int i = 0; i < imageBeans.size(); i++) {
                        OSSImageBean bean = imageBeans.get(i);
                        PhotoInfo p = new PhotoInfo();
                        if (FajieMuActivity.getMediaType(activity) == PictureMimeType.ofVideo()) {
                            FajieMuActivity.setVideoPath(activity, bean.getUrl());
                            // The thumbnail path swaps the video extension for .png under
                            // "thumbnail/", e.g. "a/b.mp4" becomes "thumbnail/a/b.png"; it becomes
                            // the video's entry in the submitted image string.
                            String s = FajieMuActivity.getVideoPath(activity).substring(0, FajieMuActivity.getVideoPath(activity).lastIndexOf(".")) + ".png";
                            p.setImgBlurUrl("thumbnail/" + s);
                        } else {
                            p.setImgBlurUrl(bean.getUrl());
                        }
                        // An empty host lets the preview's host-plus-url concatenation give just
                        // the stored path.
                        p.setHost("");
                        p.setFileType(FajieMuActivity.getMediaType(activity) == PictureMimeType.ofVideo() ? "video" : "");
                        p.setUrl(bean.getPath());
                        FajieMuActivity.getOldPhotos(activity).add(p);
                    }
                    //添加其他的照片
                    for (int j = 0; j < FajieMuActivity.getPhotos(activity).size(); j++) {
                        FajieMuActivity.getOldPhotos(activity).add(FajieMuActivity.getPhotos(activity).get(j));
                    }
                    FajieMuActivity.getPhotos(activity).clear();
                    FajieMuActivity.getPhotos(activity).addAll(FajieMuActivity.getOldPhotos(activity));

                    //显示处理结果
                    FajieMuActivity.getPhotoAdapter(activity).notifyDataSetChanged();
                } else {
                    activity.dismissProgressDialog();
                    ToastUtils2.show(App.getInstance(), "上传图片失败，请重试");
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            // Progress is shown only while the dialog is visible; updates after the activity is
            // gone or the dialog is closed are dropped.
            if (activityRef != null && activityRef.get() != null) {
                FajieMuActivity activity = activityRef.get();
                ProgressDialog progressDialog = activity.progressDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }
        }
    }

    public final void uploadVideo(String videoPath) {
        // An empty path from the media picker ends here with a toast, before any dialog is shown.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils2.show(this, "上传失败，请重试");
            return;
        }
        showProgressDialog();
        progressDialog.setMessage("视频处理中");

        // Compression runs on the io scheduler and the upload is started from the main thread; if
        // compression fails, the parameter videoPath, which shadows the field, uploads the
        // original file instead.
        Disposable video = Observable.just(videoPath)
                .map(this::processVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        //上传视频
                        OssUploader.getInstance(new UploadCallback(FajieMuActivity.this)).uploadSingleFile(UploadFileType.MEET, s);
                    }
                }, new ApiCallback("视频压缩失败") {
                    @Override
                    public void onError(ForestException e) {
                        //压缩失败时上传原视频
                        OssUploader.getInstance(new UploadCallback(FajieMuActivity.this)).uploadSingleFile(UploadFileType.MEET, videoPath);
                    }
                });
        compositeDisposable.add(video);
    }

    /**
     * Declared to throw so a compression failure travels through map to the error consumer in
     * uploadVideo.
     */
    private String processVideo(String video) throws Exception {
        return compressVideo(video);
    }

    /**
     * Writes into the directory from ApkInstaller.getOutputDir and returns the path the compressor
     * reports, which is then uploaded.
     */
    public final String compressVideo(String videoPath) throws Exception {
        String outputPath = ApkInstaller.getOutputDir(this);
        return VideoCompressor.getInstance(this).compress(videoPath, outputPath);
    }

    /**
     * Built once and reused; confirming opens UserInfoActivity with the user's gender and
     * isUpdateInfo set to true.
     */
    public void showHiddenUserTip() {
        if (tipDialog == null) {
            tipDialog = new MainDialog(this);
            tipDialog.showTitle("温馨提示");
            tipDialog.showContent("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            tipDialog.setConfirmText("立即完善");
            tipDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int tag) {
                    Intent intent = new Intent(FajieMuActivity.this, UserInfoActivity.class);
                    intent.putExtra("gender", getUserInfo(FajieMuActivity.this).getGender());
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
        }
        tipDialog.show();
    }

    /**
     * Static accessors and setters let the static nested callbacks reach instance fields; each
     * setter returns the value it stored.
     */
    public static String getVideoPath(FajieMuActivity activity) {
        return activity.videoPath;
    }

    public static List<PhotoInfo> getPhotos(FajieMuActivity activity) {
        return activity.photos;
    }

    public static TimeTypeBean setSelectedTime(FajieMuActivity activity, TimeTypeBean bean) {
        activity.selectedTime = bean;
        return bean;
    }

    public static String setVideoPath(FajieMuActivity activity, String path) {
        activity.videoPath = path;
        return path;
    }

    public static UserInfo getUserInfo(FajieMuActivity activity) {
        return activity.userInfo;
    }

    public static List<PhotoInfo> getOldPhotos(FajieMuActivity activity) {
        return activity.oldPhotos;
    }

    public static TimeTypeBean getSelectedTime(FajieMuActivity activity) {
        return activity.selectedTime;
    }

    public static int getMediaType(FajieMuActivity activity) {
        return activity.mediaType;
    }

    public static boolean isAddItemShown(FajieMuActivity activity) {
        return activity.addItemShown;
    }

    public static boolean setAddItemShown(FajieMuActivity activity, boolean shown) {
        activity.addItemShown = shown;
        return shown;
    }

    public static WithPictureAdapter getPhotoAdapter(FajieMuActivity activity) {
        return activity.photoAdapter;
    }
}
