/*
 * Shows an update prompt built from a version record: its description lines become the body text,
 * and a mandatory flag removes every way to cancel. Tapping update first tries to open an app
 * market through updateFromMarket. If no market package is given, or opening it throws, it falls
 * back to downloadApk. The Downloader reports back through onProgress, onDownloadFailed and
 * onDownloadComplete. onDownloadComplete starts the install only when the archive's signatures
 * match the running app's.
 */
package com.cyteren.jy.widget;

import utils.AppConfig;
import util.ApkInstaller;
import utils.DisplayUtils;
import app.utils.FeatureToggle;
import app.util.ToastUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.Downloader;
import com.yanzhenjie.permission.AndPermission;

import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.bean.UpdataDataBean;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.chat.NimHelper;

/**
 * @function 更新弹出框
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener, Downloader.DownloadListener {
    @BindView(R.id.pb_progressbar)
    public ProgressBar mPbProgressbar;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.fl_cancel)
    public View mFlCancel;
    @BindView(R.id.bt_update)
    public Button mBtUpdate;
    public View contentView;
    public Activity activity;
    public Downloader downloader;
    public UpdataDataBean.VersionDataBean.VersionBean versionBean;

    public UpgradeDialog(@NonNull Activity context, UpdataDataBean.VersionDataBean.VersionBean versionBean) {
        super(context, R.style.CommonDialogTheme);
        this.versionBean = versionBean;
        this.activity = context;
        if (contentView == null)
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade, null);
        ButterKnife.bind(this, contentView);

        mBtUpdate.setOnClickListener(this);
        mFlCancel.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        setContentView(contentView);
        Window dialogWindow = getWindow();
        // With no window the constructor stops here, so downloader stays null and the body text
        // and cancel visibility keep their layout defaults.
        if (null == dialogWindow) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Leaves a 40dp margin on each side: at density 3 on a 1080px screen, 1080 - 120 * 2 =
        // 840px.
        lp.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40) * 2;
        dialogWindow.setAttributes(lp);

        downloader = new Downloader();
        downloader.setListener(this);
        StringBuilder content = new StringBuilder();

        List<String> description = versionBean.getDescription();
        if (description != null) {
            // Joins the lines with a newline between each pair and none after the last, so ["a",
            // "b"] becomes "a\nb"; a null or empty list leaves the text empty.
            for (int i = 0; i < description.size(); i++) {
                content.append(description.get(i));
                if (i != description.size() - 1) {
                    content.append("\n");
                }
            }
        }

        mTvContent.setText(content);

        // Only the value 1 makes the update mandatory: the back key is then ignored, and the
        // cancel area becomes INVISIBLE, which keeps its layout space but takes no taps.
        if (versionBean.getMandatoryUpdate() == 1) {
            setCancelable(false);
            mFlCancel.setVisibility(View.INVISIBLE);
        } else {
            setCancelable(true);
            mFlCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadFailed(Throwable error) {
        ToastUtils2.show(activity, "下载失败！");
        dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_update) {
            updateFromMarket();
        } else if (id == R.id.fl_cancel) {
            dismiss();
        }
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        if (null == dialogWindow) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = -(int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
        super.show();
    }

    /**
     * On success the dialog closes and App.closeAllActivities runs, leaving the update to the
     * market; an exception thrown anywhere in that block switches to the in-app download instead.
     */
    public final void updateFromMarket() {
        if (!TextUtils.isEmpty(versionBean.getMarketPackage())) {
            try {
                FeatureToggle.openMarket(activity, activity.getPackageName(), versionBean.getMarketPackage());
                dismiss();
                App.closeAllActivities(activity);
            } catch (Exception e) {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }

    @Override
    public void onProgress(int progress) {
        mPbProgressbar.setProgress(progress);
    }

    @Override
    public void onDownloadComplete(File file) {
        if (!NimHelper.isActivityDead(activity)) {
            if (!hasInstalledAppSignature(file)) {
                ApkInstaller.deleteApk(file);
                onDownloadFailed(new SecurityException("APK signature does not match the installed app"));
                return;
            }
            AndPermission.with(activity).install().file(file).start();

            // Swaps the progress bar back for the update button; tapping it again goes through
            // updateFromMarket once more.
            mBtUpdate.setVisibility(View.VISIBLE);
            mPbProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, and its signature
     * array equals the installed app's element by element in the same order; missing package info
     * for the app itself yields false.
     */
    private boolean hasInstalledAppSignature(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public final void downloadApk() {

        String name = activity.getString(R.string.app_name) + ".apk";
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        int apkVersionCode = AppConfig.getApkVersionCode(activity, apk);
        int versionCode = AppConfig.getVersionCode();

        // Download again unless the apk already on disk is newer than the running version
        if (apkVersionCode <= versionCode) {
            // Any stale copy is deleted before downloading to the same path: on-disk 11 with
            // running 11 downloads again, while on-disk 12 goes straight to onDownloadComplete.
            ApkInstaller.deleteApk(apk);
            String url = versionBean.getDownloadURL();
            downloader.download(url, apk);
            // Hiding the button while the download runs keeps it from being started twice from
            // this dialog.
            mBtUpdate.setVisibility(View.GONE);
            mPbProgressbar.setVisibility(View.VISIBLE);
        } else {
            onDownloadComplete(apk);
        }
    }
}
