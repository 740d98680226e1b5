/*
 * Covers publishing a moment from the square: a text-and-photo post that reaches storage and
 * another user's feed, refusal of empty text, the verification gate, and the non-member coin fee,
 * both unpaid and paid. openPublishFromSquare turns the square's publish-dialog choice into a
 * built PublishDynamicActivity. Each test then checks the screen and the server through UserApi.
 * The paid case first buys coins through PayHelper and marks that order paid on the server, so the
 * wallet can cover the fee.
 */
package com.cyteren.jy.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteren.jy.Idle;
import com.cyteren.jy.R;
import com.cyteren.jy.activity.MainActivity;
import com.cyteren.jy.activity.PublishDynamicActivity;
import com.cyteren.jy.activity.VerifyActivity;
import com.cyteren.jy.bean.AppointmentInfo;
import com.cyteren.jy.bean.RequestOrder;
import com.cyteren.jy.fragment.SquareFragment;
import com.cyteren.jy.widget.PayDialog;
import com.cyteren.jy.widget.PersonalDetailPayDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.UserApi;
import pay.PayEvents;
import pay.PayHelper;
import utils.SpUtils;

/** Publishing a moment with text and a photo from the square, and the checks before it. */
public class PublishMomentTest extends SquareTestBase {

    private PublishDynamicActivity openPublishFromSquare(MainActivity main) {
        Intent intent = publishFromSquare(main, R.id.tv_dongtai);
        // Checks the route before building, so a wrong target fails here with a clear message
        // rather than later as a bad cast or null.
        assertEquals(PublishDynamicActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
    }

    @Test
    public void momentWithPhotoShowsInFeedAndMyMoments() throws Exception {
        verifiedUser("13900000041", "Lily");
        UserApi.getInstance().loadGlobalConfig();
        // Waits until loadGlobalConfig has stored the server's base URL as endPoint, so later
        // steps see this server.
        Idle.until(() -> server.baseUrl().equals(SpUtils.getString("endPoint")));
        PublishDynamicActivity publish = openPublishFromSquare(mainOnSquare());

        // The add tile opens the picture selector; it hands back one photo.
        RecyclerView photos = publish.findViewById(R.id.rcv_publish_photos);
        // Manual measure and layout create the view holders. While nothing is picked, position 0
        // holds the add tile.
        photos.measure(0, 0);
        photos.layout(0, 0, 720, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        File photo = File.createTempFile("lake", ".jpg");
        // A 200 KiB file (204,800 bytes); its exact length is compared later with what storage
        // returns.
        Files.write(photo.toPath(), new byte[200 * 1024]);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setSize(photo.length());
        // putIntentResult packs the media list the way the picture selector returns it, so the
        // activity reads it through its normal result path.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Two items means the picked photo now sits beside the add tile.
        Idle.until(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) publish.findViewById(R.id.et_publish_instruction)).setText("西湖边的晚霞");
        publish.findViewById(R.id.tv_publilsh_sure).performClick();
        Idle.until(publish::isFinishing);
        // Result code 1 is what a successful publish sets before finishing.
        assertEquals(1, shadowOf(publish).getResultCode());

        List<AppointmentInfo> mine = await(UserApi.getInstance().fetchAppointmentList(1, 0, 0));
        assertEquals("西湖边的晚霞", mine.get(0).getPlazaInfo().getContent());
        String key = mine.get(0).getPlazaInfo().getImgList().get(0);
        // The post stores a key. Prefixed with ossImageUrl, it must return exactly the 204,800
        // bytes that were uploaded.
        try (InputStream in = new URL(SpUtils.getString("ossImageUrl") + key).openStream()) {
            assertEquals(200 * 1024, in.readAllBytes().length);
        }
        // Switching to another verified user checks that the post appears in someone else's square
        // feed.
        verifiedUser("13900000042", "Mia");
        assertEquals("西湖边的晚霞", openSquare().adapter.getData().get(0).getPlazaInfo().getContent());
    }

    @Test
    public void emptyTextIsRefused() {
        verifiedUser("13900000051", "Lily");
        PublishDynamicActivity publish = openPublishFromSquare(mainOnSquare());
        publish.findViewById(R.id.tv_publilsh_sure).performClick();
        idle();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        // The screen stays open and nothing is stored.
        assertFalse(publish.isFinishing());
        assertTrue(await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).isEmpty());
    }

    @Test
    public void unverifiedUserIsSentToVerify() {
        signUp("13900000061", "Mia", 1);
        MainActivity main = mainOnSquare();
        ((SquareFragment) main.getSupportFragmentManager().findFragmentByTag("tab2")).fabuTv.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("只有真人认证后才能发布", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Confirming the dialog sends an unverified user to VerifyActivity.
        assertEquals(VerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A publisher who is no member pays 120 coins a post; the pay stand-in pays nothing by itself. */
    @Test
    public void unpaidMomentStaysUnseen() {
        signUp("13900000071", "Max", 0);
        PublishDynamicActivity publish = openPublishFromSquare(mainOnSquare());
        TextView tip = publish.findViewById(R.id.tv_publilsh_cost_tips);
        // The fee, 120, must be shown before anything is submitted.
        assertTrue(tip.getText().toString().contains("120"));
        ((EditText) publish.findViewById(R.id.et_publish_instruction)).setText("付费动态");
        publish.findViewById(R.id.tv_publilsh_sure).performClick();
        // The pay offer dialog appears asynchronously after the click.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
        PersonalDetailPayDialog offer = (PersonalDetailPayDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.mConfirm2.getText().toString().contains("120"));
        offer.mConfirm2.performClick();

        // With no coins, the pay dialog's button reads 充值 instead of paying. The post stays
        // unstored and the screen stays open.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog
                && "充值".equals(((PayDialog) ShadowDialog.getLatestDialog()).mConfirm.getText().toString()));
        assertFalse(publish.isFinishing());
        assertTrue(await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).isEmpty());
    }

    /** With coins bought earlier, paying the 120 coins from the pay dialog publishes the moment. */
    @Test
    public void paidMomentIsPublished() {
        signUp("13900000072", "Max", 0);
        MainActivity main = mainOnSquare();
        RequestOrder coins = new RequestOrder();
        coins.setType(1);
        coins.setKey("coin_300");
        coins.setAmount(30);
        // Cleared first so the wait below sees only this order's trade number.
        PayEvents.lastOrder = null;
        PayHelper.pay(main, null, 1, coins, (way, code, msg) -> { });
        Idle.until(() -> PayEvents.lastOrder != null);
        // Marking the trade paid on the server is what makes the 300 coins appear in the wallet
        // below.
        assertTrue(server.markOrderPaid(PayEvents.lastOrder.getTradeNo()));

        PublishDynamicActivity publish = openPublishFromSquare(main);
        ((EditText) publish.findViewById(R.id.et_publish_instruction)).setText("付费动态");
        publish.findViewById(R.id.tv_publilsh_sure).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
        ((PersonalDetailPayDialog) ShadowDialog.getLatestDialog()).mConfirm2.performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog
                && ((PayDialog) ShadowDialog.getLatestDialog()).currentWallet != null);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals(300, pay.availableCoin);
        pay.mConfirm.performClick();
        Idle.until(publish::isFinishing);

        assertEquals(1, shadowOf(publish).getResultCode());
        assertEquals("付费动态", await(UserApi.getInstance().fetchAppointmentList(1, 0, 0)).get(0).getPlazaInfo().getContent());
        // The 300 coins bought minus the 120-coin fee leaves 180.
        assertEquals(180, await(UserApi.getInstance().fetchWallet()).getAvailable());
    }
}
