/*
 * Shows an invite screen and shares to WeChat moments either a web-page link or a poster rendered
 * from the same card. onCreate binds the views, creates the WeChat API object and requests the
 * share configuration. ShareConfigCallback stores the title, content, link and share type, then
 * fillShareCard fills the visible card and generateShareImage renders an off-screen copy into
 * shareBitmap. When the activity resumes after a pause and the stored is_share flag is enabled, a
 * reward is requested. ShareRewardCallback shows the reward poster only while
 * is_need_share_friend_circle is stored as true.
 */
package com.cyteren.jy.activity;

import app.api.UserApi;

import io.reactivex.functions.Consumer;

import callback.ApiCallback;

import qrcode.QrCodeOption;

import io.reactivex.disposables.Disposable;

import app.util.ImageLoader2;
import utils.QrCodeUtils;
import utils.SpUtils;
import app.util.ToastUtils2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GlobalBean;
import com.cyteren.jy.bean.ShareRewardBean;
import com.cyteren.jy.exception.ForestException;
import com.cyteren.jy.widget.AdvertisingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 分享
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.iv_shareCode)
    public ImageView mIvShareCode;
    @BindView(R.id.iv_bg)
    public ImageView wmIvBg;
    @BindView(R.id.iv_logo)
    public ImageView wmIvLogo;

    @BindView(R.id.tv_name)
    public TextView wmTvName;

    @BindView(R.id.tv_code)
    public TextView wmTvCode;

    @BindView(R.id.title)
    public TextView mTxtTitle;

    /**
     * Latest configuration from the server. It is null until ShareConfigCallback stores it, and
     * fillShareCard reads it without a null check, so that method must only run after the store.
     */
    public GlobalBean.ShareConfigBean shareConfig;
    public String shareImageUrl = "https://share-assets.example/banner/159426459771.png";

    /**
     * Default link for the web-page share. ShareConfigCallback replaces it with the configured url
     * plus a shareUid query.
     */
    public String shareUrl = "http://www.share-site.example/";

    public IWXAPI wxApi;

    /**
     * Poster rendered by cacheView. Image-mode sharing sends nothing while this is null, and
     * onDestroy recycles it.
     */
    public Bitmap shareBitmap;

    /** 0 shares a web page, anything else shares the rendered poster image. */
    public int shareType = 0;
    /**
     * Default title and description of the web-page share. They are kept unless the configuration
     * supplies non-empty values.
     */
    public String shareTitle = "\u95ea\u6708";
    public String shareContent = "\u9047\u89c1\uff0c\u7f8e\u597d\u65f6\u5149";
    /**
     * Stays false until the first onPause, so the resume that follows onCreate never requests a
     * reward. From then on, each resume may request one.
     */
    public boolean paused = false;

    /**
     * Clears both stored reward flags before loading, so a later reward response is not shown
     * until those flags are set again. The poster loads through the application context, so the
     * load is not tied to this activity's lifecycle. On success, the poster is shown in an
     * AdvertisingDialog whose image tap does nothing. A failed load shows nothing.
     */
    public final void showRewardPoster(ShareRewardBean shareRewardBean) {
        SpUtils.putBoolean("is_need_share_friend_circle", false);
        SpUtils.putString("share_friend_circle_txt", "");
        Glide.with(App.getInstance()).asBitmap().load(shareRewardBean.getPoster()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                AdvertisingDialog advertisingDialog = new AdvertisingDialog(ShareActivity.this);
                advertisingDialog.setImage(bitmap);
                advertisingDialog.setOnImageClickListener(view -> { });
                advertisingDialog.show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
            }
        });
    }

    /**
     * The parameter i is the WeChat scene written into the request, and shareToMoments passes 1,
     * the SDK's timeline scene. With shareType 0, a link is sent with the title, the description
     * and the app logo as thumbnail. Otherwise, the rendered poster is sent as an image with a
     * 150x150 scaled copy as thumbnail, and nothing is sent while the poster is missing.
     */
    public final void shareToWeChat(int i) {
        if (this.shareType == 0) {
            WXWebpageObject wXWebpageObject = new WXWebpageObject();
            wXWebpageObject.webpageUrl = this.shareUrl;
            WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
            wXMediaMessage.title = this.shareTitle;
            wXMediaMessage.description = this.shareContent;
            // Passing true makes bitmapToBytes recycle the decoded logo right after encoding,
            // since the logo is only needed for the thumbnail bytes.
            wXMediaMessage.thumbData = bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = wXMediaMessage;
            req.scene = i;
            this.wxApi.sendReq(req);
        } else {
            Bitmap bitmap = this.shareBitmap;
            if (bitmap == null) {
                return;
            }
            WXImageObject wXImageObject = new WXImageObject(bitmap);
            WXMediaMessage wXMediaMessage2 = new WXMediaMessage();
            wXMediaMessage2.mediaObject = wXImageObject;
            wXMediaMessage2.thumbData = bitmapToBytes(Bitmap.createScaledBitmap(this.shareBitmap, 150, 150, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = wXMediaMessage2;
            req.scene = i;
            this.wxApi.sendReq(req);
        }
    }

    /**
     * Success goes to ShareConfigCallback, which holds the activity weakly. Errors are swallowed,
     * so the share keeps its default link and texts. The subscription is added to the disposables
     * container inherited from BaseActivity.
     */
    public final void loadShareConfig() {
        Disposable handle = UserApi.getInstance().getShareConfig()
                .subscribe(new ShareConfigCallback(this), new ApiCallback("/p3/arjupujn/mwadl-opldpuly") {
            @Override
            public void onError(ForestException forestException) {
            }
        });
        disposables.add(handle);
    }

    /**
     * Checks whether WeChat is installed, using a separately created API object, and shows a toast
     * if it is not. Otherwise it shares to scene 1.
     */
    public void shareToMoments() {
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).isWXAppInstalled()) {
            ToastUtils2.showToast(this, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u4f7f\u7528\u5fae\u4fe1\u5206\u4eab\uff01");
            return;
        }
        shareToWeChat(1);
    }

    /**
     * Renders the view through drawViewToBitmap and stores the result in shareBitmap, replacing
     * any earlier poster. 1048576 is View.DRAWING_CACHE_QUALITY_HIGH, and -1 is opaque white.
     */
    public final void cacheView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(1048576);
        view.setDrawingCacheBackgroundColor(-1);
        this.shareBitmap = drawViewToBitmap(view);
        view.destroyDrawingCache();
    }

    /**
     * ButterKnife.bind must come before the title is set and before any callback writes to the
     * views. wxApi must exist before a share can be sent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        this.mTxtTitle.setText(R.string.share);
        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_SHARE_APP_ID", false);
        initCallbacks();
        loadShareConfig();
    }

    /**
     * Recycles the rendered poster so its pixel memory is released when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bitmap bitmap = this.shareBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    /**
     * A reward is requested only when a pause came first and the stored is_share flag is enabled.
     * requestShareReward clears that flag, so each time the flag is set yields at most one
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.paused && SpUtils.isEnabled("is_share")) {
            requestShareReward();
        }
    }

    @OnClick({R.id.back, R.id.ll_friend_circle})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.ll_friend_circle) {
            SpUtils.putBoolean("is_share", false);
            shareToMoments();
        }
    }

    /**
     * Clears is_share before the request, so a later resume does not request again.
     * ShareRewardCallback handles the response, and errors are ignored.
     */
    public final void requestShareReward() {
        SpUtils.putBoolean("is_share", false);
        Disposable handle = UserApi.getInstance().getShareReward()
                .subscribe(new ShareRewardCallback(this), new ApiCallback("/p3/arjupujn/mwadl-yb-mqrrlmm") {
            @Override
            public void onError(ForestException forestException) {
            }
        });
        disposables.add(handle);
    }

    /**
     * Fills the on-screen card in this order: the logo and name (only when img_url is non-empty),
     * a 300x300 QR code, the invite-code label and the background poster. It then renders the
     * off-screen copy used for image sharing. The QR code encodes the configuration's url as
     * received, without the shareUid query that shareUrl gets.
     */
    public final void fillShareCard() {
        if (!TextUtils.isEmpty(this.shareConfig.getImg_url())) {
            Glide.with(this).load(this.shareConfig.getImg_url()).into(this.wmIvLogo);
            this.wmTvName.setText(this.shareConfig.getTitle());
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(this.shareConfig.getUrl(), 300, 300, null, QrCodeOption.DEFAULT);
        this.wmTvCode.setText("邀请码：" + this.shareConfig.getInviteCode());
        this.mIvShareCode.setImageBitmap(qrCode);
        ImageLoader2.loadImage(this, this.shareConfig.getPoster(), this.wmIvBg);
        generateShareImage(this.shareConfig);
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 is ignored. When z is
     * true, the bitmap is recycled afterwards, so the caller must not use it again. A failure to
     * close the byte stream is only printed, and the bytes are returned anyway.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean z) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        if (z) {
            bitmap.recycle();
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Tags the request with the current time in milliseconds. A null tag gives just the time;
     * otherwise the tag comes first, for example "img" followed by the time, so requests sent at
     * different times carry different ids.
     */
    public final String buildTransaction(String str) {
        return str == null ? String.valueOf(System.currentTimeMillis()) : str + System.currentTimeMillis();
    }

    /**
     * Lays out the detached view at i by i2 pixels, measures it, then lays it out again at the
     * measured size. With no poster url, the view is captured at once. Otherwise, capture waits
     * for Glide to deliver the background into imageView. A failed load still triggers capture,
     * without that background.
     */
    public void renderPoster(View view, ImageView imageView, String str, int i, int i2) {
        view.layout(0, 0, i, i2);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. So the
        // width is fixed at i and the height may shrink to fit the content, up to i2.
        view.measure(View.MeasureSpec.makeMeasureSpec(i, 1073741824), View.MeasureSpec.makeMeasureSpec(i2, Integer.MIN_VALUE));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (TextUtils.isEmpty(str)) {
            cacheView(view);
            return;
        }
        Glide.with(this).asBitmap().load(str).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(bitmap);
                ShareActivity.captureView(ShareActivity.this, view);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                ShareActivity.captureView(ShareActivity.this, view);
            }
        });
    }

    /**
     * Draws the view at its current laid-out size onto an ARGB_8888 bitmap that is first filled
     * with white, so transparent areas come out white. A width or height of zero makes
     * Bitmap.createBitmap throw, which is why renderPoster lays the view out first.
     */
    public Bitmap drawViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(-1);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * Inflates a second, parentless copy of the share card and fills it the same way fillShareCard
     * fills the visible card. It then passes the display's width and height in pixels to
     * renderPoster, which captures the copy into shareBitmap.
     */
    public void generateShareImage(GlobalBean.ShareConfigBean shareConfigBean) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_shareCode);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_bg);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.iv_logo);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_code);
        if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
            Glide.with(this).load(shareConfigBean.getImg_url()).into(imageView3);
            textView.setText(shareConfigBean.getTitle());
        }
        Bitmap qrCode = QrCodeUtils.createQrCode(shareConfigBean.getUrl(), 300, 300, null, QrCodeOption.DEFAULT);
        textView2.setText("邀请码：" + shareConfigBean.getInviteCode());
        imageView.setImageBitmap(qrCode);
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        renderPoster(inflate, imageView2, shareConfigBean.getPoster(), i, i2);
    }

    /**
     * Each static helper below assigns one field of the given activity and returns the assigned
     * value. The callbacks use these helpers to update the activity's state.
     */
    public static int setShareType(ShareActivity shareActivity, int i) {
        shareActivity.shareType = i;
        return i;
    }

    public static void refreshShareCard(ShareActivity shareActivity) {
        shareActivity.fillShareCard();
    }

    public static GlobalBean.ShareConfigBean setShareConfig(ShareActivity shareActivity, GlobalBean.ShareConfigBean shareConfigBean) {
        shareActivity.shareConfig = shareConfigBean;
        return shareConfigBean;
    }

    public static String setShareContent(ShareActivity shareActivity, String str) {
        shareActivity.shareContent = str;
        return str;
    }

    public static void captureView(ShareActivity shareActivity, View view) {
        shareActivity.cacheView(view);
    }

    public static void displayRewardPoster(ShareActivity shareActivity, ShareRewardBean shareRewardBean) {
        shareActivity.showRewardPoster(shareRewardBean);
    }

    public static String setShareUrl(ShareActivity shareActivity, String str) {
        shareActivity.shareUrl = str;
        return str;
    }

    public static String setShareTitle(ShareActivity shareActivity, String str) {
        shareActivity.shareTitle = str;
        return str;
    }

    public static String setShareImageUrl(ShareActivity shareActivity, String str) {
        shareActivity.shareImageUrl = str;
        return str;
    }

    public final void initCallbacks() {
    }

    /**
     * Handles the reward response. It holds the activity weakly so that a pending request does not
     * keep a closed screen in memory. It does nothing if the activity is gone or the response is
     * null, and it shows the poster only while is_need_share_friend_circle is stored as true.
     */
    public static class ShareRewardCallback implements Consumer<ShareRewardBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareRewardCallback(ShareActivity shareActivity) {
            this.activityRef = new WeakReference<>(shareActivity);
        }

        @Override
        public void accept(ShareRewardBean shareRewardBean) {
            WeakReference<ShareActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                ShareActivity shareActivity = this.activityRef.get();
                if (shareRewardBean == null) {
                    return;
                }
                if (SpUtils.getBoolean("is_need_share_friend_circle", false)) {
                    ShareActivity.displayRewardPoster(shareActivity, shareRewardBean);
                }
            }
        }
    }

    /**
     * Applies the configuration. Any non-zero viewType selects image sharing. Title, content and
     * img_url replace the defaults only when they are non-empty. The link becomes the url plus
     * ?shareUid= and the stored uid, or 0 when none is stored; for example, uid 42 appends
     * ?shareUid=42. It then refreshes the card, which also renders the poster.
     */
    public static class ShareConfigCallback implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<ShareActivity> activityRef;

        public ShareConfigCallback(ShareActivity shareActivity) {
            this.activityRef = new WeakReference<>(shareActivity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean shareConfigBean) {
            WeakReference<ShareActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                ShareActivity shareActivity = this.activityRef.get();
                if (shareConfigBean == null) {
                    return;
                }
                ShareActivity.setShareConfig(shareActivity, shareConfigBean);
                if (shareConfigBean.getViewType() == 0) {
                    ShareActivity.setShareType(shareActivity, 0);
                } else {
                    ShareActivity.setShareType(shareActivity, 1);
                }
                if (!TextUtils.isEmpty(shareConfigBean.getTitle())) {
                    ShareActivity.setShareTitle(shareActivity, shareConfigBean.getTitle());
                }
                if (!TextUtils.isEmpty(shareConfigBean.getContent())) {
                    ShareActivity.setShareContent(shareActivity, shareConfigBean.getContent());
                }
                if (!TextUtils.isEmpty(shareConfigBean.getImg_url())) {
                    ShareActivity.setShareImageUrl(shareActivity, shareConfigBean.getImg_url());
                }
                String query = "?shareUid=" + SpUtils.getLong("uid", 0L);
                if (!TextUtils.isEmpty(shareConfigBean.getUrl())) {
                    ShareActivity.setShareUrl(shareActivity, shareConfigBean.getUrl() + query);
                }
                ShareActivity.refreshShareCard(shareActivity);
            }
        }
    }
}
