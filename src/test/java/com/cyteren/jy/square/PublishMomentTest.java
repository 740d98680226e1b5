package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PublishDynamicActivity;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.fragment.SquareFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.UserApi;
import utils.SpUtils;

/** C3: publishing a moment with text and a photo from the square, and the checks before it. */
public class PublishMomentTest extends SquareTestBase {

    /** The square's publish button, then "moment" in the publish dialog; returns the publish screen. */
    private PublishDynamicActivity openPublishFromSquare(MainActivity main) {
        SquareFragment square = (SquareFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        square.fabuTv.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dongtai).performClick();
        Idle.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
    }

    private MainActivity mainOnSquare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mRbAppointment.performClick();
        Idle.until(() -> main.getSupportFragmentManager().findFragmentByTag("tab2") != null);
        return main;
    }

    @Test
    public void momentWithPhotoShowsInFeedAndMyMoments() throws Exception {
        verifiedUser("13900000041", "Lily");
        UserApi.getInstance().loadGlobalConfig();
        Idle.until(() -> server.baseUrl().equals(SpUtils.getString("endPoint")));
        PublishDynamicActivity publish = openPublishFromSquare(mainOnSquare());

        // The add tile opens the picture selector; it hands back one photo.
        RecyclerView photos = publish.findViewById(R.id.rcv_publish_photos);
        photos.measure(0, 0);
        photos.layout(0, 0, 720, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        File photo = File.createTempFile("lake", ".jpg");
        Files.write(photo.toPath(), new byte[200 * 1024]);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setSize(photo.length());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Idle.until(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) publish.findViewById(R.id.et_publish_instruction)).setText("西湖边的晚霞");
        publish.findViewById(R.id.tv_publilsh_sure).performClick();
        Idle.until(publish::isFinishing);
        assertEquals(1, shadowOf(publish).getResultCode());

        List<AppointmentInfo> mine = await(UserApi.getInstance().fetchAppointmentList(1, 0, 0));
        assertEquals("西湖边的晚霞", mine.get(0).getPlazaInfo().getContent());
        String key = mine.get(0).getPlazaInfo().getImgList().get(0);
        try (InputStream in = new URL(SpUtils.getString("ossImageUrl") + key).openStream()) {
            assertEquals(200 * 1024, in.readAllBytes().length);
        }
        verifiedUser("13900000042", "Tom");
        assertEquals("西湖边的晚霞", openSquare().adapter.getData().get(0).getPlazaInfo().getContent());
    }
}
