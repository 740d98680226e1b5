/*
 * Full-screen viewer for one image whose URL arrives in the "img_url" extra. onCreate binds the
 * views and finishes at once when the URL is empty; onStart loads the image into a zoomable
 * PhotoView with a placeholder. Tapping the image or the back icon closes the screen.
 */
package com.cyteren.jy.message.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.App;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.luck.picture.lib.photoview.PhotoView;

import com.bumptech.glide.request.RequestOptions;

public class WatchImage2Activity extends BaseActivity {

    public String imgUrl;

    @BindView(R.id.photo_view)
    public PhotoView photoView;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before super.onCreate and setContentView so the
        // window is drawn under the status bar from the first layout.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_image2_activity);
        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("img_url");
        if (TextUtils.isEmpty(imgUrl)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Uses the application context, so the request is not tied to this activity's lifecycle;
        // since it runs in onStart, the image is requested again each time the screen becomes
        // visible.
        Glide.with(App.getInstance())
                .load(imgUrl)
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_tupian))
                .into(photoView);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Both the image and the back icon close the viewer.
     */
    @OnClick({R.id.iv_back, R.id.photo_view})
    public void onViewClicked(View view) {
        finish();
    }
}
