/*
 * Bottom-sheet dialog that shares either a web link or a rendered poster image to WeChat chats or
 * the WeChat timeline. The constructor wires the three buttons, sets a full-width bottom window,
 * and builds shareUrl with the stored uid as a shareUid query. It then overrides the default
 * title, content, image and URL with any share config stored as JSON. The image path needs
 * createPoster or showPoster first: layoutPoster measures the inflated poster to the screen width
 * and captureView draws it into shareBitmap, after the background image loads or fails to load.
 * sendToWeChat then sends whichever of the two messages shareType selects.
 */
package app.dialog2;

import utils.SpUtils;
import app.util.ToastUtils2;
import utils.QrCodeUtils;
import utils.DisplayUtils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.GlobalBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import qrcode.QrCodeOption;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareDialog extends Dialog {

    public View contentView;
    /**
     * Filled by captureView and used only when shareType is not 0. sendToWeChat recycles it after
     * taking the thumbnail.
     */
    public Bitmap shareBitmap;
    /**
     * 0-url  其他为图片
     */
    public int shareType = 0;
    public IWXAPI wxApi;
    public Activity activity;
    public String shareTitle = "聚缘公园";
    public String shareContent = "遇见，美好时光";
    public String shareImageUrl = "https://images.example/banner/159426459771.png";
    public String shareUrl = "http://api.example/invite.html";

    /**
     * Passes an empty suffix, so a URL taken from this config gets no shareUid query.
     */
    public void useShareConfig(GlobalBean.ShareConfigBean shareConfig) {
        applyShareConfig(shareConfig, "");
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Told once per send, just before the WeChat request is built.
     */
    public ShareCallback callback;

    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);

        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        }

        this.activity = context;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        contentView.findViewById(R.id.btn_wechat).setOnClickListener(this::onSessionClick);
        contentView.findViewById(R.id.btn_friends).setOnClickListener(this::onTimelineClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);

        setCanceledOnTouchOutside(true);
        setContentView(contentView);

        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.getScreenWidth();
        window.setAttributes(params);

        // With uid 42 stored this is "?shareUid=42". With no stored uid the default gives
        // "?shareUid=0".
        String suff = "?shareUid=" + SpUtils.getLong("uid", 0L);
        shareUrl += suff;

        String shareConfig = SpUtils.getString("shareConfig", "");
        if (!TextUtils.isEmpty(shareConfig)){
            GlobalBean.ShareConfigBean config = JSON.parseObject(shareConfig, GlobalBean.ShareConfigBean.class);
            // The same uid suffix is added to the config's URL, since applyShareConfig replaces
            // shareUrl outright.
            applyShareConfig(config, suff);
        }
    }

    public final String createTransaction(String type) {
        // The type is used as a prefix for the current millisecond time, for example "img" at time
        // 123 gives "img123". A null type leaves only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The logo and name are filled only when the config has an image URL. The QR code is drawn at
     * 300 by 300 from shareCode, and the invite code comes from the config.
     */
    public void createPoster(String shareCode, GlobalBean.ShareConfigBean shareConfig) {
        View shareView = LayoutInflater.from(activity).inflate(R.layout.view_share, null);
        //分享二维码图片
        ImageView iv_shareCode = shareView.findViewById(R.id.iv_shareCode);
        ImageView iv_bg = shareView.findViewById(R.id.iv_bg);
        ImageView iv_logo = shareView.findViewById(R.id.iv_logo);
        TextView tv_name = shareView.findViewById(R.id.tv_name);
        TextView tv_code = shareView.findViewById(R.id.tv_code);
        if (!TextUtils.isEmpty(shareConfig.getImg_url())) {
            Glide.with(activity)
                    .load(shareConfig.getImg_url())
                    .into(iv_logo);
            tv_name.setText(shareConfig.getTitle());
        }

        Bitmap shareQrCode = QrCodeUtils.createQrCode(shareCode, 300, 300, null, QrCodeOption.EC);
        tv_code.setText("邀请码：" + shareConfig.getInviteCode());
        iv_shareCode.setImageBitmap(shareQrCode);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int dm_width = metrics.widthPixels;
        int dm_height = metrics.heightPixels;
        // The poster is laid out at the screen's full pixel width, with its height capped at the
        // screen height.
        layoutPoster(shareView, iv_bg, shareConfig.getPoster(), dm_width, dm_height);
    }

    public void applyShareConfig(GlobalBean.ShareConfigBean config, String suff) {
        // Applies nothing unless the config has a non-empty title. Content, image URL and URL are
        // then copied even if they are empty.
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            shareTitle = config.getTitle();
            shareContent = config.getContent();
            shareImageUrl = config.getImg_url();
            shareUrl = config.getUrl() + suff;
        }
    }

    public void showPoster(String shareCode, GlobalBean.ShareConfigBean shareConfig) {
        // An empty share code skips building the poster, so shareBitmap keeps its previous value.
        if (TextUtils.isEmpty(shareCode)) return;
        createPoster(shareCode, shareConfig);
    }

    @Override
    public void dismiss() {
        // Does nothing once the activity is finishing, and calls super only while showing.
        if (activity == null || activity.isFinishing()) return;
        if (isShowing()) super.dismiss();
    }

    /**
     * Drawing cache settings are applied around drawViewToBitmap, and the cache is destroyed
     * afterwards.
     */
    public final void captureView(View shareView) {
        shareView.setDrawingCacheEnabled(true);
        shareView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        shareView.setDrawingCacheBackgroundColor(Color.WHITE);
        shareBitmap = drawViewToBitmap(shareView);
        shareView.destroyDrawingCache();
    }

    public void layoutPoster(View posterView, ImageView ivBg, String posterUrl, int width, int height) {
        // The first layout call gives the view a frame before measuring. The second call resizes
        // it to the measured size that drawViewToBitmap reads.
        posterView.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        posterView.measure(measuredWidth, measuredHeight);
        posterView.layout(0, 0, posterView.getMeasuredWidth(), posterView.getMeasuredHeight());
        if (TextUtils.isEmpty(posterUrl)) {
            // Without a background URL the poster is captured right away. Otherwise shareBitmap is
            // set later, from the Glide callback.
            captureView(posterView);
            return;
        }
        Glide.with(activity)
                .asBitmap()
                .load(posterUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                        ivBg.setImageBitmap(resource);
                        captureView(posterView);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed background load still captures the poster, just without the
                        // background image.
                        captureView(posterView);
                    }
                });
    }

    @Override
    public void show() {
        // Shows only when the activity is neither finishing nor destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (!isShowing()) super.show();
    }

    public void shareToTimeline() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_SHARE_APP_ID", false);
        // Checks for the WeChat app before sending; if it is missing, a toast appears and nothing
        // is sent.
        if (wxApi.isWXAppInstalled()) {
            sendToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        } else {
            ToastUtils2.show(activity, "您还未安装微信，无法使用微信分享！");
        }
    }

    public void shareToSession() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_SHARE_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            sendToWeChat(SendMessageToWX.Req.WXSceneSession);
        } else {
            ToastUtils2.show(activity, "您还未安装微信，无法使用微信分享！");

        }
    }

    /**
     * The web-page branch sends shareUrl, the title and the content with the app logo as
     * thumbnail. Any other shareType sends shareBitmap with a 150 by 150 thumbnail.
     */
    public final void sendToWeChat(int scene) {
        if (callback != null) {
            callback.onShare();
        }
        if (shareType == 0) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);

            msg.title = shareTitle;
            msg.description = shareContent;
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
            msg.thumbData = compressToPng(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            WXImageObject wxImgObj = new WXImageObject(shareBitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImgObj;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
            // shareBitmap is recycled right after scaling, so another image share needs a new
            // capture first.
            shareBitmap.recycle();

            msg.thumbData = compressToPng(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("img");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }


    /**
     * PNG is lossless, so the quality of 100 has no effect. When recycle is true the input bitmap
     * cannot be used after this call.
     */
    public final byte[] compressToPng(Bitmap scaledBitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            scaledBitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the view's current width and height, so the view must already be laid out. A width or
     * height of 0 makes Bitmap.createBitmap throw.
     */
    public Bitmap drawViewToBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill shows through any transparent areas of the poster.
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return bitmap;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The share is sent before dismissal, so the click always closes the sheet whether or not
     * WeChat is installed.
     */
    private void onSessionClick(View view) {
        shareToSession();
        dismiss();
    }

    private void onTimelineClick(View view) {
        shareToTimeline();
        dismiss();
    }

    public interface ShareCallback {
        void onShare();
    }
}
