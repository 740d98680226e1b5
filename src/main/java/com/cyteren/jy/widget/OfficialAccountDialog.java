/*
 * Shows a dialog with a QR code built from a server-supplied url. The user can save that image
 * once the storage permission is granted, or ask the server to unbind. Each request is added to
 * the CompositeDisposable passed in by the owner, which is left to dispose them. requestQrCode is
 * not called here, so the owner must call it to fill the icon. Unbind results are reported by
 * toasts and update the shared AppState.bound flag.
 */
package com.cyteren.jy.widget;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.UserApi;
import app.dialog2.BaseDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.ResultObject;

import java.util.List;
import java.util.Map;

import helper.ActivityUtils;
import com.yanzhenjie.permission.AndPermission;
import qrcode.QrCodeOption;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import state.AppState;
import util.ApkInstaller;
import utils.PermissionRequester;
import utils.QrCodeUtils;
import app.util.ToastUtils2;

public class OfficialAccountDialog extends BaseDialog {
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.confirm)
    public Button mBtnConfirm;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.unbind)
    public Button mBtnUnbind;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;
    public CompositeDisposable callback;

    public OfficialAccountDialog(@NonNull Activity activity, CompositeDisposable callback) {
        super(activity, R.style.CommonDialogTheme);
        this.callback=callback;
    }

    /**
     * A null map leaves the icon as it is; otherwise the url value is drawn into a 300 by 300
     * bitmap.
     */
    private void showQrCode(Map map)throws Exception {
        if(map!=null){
            String url= (String) map.get("url");
            Bitmap b= QrCodeUtils.createQrCode(url,300,300,null,QrCodeOption.DEFAULT);
            mIvIcon.setImageBitmap(b);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_official_account;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    public void requestQrCode(){
         // Fetch errors are ignored, so on failure the icon keeps whatever the layout gave it.
         Disposable d= UserApi.getInstance()
                .fetchMap()
                .subscribe(ret -> showQrCode(ret), throwable -> { });
        callback.add(d);
    }

    @OnClick({R.id.confirm, R.id.iv_close,R.id.unbind})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.confirm:
                checkPermissionAndSave();
                this.dismiss();
                break;
            case R.id.unbind:
                requestUnbind();
                break;
            case R.id.iv_close:
                this.dismiss();
                break;
            default:
        }
    }

    private void onUnbindResult(ResultObject result)throws Exception{
        // A ret of 0 means success. The dialog closes in both cases, while an error from the
        // request itself, handled in requestUnbind, only shows a toast and keeps the dialog open.
        if(result.getRet()==0){
            ToastUtils2.show(App.getInstance(),"解绑成功");
            AppState.bound = false;
        }else{
            ToastUtils2.show(App.getInstance(),result.getMsg());
        }

        dismiss();

    }

    public void requestUnbind(){
       Disposable d= UserApi.getInstance()
                .fetchPhotoApply()
                .subscribe(ret -> onUnbindResult(ret),
                        throwable -> ToastUtils2.show(App.getInstance(), "解绑失败"));
       callback.add(d);
    }

    public void checkPermissionAndSave() {
        // Returns without asking for the permission when ActivityUtils reports the activity dead.
        // The class name is passed to the requester along with both callbacks.
        if (ActivityUtils.isActivityDead(activity)) {
            return;
        }
        PermissionRequester.request(activity, OfficialAccountDialog.class.getName(), permissions -> onStoragePermissionGranted(permissions), permissions -> onStoragePermissionDenied(permissions), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onStoragePermissionGranted(List<String> granted) {
        // The drawing cache holds what the ImageView currently renders. Copying it with
        // createBitmap keeps the pixels valid after the cache is turned off below.
        mIvIcon.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
        String name="示例公众号";
        // Only a successful save is reported; a failed save shows nothing.
        if(ApkInstaller.saveBitmap(activity,bitmap,name)){
            ToastUtils2.show(App.getInstance(),"保存成功");
        }
        mIvIcon.setDrawingCacheEnabled(false);
    }

    private void onStoragePermissionDenied(List<String> denied) {
        ToastUtils2.show(App.getInstance(), "请打开存储权限，否则无法保存图片！");
        // When the user has chosen never to be asked again, this opens the app's permission
        // settings screen with request code 1.
        if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
            AndPermission.with(activity).runtime().setting().start(1);
        }
    }


}
