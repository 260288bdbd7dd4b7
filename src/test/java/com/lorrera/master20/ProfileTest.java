/*
 * Exercises the 我的 screen and the profile screens reached from it against the StubServer. The
 * tests cover the info shown after earning, personal details edited and saved, a head picture
 * upload, skills saved with a certificate, and two plain titled screens. Server-side events such
 * as taking, finishing and paying an order are made by calling the stub's HTTP API directly
 * through call, so the app only sees them on its next request. Photo pickers are fed by writing a
 * real PNG into the public Pictures directory before the picker opens. Child screens hand their
 * results back to MyActivity through receiveResult.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.StubServer;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.AddAlipayActivity;
import com.lorrera.master20.activity.CashMoneyActivity;
import com.lorrera.master20.activity.CustomerCenterActivity;
import com.lorrera.master20.activity.DepositDrawActivity;
import com.lorrera.master20.activity.DepositSubmitActivity;
import com.lorrera.master20.activity.MyActivity;
import com.lorrera.master20.activity.MyMoneyActivity;
import com.lorrera.master20.activity.MySkillActivity;
import com.lorrera.master20.activity.QrCodeAcrtivity;
import com.lorrera.master20.activity.SettingActivity;
import com.lorrera.master20.activity.UserInfoActivity;
import com.lorrera.master20.activity.order.MyOrderActivity;
import com.lorrera.master20.bean.StaticBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class ProfileTest extends AppTestBase {
    private static final String PHONE = StubServer.SEED_PHONE;

    /** Logs in, opens 我的 from home and waits for myinfo. */
    private MyActivity openMine() {
        Activity home = logInToHome().get();
        click(home, R.id.home_ivMine);
        Intent mine = nextStarted(home);
        assertEquals(MyActivity.class.getName(), mine.getComponent().getClassName());
        MyActivity my = open(MyActivity.class, mine).get();
        // The name stays empty until the myinfo reply arrives, so its text serves as the ready
        // signal.
        idleUntil(() -> text(my, R.id.mine_userName).length() > 0);
        return my;
    }

    /** The technician's side on the server: takes, finishes and gets paid 120 for an order, then withdraws 20. */
    private void earnAndWithdraw() throws Exception {
        // The deposit is marked paid before the order is taken.
        server.markDepositPaid(PHONE);
        String order = server.postOrder(StubServer.SEED_AREA, 1, 120, 11);
        // Despite its name, mId holds both the mId and the joId parameters that the calls below
        // share.
        String mId = "mId=" + server.memberId(PHONE) + "&joId=" + order;
        call("servicecentre/receiving?" + mId);
        call("servicecentre/finish?" + mId);
        assertTrue(server.payOrder(order));
        call("servicecentre/bindAliPay?" + mId + "&jsbcMessage1=zhang@example.com&jsbcMessage2=%E5%BC%A0");
        call("servicecentre/withdrawals?" + mId + "&money=20");
        // 100 is the 120 paid for the order minus the 20 withdrawn; the delta allows for double
        // rounding.
        assertEquals(100, server.balance(PHONE), 0.001);
    }

    private static void call(String query) throws Exception {
        // Each call reads the whole reply and requires a status of 0 in the JSON text;
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL("http://www.service.example/app/api/" + query).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"status\":0"));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String opened(Activity a, int id) {
        click(a, id);
        Intent next = nextStarted(a);
        // Appends the "type" extra when there is one, so the two deposit screens at type 1 and
        // type 2 compare as different strings.
        return next.getComponent().getClassName() + (next.hasExtra("type") ? ":" + next.getStringExtra("type") : "");
    }

    /** The photo pickers hand back the newest picture in Pictures; a real PNG goes there first. */
    private static void putPicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The image is 40 by 30, not square, so an equal width and height later proves the shown
        // bitmap was reshaped.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
    }

    private static void chooseFirst() {
        // The picker's latest support AlertDialog lists the sources; item 0 is chosen without
        // passing a view.
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void mineShowsMyInfoAndEachRowOpensItsScreen() throws Exception {
        MyActivity my = openMine();
        assertEquals("张师傅", text(my, R.id.mine_userName));
        // This is the balance before anything has been earned.
        assertEquals("余额:0.00", text(my, R.id.user_tvMoney));
        assertEquals(DepositSubmitActivity.class.getName(), opened(my, R.id.user_relaLayoutDeposit));

        earnAndWithdraw();
        // receiveResult finds the pending request by an equal intent, so this intent must name the
        // same component that the cash row starts.
        Intent cash = new Intent(my, CashMoneyActivity.class);
        assertEquals(CashMoneyActivity.class.getName(), opened(my, R.id.user_relaLayoutCash));
        // Plays CashMoneyActivity returning RESULT_OK, which makes MyActivity fetch its info
        // again; the wait then watches for the order count to change.
        shadowOf(my).receiveResult(cash, Activity.RESULT_OK, null);
        idleUntil(() -> text(my, R.id.mine_orderNum).equals("接单数:1"));
        assertEquals("余额:100.00", text(my, R.id.user_tvMoney));
        // Income shows the full 120 earned, while the balance shows it less the 20 withdrawn.
        assertEquals("收入:120.00", text(my, R.id.mine_myMoney));
        assertEquals("信用分:100", text(my, R.id.user_tvMark));
        // myinfo never appears among the server's plainKeys while this screen refreshes.
        assertFalse(server.plainKeys().contains("servicecentre/myinfo"));

        // With the deposit paid, the row opens the draw screen at type 1; after the tuihuan call
        // on the server, the same row opens type 2.
        assertEquals(DepositDrawActivity.class.getName() + ":1", opened(my, R.id.user_relaLayoutDeposit));
        call("servicecentre/tuihuan?mId=" + server.memberId(PHONE));
        assertEquals(DepositDrawActivity.class.getName() + ":2", opened(my, R.id.user_relaLayoutDeposit));
        assertEquals(MyOrderActivity.class.getName(), opened(my, R.id.mine_orderCenter));
        assertEquals(MyMoneyActivity.class.getName(), opened(my, R.id.user_tvMoney));
        assertEquals(AddAlipayActivity.class.getName(), opened(my, R.id.user_relaLayoutAddAlipay));
        assertEquals(CustomerCenterActivity.class.getName(), opened(my, R.id.user_relaLayoutServiceCenter));
        assertEquals(QrCodeAcrtivity.class.getName(), opened(my, R.id.user_relaLayoutAppNum));
        assertEquals(SettingActivity.class.getName(), opened(my, R.id.user_relaLayoutSet));

        // Back finishes MyActivity instead of starting another screen.
        click(my, R.id.my_tvBack);
        assertTrue(my.isFinishing());
    }

    @Test
    public void personalInformationEditedAndSavedShowsInMine() throws Exception {
        // Earnings come first, so the first myinfo reply already carries them.
        earnAndWithdraw();
        MyActivity my = openMine();
        Intent info = nextStartedAfter(my, R.id.mine_ivHeadPic);
        UserInfoActivity user = open(UserInfoActivity.class, info).get();
        // Waits for the details reply, which is what fills the name field.
        idleUntil(() -> text(user, R.id.status_name).length() > 0);
        assertEquals("个人信息", text(user, R.id.itemTop_tv));
        assertEquals("老张", text(user, R.id.status_nickname));
        // The id number arrives masked, and saving with the mask must keep the stored full value.
        assertEquals("110105********2014", text(user, R.id.status_id_number));
        assertTrue(((RadioButton) user.findViewById(R.id.rb_1)).isChecked());
        assertEquals("北京市  北京市  朝阳区", text(user, R.id.status_home_address));

        type(user, R.id.status_nickname, "小张");
        type(user, R.id.status_name, "张小师");
        ((RadioButton) user.findViewById(R.id.rb_2)).setChecked(true);
        click(user, R.id.personal_details_home_address);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(user, R.id.status_home_address).equals("北京市  北京市  东城区"));

        // The form check refuses this id number, while the one used for the real save, which
        // differs only in its last character, is accepted.
        type(user, R.id.status_id_number, "310115199003074512");
        click(user, R.id.btn_submit);
        assertEquals("请正确填写身份证号", ShadowToast.getTextOfLatestToast());
        // Blanks one required field at a time, submits, then restores the field before the
        // assertion, so each pass has exactly one empty field; the expected toast depends on which
        // field it is.
        for (int id : new int[]{R.id.status_nickname, R.id.status_name, R.id.status_id_number}) {
            String kept = text(user, id);
            type(user, id, "");
            click(user, R.id.btn_submit);
            type(user, id, kept);
            assertEquals(id == R.id.status_nickname ? "昵称不能为空" : id == R.id.status_name ? "姓名不能为空" : "请填写身份证号",
                    ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submits reached the server.
        assertEquals("老张", server.technicianField(PHONE, "jpNickName"));

        type(user, R.id.status_id_number, "31011519900307451x");
        // The reset stops waitForToast from returning the refusal toast left over from the loop.
        ShadowToast.reset();
        click(user, R.id.btn_submit);
        assertEquals("修改成功", waitForToast());
        // Success finishes UserInfoActivity, and that can happen after the toast appears.
        idleUntil(user::isFinishing);
        assertEquals("小张", server.technicianField(PHONE, "jpNickName"));
        assertEquals("张小师", server.technicianField(PHONE, "jpName"));
        assertEquals("2", server.technicianField(PHONE, "jpSex"));
        assertEquals("31011519900307451x", server.technicianField(PHONE, "jpIdCard"));
        assertEquals("北京市  北京市  东城区", server.technicianField(PHONE, "jpCurrentAddress"));
        // The save also updates the in-memory profile that other screens read.
        assertEquals("张小师", StaticBean.jprovider.getJpName());
        assertFalse(server.plainKeys().contains("members/members/editPersonMsg"));
        // Matching only the first 17 characters catches the id number in the log whatever case its
        // last character is written in.
        assertTrue(ShadowLog.getLogsForTag("UserInfoActivity").stream().noneMatch(l -> l.msg.contains("31011519900307451")));

        // Hands UserInfoActivity's own result code back to MyActivity, which then shows the new
        // name with the earnings unchanged.
        shadowOf(my).receiveResult(info, shadowOf(user).getResultCode(), null);
        assertEquals("张小师", text(my, R.id.mine_userName));
        assertEquals("余额:100.00", text(my, R.id.user_tvMoney));
        assertEquals("收入:120.00", text(my, R.id.mine_myMoney));
    }

    private static Intent nextStartedAfter(Activity a, int id) {
        click(a, id);
        return nextStarted(a);
    }

    @Test
    public void headPictureIsUploadedAndShownThenMaskedIdIsKeptOnSave() throws Exception {
        MyActivity my = openMine();
        Intent info = nextStartedAfter(my, R.id.mine_ivHeadPic);
        UserInfoActivity user = open(UserInfoActivity.class, info).get();
        idleUntil(() -> text(user, R.id.status_name).length() > 0);
        // The picture is written before the click because the picker returns the newest one.
        putPicture("head.png");
        click(user, R.id.personal_details_head_portrait);
        chooseFirst();
        // headPic ends in .jpg only once the upload reply has updated it.
        idleUntil(() -> StaticBean.headPic.endsWith(".jpg"));
        String head = server.technicianField(PHONE, "jpHeadImg");
        assertEquals("http://www.service.example/upload/" + head, StaticBean.headPic);
        assertEquals((byte) 0xFF, server.uploadedFile(head)[0]); // the PNG went up compressed to JPEG
        // Glide loads asynchronously, so the view holds only the placeholder until this wait ends.
        idleUntil(() -> loaded(user, R.id.ShowCircleImg) != null);
        Bitmap round = loaded(user, R.id.ShowCircleImg);
        // A square bitmap from a 40 by 30 source shows that the circle view received a reshaped
        // image.
        assertEquals(round.getWidth(), round.getHeight());

        click(user, R.id.itemTop_ivBack);
        assertTrue(user.isFinishing());
        // Leaving by back still reports RESULT_OK, which lets MyActivity load the new head
        // picture.
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        shadowOf(my).receiveResult(info, shadowOf(user).getResultCode(), null);
        idleUntil(() -> loaded(my, R.id.mine_ivHeadPic) != null);

        UserInfoActivity again = open(UserInfoActivity.class, nextStartedAfter(my, R.id.mine_ivHeadPic)).get();
        // A fresh screen shows the masked id again, and submitting it unchanged must not overwrite
        // the stored number with the mask.
        idleUntil(() -> text(again, R.id.status_id_number).equals("110105********2014"));
        ShadowToast.reset();
        click(again, R.id.btn_submit);
        assertEquals("修改成功", waitForToast());
        assertEquals("110105198503152014", server.technicianField(PHONE, "jpIdCard"));
    }

    @Test
    public void refusedSaveClosesTheProgressDialog() throws Exception {
        MyActivity my = openMine();
        UserInfoActivity user = open(UserInfoActivity.class, nextStartedAfter(my, R.id.mine_ivHeadPic)).get();
        idleUntil(() -> text(user, R.id.status_name).length() > 0);
        call("jujia/remasterRegistration?mId=" + server.memberId(PHONE)); // the registration is withdrawn meanwhile
        ShadowToast.reset();
        click(user, R.id.btn_submit);
        assertEquals("师傅信息不存在", waitForToast());
        // The progress dialog opened for the save is closed again when the server refuses.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The bitmap Glide put into the view (cross-faded in over the placeholder, maybe squared), null before. */
    private static Bitmap loaded(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Layer 1 of the cross-fade is the loaded image; getCurrent unwraps any drawable wrapped
        // around it.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1).getCurrent();
        // Anything else, such as the placeholder on its own, counts as not loaded yet.
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    private static CheckBox skill(Activity a, int grid, String name) {
        GridView g = a.findViewById(grid);
        // Only children the grid has laid out are searched; a missing label fails the test instead
        // of returning null.
        for (int i = 0; i < g.getChildCount(); i++) {
            CheckBox c = g.getChildAt(i).findViewById(R.id.publish_service_text);
            if (name.contentEquals(c.getText())) return c;
        }
        throw new AssertionError("no skill " + name);
    }

    private MySkillActivity openSkills(UserInfoActivity user) {
        MySkillActivity skills = open(MySkillActivity.class, nextStartedAfter(user, R.id.personal_details_home_skill)).get();
        // An empty fourth grid means the skill data has not arrived yet.
        idleUntil(() -> ((GridView) skills.findViewById(R.id.serviceDetail_gv4)).getChildCount() > 0);
        return skills;
    }

    @Test
    public void mySkillsChangedWithCertificateAndServerRefusal() throws Exception {
        MyActivity my = openMine();
        UserInfoActivity user = open(UserInfoActivity.class, nextStartedAfter(my, R.id.mine_ivHeadPic)).get();
        MySkillActivity skills = openSkills(user);
        assertEquals("我的技能", text(skills, R.id.itemTop_tv));
        assertEquals("家电维修", text(skills, R.id.jcIName1));
        assertTrue(skill(skills, R.id.serviceDetail_gv1, "空调清洗").isChecked());
        assertTrue(skill(skills, R.id.serviceDetail_gv3, "陪护").isChecked());
        assertFalse(skill(skills, R.id.serviceDetail_gv2, "日常保洁").isChecked());

        // Unticks 空调清洗, which was held, then ticks 日常保洁 and 电工, which were not.
        skill(skills, R.id.serviceDetail_gv1, "空调清洗").performClick();
        skill(skills, R.id.serviceDetail_gv2, "日常保洁").performClick();
        skill(skills, R.id.serviceDetail_gv4, "电工").performClick();
        GridView gv1 = skills.findViewById(R.id.serviceDetail_gv1); // a row of 冰箱维修 (held) reused for 洗衣机维修 (not held)
        // The returned view is discarded; the call only checks that recycling a held row for an
        // unheld skill leaves the selection unchanged, which the saved set below confirms.
        gv1.getAdapter().getView(2, gv1.getAdapter().getView(0, null, gv1), gv1);
        // 电工 is newly ticked, and saving a new skill without a certificate is refused further
        // down, so a certificate is chosen before saving.
        putPicture("certificate.png");
        click(skills, R.id.regist_ivCertify);
        chooseFirst();
        click(skills, R.id.tvSureSkill);
        assertEquals("修改成功", waitForToast());
        assertTrue(skills.isFinishing());
        // These are the server's skill ids after the save; comparing sets ignores order.
        assertEquals(new TreeSet<>(Arrays.asList(11, 21, 31, 41)), server.skillIds(PHONE));
        assertTrue(server.technicianField(PHONE, "jpSkillImg").endsWith(".jpg"));

        // Both screens load before either one saves, so second keeps the state that first is about
        // to change.
        MySkillActivity first = openSkills(user), second = openSkills(user);
        assertFalse(skill(first, R.id.serviceDetail_gv1, "空调清洗").isChecked());
        assertTrue(skill(first, R.id.serviceDetail_gv4, "电工").isChecked());
        skill(first, R.id.serviceDetail_gv4, "电工").performClick();
        ShadowToast.reset();
        click(first, R.id.tvSureSkill);
        assertEquals("修改成功", waitForToast());
        // Unticking 电工 drops 41 from the set.
        assertEquals(new TreeSet<>(Arrays.asList(11, 21, 31)), server.skillIds(PHONE));

        // second still shows 电工 as held, so it sends no certificate and the server refuses
        ShadowToast.reset();
        click(second, R.id.tvSureSkill);
        assertEquals("请上传资质证明", waitForToast());
        // The refusal keeps the screen open.
        assertFalse(second.isFinishing());
        assertEquals(new TreeSet<>(Arrays.asList(11, 21, 31)), server.skillIds(PHONE));
    }

    @Test
    public void customerCentreAndQrCodeOpenWithTitleAndBack() {
        MyActivity my = openMine();
        titleAndBack(open(CustomerCenterActivity.class, nextStartedAfter(my, R.id.user_relaLayoutServiceCenter)).get(), "客服中心");
        titleAndBack(open(QrCodeAcrtivity.class, nextStartedAfter(my, R.id.user_relaLayoutAppNum)).get(), "下载服务端APP");
    }

    /**
     * Shared by the simple screens: the top bar title must match, and its back arrow must finish
     * the activity.
     */
    private static void titleAndBack(Activity screen, String title) {
        assertEquals(title, text(screen, R.id.itemTop_tv));
        click(screen, R.id.itemTop_ivBack);
        assertTrue(screen.isFinishing());
    }
}
