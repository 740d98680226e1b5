/*
 * Shows a list of PhotoInfo entries full screen in a pager of photo and video fragments, in one of
 * three modes set by the static starters: plain preview (show_type 0), the user's own album (1)
 * with delete and a burn-after-reading checkbox, and a paid view of another user's photos (2) with
 * a red-packet payment flow. onCreate reads the list, start page and payment values from saved
 * state or the intent, then initView builds the fragments and a page listener that keeps position,
 * the "n/total" title and the checkbox in step. Fragments ask for payment, a photo fetch, face
 * auth or membership through PreviewCallback, and network results come back through static
 * consumers that hold only a weak reference to the activity. The photoInfos list and the position
 * field are shared by every path, every subscription goes into requestDisposable for disposal in
 * onDestroy, and leaving hands the list to UserManager.syncPhotoInfos.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import utils.FeatureToggle;
import utils.SpUtils;
import app.util.ToastUtils2;
import utils.UrlUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.adapter.AlbumPreviewAdapter;
import com.cyteren.jy.bean.PhotoInfo;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.bean.ResultObject;
import com.cyteren.jy.bean.UserInfo;
import com.cyteren.jy.bean.respond.DetailBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.fragment.AlbumPhotoFragment;
import com.cyteren.jy.fragment.AlbumVideoFragment;
import com.cyteren.jy.fragment.BaseAlbumFragment;
import com.cyteren.jy.widget.MainDialog;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PreviewViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import callback.ApiCallback;

import io.reactivex.functions.Consumer;

import callback.PreviewCallback;
import listener.DialogCallback;

import analytics.Analytics;

import user.UserManager;

import pay.PayConstants;

public class AlbumPreviewActivity extends BaseActivity implements PreviewCallback {

    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;
    @BindView(R.id.picture_title)
    public TextView mPictureTitle;
    @BindView(R.id.cb_fire)
    public CheckBox mCbFire;
    @BindView(R.id.layout_my_album)
    public FrameLayout mLayoutMyAlbum;

    /**
     * Built by buildFragments; removePhoto removes from this list and from photoInfos at the same
     * index, and the adapter is rebuilt from it.
     */
    public List<BaseAlbumFragment> fragments;
    public AlbumPreviewAdapter<BaseAlbumFragment> adapter;

    /**
     * Entries shown by the pager, read from the intent or saved state; fragments, consumers and
     * the fire logic all index into it with position.
     */
    public ArrayList<PhotoInfo> photoInfos;
    /**
     * Index of the page now shown; changed by onPageSelected and removePhoto, and read at call
     * time by most request paths.
     */
    public int position;
    /**
     * 0 is plain preview, 1 is the user's own album, 2 is the paid view, as set by start,
     * startMyAlbum and startPaidView.
     */
    public int showType;
    /**
     * User whose photos are viewed; sent with the paid order, detail and photo requests.
     */
    public int viewUid;
    public MainDialog deleteDialog;
    public CompositeDisposable requestDisposable;
    /**
     * Order amount used by showPayDialog and passed to every fragment.
     */
    public float fee;
    public UserInfo userInfo;
    /**
     * Id attached to analytics events and passed to the member center.
     */
    public long buid;
    public String head;

    /**
     * 记录最多2个设为阅后即焚的照片位置
     */
    public List<Integer> fireIndexes = new ArrayList<>();


    /**
     * Wraps one url in a PhotoInfo marked isHead 1 with its thumbnail and opens it in mode 0 at
     * index 0. The type comes from a case-insensitive ".mp4" suffix, so "clip.MP4" becomes "video"
     * and "a.jpg" becomes "photo"; a null target only shows a toast.
     */
    public static void previewSingleUrl(Activity context, String thumpUrl,  String target) {
        if (target == null) {
            ToastUtils2.show(context,"数据异常");
            return;
        }
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUrl(target);
        photoInfo.setImgNarrowUrl(thumpUrl);
        photoInfo.setIsHead(1);
        String fileType = target.toLowerCase().endsWith(".mp4") ? "video" : "photo";
        photoInfo.setFileType(fileType);
        ArrayList<PhotoInfo> arrayList = new ArrayList<>(1);
        arrayList.add(photoInfo);
        start(context, arrayList, 0);
    }

    /**
     * Opens the own-album mode for a result; onBackPressed always answers RESULT_OK, so the caller
     * learns the preview closed and can reload.
     */
    public static void startMyAlbum(Activity context, int requestCode, ArrayList<PhotoInfo> photoInfos, int openIndex) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", photoInfos);
        intent.putExtra("position", openIndex);
        intent.putExtra("show_type", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only PayConstants.PHOTO results are handled and code is not read. A fire photo keeps the
     * returned url in paidPhotoUrl and its fragment is refreshed in mode 1 as already paid; any
     * other photo goes to requestPhotoView to fetch the full url. The dialog is dismissed only in
     * this branch.
     */
    private void handlePayResult(PayDialog payDialog, int code, int type, String url) {
        if (type == PayConstants.PHOTO) {
            if (userInfo!=null && userInfo.getGender()==0){
                Analytics.onEvent(AlbumPreviewActivity.this,userInfo.getIsNew()==1?"new_male_detail_red_pay_success":"male_detail_red_pay_success");

            }
            Analytics.reportEvent("红包相片弹窗-支付成功", 6287, 1, buid);
            ToastUtils2.show(App.getInstance(),"支付成功！");
            // Uses the page shown when payment finishes.
            PhotoInfo photoInfo = photoInfos.get(position);
            if (photoInfo.getFire() == 1) {
                paidPhotoUrl = url;
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photoInfo);
                bundle.putBoolean("alreadyPaid", true);
                BaseAlbumFragment fragment = (BaseAlbumFragment) adapter.getItem(position);
                fragment.refreshPhoto(1, bundle);
            } else {
                requestPhotoView(viewUid, url);
            }
            payDialog.dismiss();
        }
    }

    /**
     * Set after paying for a fire photo; onPhotoRequest uses it for type 1 entries so the paid url
     * is fetched with requestPhotoView instead of asking the server for the photo again.
     */
    public String paidPhotoUrl;

    /**
     * Builds a type 4 order for viewUid with the amount fee and the given photo id and shows it in
     * a PayDialog that shares requestDisposable, so its requests are disposed with the activity.
     * Only users with gender 0 send the extra view events.
     */
    public final void showPayDialog(int photoId) {
        if (userInfo!=null && userInfo.getGender()==0){
            Analytics.reportEvent("红包相片弹窗", 6282, 1, buid);
            Analytics.onEvent(AlbumPreviewActivity.this,userInfo.getIsNew()==1?"new_male_detail_red_view":"male_detail_red_view");

        }
        PayDialog payDialog = new PayDialog(this, requestDisposable);
        RequestOrder requestOrder = new RequestOrder();
        requestOrder.setType(4);
        requestOrder.setBuid(viewUid);
        requestOrder.setTitle("红包照片");
        requestOrder.setAmount(fee);
        requestOrder.setPhotoId(photoId);
        payDialog.setOrder(requestOrder, (code, type, url) -> {
            handlePayResult(payDialog, code, type, url);

        });
        payDialog.setPayListener(new DialogCallback() {
            @Override
            public void onConfirm(int tag) {
                Analytics.reportEvent("红包相片弹窗-确认支付", 6284, 1, buid);


            }

            @Override
            public void cancel() {
                Analytics.reportEvent("红包相片弹窗-取消", 6285, 1, buid);


            }
        });
        payDialog.show();
    }

    /**
     * Opens the paid-view mode (show_type 2) for a result, carrying the viewed user id, start
     * page, fee, buid and head that onCreate reads back.
     */
    public static void startPaidView(Activity context, int requestCode, ArrayList<PhotoInfo> target, int viewUid, int position,float fee,long buid,String head) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra("show_type", 2);
        intent.putParcelableArrayListExtra("photoInfos", target);
        intent.putExtra("view_uid", viewUid);
        intent.putExtra("position", position);
        intent.putExtra("fee",fee);
        intent.putExtra("buid",buid);
        intent.putExtra("head",head);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * @param context 全屏预览单个url
     * @param url      预览的 url
     */
    public static void startWithUrl(Activity context, String url) {


        if (url == null) {
            ToastUtils2.show(context,"数据异常");
            return;
        }
        String realUrl = UrlUtils.getFullUrl(url);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setUrl(realUrl);

        String fileType = realUrl.toLowerCase().endsWith(".mp4") ? "video" : "photo";
        photoInfo.setFileType(fileType);
        ArrayList<PhotoInfo> arrayList = new ArrayList<>(1);
        arrayList.add(photoInfo);

        start(context, arrayList, 0);
    }

    /**
     * Plain preview mode, started without a result, so onBackPressed's result goes nowhere.
     */
    public static void start(Activity context, ArrayList<PhotoInfo> target, int position) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", target);
        intent.putExtra("position", position);
        intent.putExtra("show_type", 0);
        context.startActivity(intent);
    }

    /**
     * Success handler for fetchPhotoStatus: sets privacy status 1 on the cached userInfo and saves
     * it; the server result is not read.
     */
    private void markPrivacyOpened(ResultObject resultObject) throws Exception {
        userInfo.setPrivacyStatus(1);
        UserManager.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Fetches order detail type 4 for the paid url. DetailBeanConsumer captures position when the
     * request is made, so the page updated is the one shown then, even if the user swipes before
     * the answer arrives.
     */
    public final void requestPhotoView(int viewUid, String url) {
        Disposable subscribe = UserApi.getInstance().fetchOrderDetail(viewUid, 4, url)
                .subscribe(new DetailBeanConsumer(this), new ApiCallback("/p3/wotl/vljaue-zan-eoox") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(App.getInstance(),"查看照片失败");
                    }
                });

        requestDisposable.add(subscribe);
    }

    /**
     * Static with a weak reference, so a pending request does not keep a closed activity alive;
     * once it is collected the result is dropped.
     */
    public static class DetailBeanConsumer implements Consumer<DetailBean> {
        public WeakReference<AlbumPreviewActivity> activityWeakReference;

        public int index;

        public DetailBeanConsumer(AlbumPreviewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
            index = activity.position;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;

            PhotoInfo photoInfo = activity.photoInfos.get(index);
            // Only the entry at the page shown when the request was sent is changed, and only if
            // it has type 1. Setting type 0 makes onPhotoRequest and updateFireCheckbox stop
            // treating it as a red-packet photo.
            if (photoInfo.getType() == 1) {
                photoInfo.setUrl(detailBean.getUrl());
                photoInfo.setType(0);
                Bundle bundle = new Bundle();
                bundle.putParcelable("photoInfo", photoInfo);
                bundle.putBoolean("alreadyPaid", true);
                // The fragment at the changed entry's page is refreshed with mode 0.
                BaseAlbumFragment fragment = (BaseAlbumFragment) activity.adapter.getItem(index);
                fragment.refreshPhoto(0, bundle);
            }

        }
    }

    /**
     * Sends updatePrivacy with fixed arguments and marks privacy as opened on success; errors are
     * swallowed by the empty handler.
     */
    public final void fetchPhotoStatus() {
        Disposable subscribe = UserApi.getInstance().updatePrivacy(1, 0,-1,-1,-1, -1)
                .subscribe(this::markPrivacyOpened, throwable -> { });
        requestDisposable.add(subscribe);
    }

    /**
     * Asks the server for the photo itself; PhotoInfoConsumer replaces the list entry and
     * refreshes its fragment.
     */
    public final void requestPaidView(int viewUid, int photoId) {

        Disposable subscribe = UserApi.getInstance().fetchPhotoInfo(viewUid, photoId)
                .subscribe(new PhotoInfoConsumer(this), new ApiCallback("/p3/wotl/azzen-zwojo") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(App.getInstance(),"查看照片失败");
                    }
                });

        requestDisposable.add(subscribe);
    }

    /**
     * Unlike DetailBeanConsumer it reads activity.position when the answer arrives, so the entry
     * and fragment replaced are those of the page shown at that moment. The fragment is refreshed
     * in mode 2 with alreadyPaid false.
     */
    public static class PhotoInfoConsumer implements Consumer<PhotoInfo> {
        public WeakReference<AlbumPreviewActivity> activityWeakReference;

        public PhotoInfoConsumer(AlbumPreviewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(PhotoInfo photoInfo) {
            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;
            activity.photoInfos.set(activity.position, photoInfo);
            Bundle bundle = new Bundle();
            bundle.putParcelable("photoInfo", photoInfo);
            bundle.putBoolean("alreadyPaid", false);
            BaseAlbumFragment fragment = (BaseAlbumFragment) activity.adapter.getItem(activity.position);
            fragment.refreshPhoto(2, bundle);
        }
    }

    /**
     * refreshFireSelection must run before updateFireCheckbox because the checkbox reads
     * fireIndexes, and userInfo must be loaded before buildFragments hands it to each fragment.
     * The page listener is added after setCurrentItem, so the title for the first page is set
     * here; position 2 of 5 pages gives "3/5".
     */
    public final void initView() {
        refreshFireSelection();
        userInfo = UserManager.getInstance().getUserInfo(SpUtils.getLong("uid", 0L));
        fragments = buildFragments();
        adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        PhotoInfo photoInfo = photoInfos.get(position);
        int fire = photoInfo.getFire();
        if (showType == 1) {
            updateFireCheckbox();
        }
        mPictureTitle.setText((position + 1) + "/" + fragments.size());
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));


    }

    /**
     * Only onPageSelected does work; the other two callbacks are empty.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<AlbumPreviewActivity> activityWeakReference;

        public PageChangeListener(AlbumPreviewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;
            // Every later request and click handler reads this shared index.
            activity.position = position;
            activity.mPictureTitle.setText((position + 1) + "/" + activity.fragments.size());
            if (activity.showType == 1) {
                activity.updateFireCheckbox();
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Request code 51 is used by both onFaceAuthRequest and onMemberRequest; an OK result from
     * either closes the preview through onBackPressed, so the list is synced on the way out.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 51) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, and the possibly edited list is handed to UserManager
        // before finishing.
        setResult(RESULT_OK);
        //同步照片改动
        UserManager.getInstance().syncPhotoInfos(photoInfos);
        finish();
    }

    /**
     * Saved state wins over the intent so a recreated activity keeps its page and list. A null or
     * empty list ends the activity before requestDisposable is created, which is why onDestroy
     * checks it for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_album_preview);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt("show_type");
            photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
            position = savedInstanceState.getInt("position");
            viewUid = savedInstanceState.getInt("view_uid");
            fee=savedInstanceState.getFloat("fee");
            buid=savedInstanceState.getLong("buid");
            head=savedInstanceState.getString("head");
        } else {
            showType = getIntent().getIntExtra("show_type", 0);
            photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
            position=getIntent().getIntExtra("position", position);
            viewUid = getIntent().getIntExtra("view_uid", viewUid);
            fee=getIntent().getFloatExtra("fee",position);
            buid=getIntent().getLongExtra("buid",0);
            head=getIntent().getStringExtra("head");
        }
        // -1 means no page was chosen, so the first page opens.
        if (position==-1){
            position=0;
        }
        if (photoInfos == null || photoInfos.isEmpty()) {
            ToastUtils2.show(App.getInstance(),"没有可查看的照片");
            finish();
            return;
        }

        // Own-album mode shows the delete and fire controls.
        if (showType == 1) {
            mLayoutMyAlbum.setVisibility(View.VISIBLE);
        }

        requestDisposable = new CompositeDisposable();

        initView();
    }

    /**
     * Disposing cancels pending requests so no consumer runs after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Stores the same keys that onCreate reads from saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("show_type", showType);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("view_uid", viewUid);
        outState.putInt("position", position);
        outState.putString("head",head);

    }

    /**
     * Stores every value that onCreate restores, including fee and buid.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("show_type", showType);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("view_uid", viewUid);
        outState.putInt("position", position);
        outState.putString("head",head);
        outState.putFloat("fee", fee);
        outState.putLong("buid", buid);
    }

    /**
     * Back leaves through onBackPressed so the list is synced; delete opens the confirm dialog for
     * the current page.
     */
    @OnClick({R.id.left_back, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.tv_del:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 仅在我的相册中记录最多2个已设为阅后即焚的非视频照片位置
     */
    public final void refreshFireSelection() {
        fireIndexes.clear();
        if (showType == 1) {
            for (int j = 0; j < photoInfos.size(); j++) {
                if (fireIndexes.size() == 2) return;
                PhotoInfo photoInfo = photoInfos.get(j);
                if (photoInfo.getFire() == 1 && !"video".equals(photoInfos.get(j).getFileType())) {
                    fireIndexes.add(j);
                }
            }

        }
    }


    /**
     * Skips a change that matches the photo's stored fire value, so a setChecked from
     * updateFireCheckbox that only shows the stored state sends no request; a real change is
     * reported and passed to setFireStatus.
     */
    public static class FireCheckListener implements CompoundButton.OnCheckedChangeListener {

        public WeakReference<AlbumPreviewActivity> activityWeakReference;

        public FireCheckListener(AlbumPreviewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {

            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;
            ArrayList<PhotoInfo> photoInfos = activity.photoInfos;
            if (photoInfos.isEmpty()) return;
            // -1 is treated as the first page here too.
            if (activity.position == -1) {
                activity.position = 0;
            }
            PhotoInfo photoInfo = photoInfos.get(activity.position);
            boolean currentState = photoInfo.getFire() == 1;
            if (currentState == selected) return;
            if (selected) {
                Analytics.reportClick("个人中心-照片-设置阅后即焚", 6004);
            } else {
                Analytics.reportClick("个人中心-照片-取消设置阅后即焚", 6005);
            }
            activity.setFireStatus((int) photoInfo.getPhotoId(), selected ? 1 : 0);//selected true意味着照片被设为火苗，返回参数1
        }
    }

    /**
     * The dialog is made once and reused; confirm deletes the entry at position at the moment of
     * confirming. An entry with an empty url gets no dialog, the title says video or photo by file
     * type, and an already open dialog only has its text updated.
     */
    public final void showDeleteDialog() {

        if (deleteDialog == null) {
            deleteDialog = new MainDialog(this);

            deleteDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm(int tag) {
                    if (position != -1) {
                        requestDeletePhoto((int) photoInfos.get(position).getPhotoId(), position);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
        if (position <= -1) return;
        PhotoInfo photoInfo = photoInfos.get(position);
        photoInfo.getMySelf();
        if (TextUtils.isEmpty(photoInfo.getUrl())) {
            return;
        }

        boolean isMP4 = "video".equals(photoInfos.get(position).getFileType());
        deleteDialog.showTitle("确认删除该" + (isMP4 ? "视频" : "照片") + "吗？");
        deleteDialog.setConfirmText("确认删除");
        if (deleteDialog.isShowing()) return;
        deleteDialog.show();
    }

    /**
     * 刷新阅后即焚 checkbox
     * 逻辑：
     * 最多2个照片可设为阅后即焚，已选够2个时只有这2个照片显示 checkbox
     */
    public final void updateFireCheckbox() {
        if (FeatureToggle.isFireHidden()) {
            mCbFire.setVisibility(View.GONE);
            return;
        }
        PhotoInfo photoInfo = photoInfos.get(position);
        mLayoutMyAlbum.setVisibility(View.VISIBLE);
        mCbFire.setVisibility(View.GONE);
        //红包照片和视频禁用火苗
        if (photoInfo.getType() != 1 && !"video".equals(photoInfo.getFileType())) {
            if (fireIndexes.size() < 2) {
                mCbFire.setVisibility(View.VISIBLE);
                mCbFire.setChecked(photoInfo.getFire() == 1);
            } else {
                for (Integer index : fireIndexes) {
                    if (position == index) {
                        mCbFire.setVisibility(View.VISIBLE);
                        mCbFire.setChecked(photoInfo.getFire() == 1);
                        break;
                    }
                }
            }
        }
        mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));

    }

    /**
     * pageIndex is captured with the request, so the entry removed is the one that was confirmed,
     * whatever page is shown when the server answers.
     */
    public final void requestDeletePhoto(int photoId, int pageIndex) {
        Disposable subscribe = UserApi.getInstance().deletePhotoFromPost(photoId)
                .subscribe(new DeletePhotoConsumer(this, pageIndex), new ApiCallback("/p3/qmld/zwojo-vle") {
                    @Override
                    public void onFailure(ForestException e) {
                        ToastUtils2.show(App.getInstance(),"删除照片失败");
                    }
                });

        requestDisposable.add(subscribe);
    }


    /**
     * Holds the confirmed page index and calls removePhoto on success.
     */
    public static class DeletePhotoConsumer implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityWeakReference;
        public int position;

        public DeletePhotoConsumer(AlbumPreviewActivity activity, int index) {
            activityWeakReference = new WeakReference<>(activity);
            this.position = index;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;
            activity.removePhoto(position);
        }
    }

    /**
     * Removes the entry from both lists and clamps position to the last page: with 3 entries,
     * deleting index 2 leaves 2 and position 1, title "2/2". An empty list leaves through
     * onBackPressed before any entry is read. The adapter is rebuilt because its fragment list
     * changed.
     */
    public final void removePhoto(int pageIndex) {
        fragments.remove(pageIndex);
        photoInfos.remove(pageIndex);
        position = pageIndex > (fragments.size() - 1) ? (fragments.size() - 1) : pageIndex;
        mPictureTitle.setText((position + 1) + "/" + fragments.size());
        if (photoInfos.isEmpty()) {
            ToastUtils2.show(App.getInstance(),"没有可查看的照片");
            onBackPressed();
            return;
        }
        refreshFireSelection();
        updateFireCheckbox();
        adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        // Counts entries with review status 1; fewer than 4 while privacy status is 2 triggers
        // fetchPhotoStatus.
        int realNum = 0;
        for (PhotoInfo photo : photoInfos) {
            if (photo.getReviewStatus() == 1) {
                realNum++;
            }
        }
        if (realNum < 4 && userInfo.getPrivacyStatus() == 2) {
            fetchPhotoStatus();
        }
    }

    /**
     * The new fire value is stored locally before the request, so FireCheckListener compares
     * against it right away. On success FireSetConsumer writes it again and rebuilds fireIndexes;
     * on failure the server message is shown, or a default text if it is empty.
     */
    public final void setFireStatus(int photoId, int selected) {
        photoInfos.get(position).setFire(selected);
        Disposable subscribe = UserApi.getInstance().setPostStatus(photoId, -1, selected)
                .subscribe(new FireSetConsumer(this, selected), new ApiCallback("/p3/qmld/zwojo-mlj") {
                    @Override
                    public void onFailure(ForestException e) {
                        String message = e.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = "设置失败";
                        }
                        ToastUtils2.show(App.getInstance(),message);
                    }
                });
        requestDisposable.add(subscribe);

    }


    /**
     * Holds the fire value and the photo from the page shown when the request was sent.
     */
    public static class FireSetConsumer implements Consumer<ResultObject> {
        public WeakReference<AlbumPreviewActivity> activityWeakReference;
        public int position;

        public PhotoInfo photoInfo;

        public FireSetConsumer(AlbumPreviewActivity activity, int index) {
            activityWeakReference = new WeakReference<>(activity);
            this.position = index;
            // Captured now so a swipe before the answer does not change which photo is updated.
            this.photoInfo = activity.photoInfos.get(activity.position);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityWeakReference == null) return;
            AlbumPreviewActivity activity = activityWeakReference.get();
            if (activity == null) return;
            ArrayList<PhotoInfo> photoInfos = activity.photoInfos;

            // The position field here holds the fire value 0 or 1 passed by setFireStatus, not a
            // page index. It is written to the photo that was on the current page when the request
            // was sent, and the fire selection is then rebuilt.
            photoInfo.setFire(position);
            activity.refreshFireSelection();

        }

    }


    /**
     * Transparent status bar with dark text; content is not fitted to system windows.
     */
    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)               //状态栏字体是深色
                .navigationBarEnable(false)
                .init();

    }

    /**
     * Fragments ask for payment here; the photo id goes into the order.
     */
    @Override
    public void onPayDialogRequest(int photoId) {
        showPayDialog(photoId);
    }

    /**
     * Started with code 51 so a successful check closes the preview in onActivityResult.
     */
    @Override
    public void onFaceAuthRequest() {
        Intent intent = new Intent(AlbumPreviewActivity.this, FaceAuthenticationActivity.class);
        intent.putExtra("eventCode",2);
        startActivityForResult(intent,51);
    }

    /**
     * Reports the click, then opens the member center with buid, also under code 51.
     */
    @Override
    public void onMemberRequest() {
        Analytics.reportClick("阅后即焚-开通会员", 80202);
        Analytics.onEvent(AlbumPreviewActivity.this,"fire_pay_view_open");
        Intent intent = new Intent(AlbumPreviewActivity.this, MemberCenterActivity.class);
        intent.putExtra("eventCode",2);
        intent.putExtra("buidCode",buid);
        startActivityForResult(intent,51);
    }

    /**
     * A type 1 entry with a stored paidPhotoUrl fetches its detail with that url, and
     * DetailBeanConsumer then sets its type to 0; any other case asks the server for the photo by
     * id.
     */
    @Override
    public void onPhotoRequest(int photoId) {
        PhotoInfo photoInfo = photoInfos.get(position);
        if (photoInfo.getType()==1 && !TextUtils.isEmpty(paidPhotoUrl)){
            requestPhotoView(viewUid,paidPhotoUrl);
        }
        else {
            requestPaidView(viewUid,photoId);
        }
    }


    /**
     * Entries with isAdd 1 get no page; video entries get AlbumVideoFragment and all others
     * AlbumPhotoFragment, each given showType, userInfo, fee and head.
     */
    public final List<BaseAlbumFragment> buildFragments() {
        ArrayList<BaseAlbumFragment> fragments = new ArrayList<>();

        for (PhotoInfo photoInfo : photoInfos) {
            if (photoInfo.getIsAdd() == 1)continue;
            if ("video".equals(photoInfo.getFileType())) {
                AlbumVideoFragment fragment = AlbumVideoFragment.newInstance(photoInfo, showType,userInfo,fee,head);
                fragments.add(fragment);
            } else {
                AlbumPhotoFragment fragment = AlbumPhotoFragment.newInstance(photoInfo, showType,userInfo,fee,head);
                fragments.add(fragment);
            }
        }

        return fragments;
    }
}
