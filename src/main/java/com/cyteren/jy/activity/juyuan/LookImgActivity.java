/*
 * Shows one image file full-screen in a ZoomImageView. The file path comes from the "imgpath"
 * intent extra. The view is sized from the screen width before the image is loaded with Glide, and
 * tapping the image, the back button or the root layout finishes the activity.
 */
package com.cyteren.jy.activity.juyuan;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.cyteren.jy.widget.juyuan.ZoomImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;

public class LookImgActivity extends BaseActivity {
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.img_view)
    public ZoomImageView imgView;
    @BindView(R.id.back_imgrootview)
    public LinearLayout backImgrootview;
    /**
     * Stays 0 until readScreenWidth runs, so any sizing done before that call would use a width of
     * 0.
     */
    public int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookimg);
        ButterKnife.bind(this);
        setupImageView();
    }

    public void setupImageView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .fullScreen(false)
                .init();

        // The width must be read before the layout params use it.
        readScreenWidth();
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.width = screenWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imgView.setLayoutParams(params);
        // The minimum height equals the width, so the view is at least square. On a
        // 1080-pixel-wide screen the view is 1080 wide, at least 1080 tall and at most 1620 tall
        // (1080 × 1.5).
        imgView.setMinimumHeight(screenWidth);
        imgView.setMaxWidth(screenWidth);
        imgView.setMaxHeight((int) (screenWidth * 1.5));

        String imgPath = getIntent().getStringExtra("imgpath");
        // Without the extra, nothing is loaded and the view stays empty.
        if (imgPath != null) {
            File file = new File(imgPath);
            Glide.with(this)
                    .load(Uri.fromFile(file))
                    .into(imgView);
        }

        // The image view is not in the @OnClick id list, so its tap-to-close handler is set here.
        imgView.setOnClickListener(view -> {
            closeOnClick(view);
        });
    }

    /**
     * Reads the pixel width of the default display into screenWidth.
     */
    public void readScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Both ids lead to the same result: the activity finishes.
     */
    @OnClick({R.id.back_img, R.id.back_imgrootview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.back_imgrootview:
                finish();
                break;
        }
    }

    private void closeOnClick(View view) {
        finish();
    }
}
