/*
 * Offers an app update. The dialog shows release text, and its update button either installs an
 * apk already in the app's external Downloads folder or downloads a fresh one through Downloader.
 * The dialog is itself the download listener: progress feeds the progress bar, success launches
 * installation through AndPermission, and failure shows a toast and closes the dialog.
 */
package com.cyteren.jy.widget;

import utils.AppConfig;
import util.ApkInstaller;
import utils.DisplayUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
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

import com.cyteren.jy.R;

import java.io.File;

import app.api.Downloader;
import app.chat.NimHelper;
import com.yanzhenjie.permission.AndPermission;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener, Downloader.DownloadListener
{

    @BindView(R.id.pb_progressbar)
    public ProgressBar mPbProgressbar;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.bt_update)
    public Button mBtUpdate;
    @BindView(R.id.fl_cancel)
    public View mFlCancel;
    public Activity activity;
    public View contentView;
    public Downloader downloader;
    public String downloadUrl;

    public UpdateVersionDialog(@NonNull Activity context, String downloadUrl, String content)
    {
        super(context, R.style.CommonDialogTheme);
        this.downloadUrl = downloadUrl;
        this.activity = context;
        if (contentView == null)
        {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_version, null);
        }
        ButterKnife.bind(this, contentView);
        mBtUpdate.setOnClickListener(this);
        mFlCancel.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
        // Everything after this check, including creating downloader and setting the text, runs
        // only when the dialog has a window.
        Window window = getWindow();
        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The width leaves 40 dp free on each side of the screen.
        params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40.0F) * 2;
        window.setAttributes(params);

        downloader = new Downloader();
        downloader.setListener(this);
        mTvContent.setText(content);
    }


    @Override
    public void onDownloadSuccess(File file)
    {
        // Nothing happens once the activity is gone; otherwise installation starts and the update
        // button replaces the progress bar again.
        if (!NimHelper.isActivityDead(activity))
        {

            AndPermission.with(activity).install().file(file).start();
            mBtUpdate.setVisibility(View.VISIBLE);
            mPbProgressbar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDownloadError(Throwable e)
    {
        ToastUtils2.show(activity, "下载失败！");
        dismiss();
    }

    @Override
    public void onProgress(int value)
    {
        mPbProgressbar.setProgress(value);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bt_update:
                onUpdateClick();
                break;
            case R.id.fl_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show()
    {
        Window window = getWindow();
        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // A negative y raises the dialog by the dialog_location_offward dimension; with no window
        // the dialog is not shown at all.
        params.y = -(int) (getContext().getResources().getDimension(R.dimen.dialog_location_offward));
        super.show();
    }

    public final void onUpdateClick()
    {
        downloadOrInstall();

    }

    public final void downloadOrInstall()
    {
        // The apk is named after the app and kept in the app's external Downloads directory, so
        // every check and download uses the same path.
        File newApk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.app_name) + ".apk");
        int version = AppConfig.getApkVersion(activity, newApk);
        // A missing or outdated apk is fetched again, otherwise the existing one is used
        if (version <= AppConfig.getVersionCode())
        {
            // A file whose version equals the installed one also counts as outdated; it is deleted
            // before the download writes to the same path, and the button gives way to the
            // progress bar.
            newApk.delete();
            downloader.download(downloadUrl, newApk);

            mBtUpdate.setVisibility(View.GONE);
            mPbProgressbar.setVisibility(View.VISIBLE);
        }
        else
        {
            onDownloadSuccess(newApk);
        }
    }
}
