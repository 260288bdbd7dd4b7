/*
 * Drives technician registration under Robolectric and then checks what the server stored. Skills
 * are chosen in RegistFirstActivity and ServiceDetailActivity, and the form in RegistActivity is
 * filled with help from NationalActivity, XieYiActivity and the photo picker. A successful submit
 * must land on ShowMessageActivity with the audit notice. Each helper performs one UI step and
 * asserts that the step finished, so the tests read as ordered steps, and results between
 * separately built activities are handed over with receiveResult. FIELDS, the values in fill and
 * the expected errors in the validation test all share one index order.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.LoginActivity;
import com.lorrera.master20.activity.NationalActivity;
import com.lorrera.master20.activity.RegistActivity;
import com.lorrera.master20.activity.RegistFirstActivity;
import com.lorrera.master20.activity.ServiceDetailActivity;
import com.lorrera.master20.activity.ShowMessageActivity;
import com.lorrera.master20.activity.XieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public class RegistTest extends AppTestBase {
    /**
     * Starts unregistered, so memberId(PHONE) stays null until a submit succeeds, which the
     * validation test relies on.
     */
    private static final String PHONE = "13700000001";
    /**
     * Passes the form's ID check, while changing only its last digit, as the validation test does,
     * is enough for the form to refuse it.
     */
    private static final String ID_CARD = "110105198503152014";
    /**
     * Matched with contains, so the message screen may wrap it in longer text.
     */
    private static final String PENDING = "您的师傅权限正在审核中";
    /**
     * Index i here is index i in fill's values and in the validation test's expected messages, so
     * a field added to one must go into all three at the same place.
     */
    private static final int[] FIELDS = {R.id.regist_edtName, R.id.regist_edtPhoneNum, R.id.regist_edtSmsCode,
            R.id.regist_edtPwd1, R.id.regist_edtPwd2, R.id.regist_edtCardnumber, R.id.regist_edtFrendName, R.id.regist_edtFrendPhone};

    @Test
    public void newTechnicianRegistersFromTheRegisterLinkAndWaitsForAudit() throws Exception {
        // With nothing logged in, the register link leads to RegistFirstActivity, which
        // chooseSkills asserts before using it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tvRegist);
        // Category position 0 with skill positions 0 and 1 come out as comma-terminated id lists,
        // "1," and "11,12,", with the certificate flag off.
        Intent regist = chooseSkills(nextStarted(login), 0, 0, 1);
        // "noHave" is what a new registrant gets, and the form then asks for phone, SMS code and
        // password itself.
        assertEquals("noHave", regist.getStringExtra("haveAccent"));
        assertEquals("1,", regist.getStringExtra("jcIdSum"));
        assertEquals("11,12,", regist.getStringExtra("jsIdSum"));
        assertFalse(regist.getBooleanExtra("isNeed", true));

        RegistActivity form = open(RegistActivity.class, regist).get();
        type(form, R.id.regist_edtPhoneNum, PHONE);
        click(form, R.id.regist_tvGetCode);
        assertEquals("验证码已发送", waitForToast());
        // The code was requested first because lastSmsCode only knows a code the server has
        // actually sent.
        fill(form, "王小明", PHONE, server.lastSmsCode(PHONE), "654321", ID_CARD);
        chooseSex(form, 1);
        click(form, R.id.regist_reLayoutNation);
        Intent pick = nextStarted(form);
        assertEquals(NationalActivity.class.getName(), pick.getComponent().getClassName());
        NationalActivity national = open(NationalActivity.class, pick).get();
        clickItem(national.findViewById(R.id.national_lv), 2);
        assertTrue(national.isFinishing());
        // The picker finishes with position 2 chosen, and its result is delivered to the form by
        // hand so the nation label updates.
        shadowOf(form).receiveResult(pick, shadowOf(national).getResultCode(), shadowOf(national).getResultIntent());
        assertEquals("回族", ((TextView) form.findViewById(R.id.regist_tvNation)).getText().toString());
        pickPicture(form, R.id.regist_ivCard1);
        pickPicture(form, R.id.regist_ivCard2);
        click(form, R.id.regist_tvXieyi);
        XieYiActivity xieyi = open(XieYiActivity.class, nextStarted(form)).get();
        assertEquals("注册协议", ((TextView) xieyi.findViewById(R.id.itemTop_tv)).getText().toString());
        assertEquals("http://www.service.example/app/web/shifu/xieyi",
                shadowOf((WebView) xieyi.findViewById(R.id.xieyiweb)).getLastLoadedUrl());
        ((CheckBox) form.findViewById(R.id.regist_checkBox)).setChecked(true);

        click(form, R.id.regist_tvSubmit);
        assertPending(nextStarted(form));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.memberId(PHONE));
        assertEquals("1", server.technicianField(PHONE, "jpMessage1"));
        assertEquals("王小明", server.technicianField(PHONE, "jpName"));
        assertEquals("回族", server.technicianField(PHONE, "jpNational"));
        // Sex position 1 is stored as "2" here and position 0 as "1" in the next test, so the
        // stored value is the position plus one.
        assertEquals("2", server.technicianField(PHONE, "jpSex"));
        assertEquals(ID_CARD, server.technicianField(PHONE, "jpIdCard"));
        // Skill positions 0 and 1 of the first category arrive as ids 11 and 12.
        assertEquals(new TreeSet<>(Arrays.asList(11, 12)), server.skillIds(PHONE));
        assertTrue(server.technicianField(PHONE, "jpUpImg").endsWith(".jpg")); // the compressed copy of the PNG
        assertNotNull(server.uploadedFile(server.technicianField(PHONE, "jpUpImg")));
        assertNotNull(server.uploadedFile(server.technicianField(PHONE, "jpDownImg")));
        // isNeed was false, so no certificate was asked for and jpSkillImg stays empty.
        assertEquals("", server.technicianField(PHONE, "jpSkillImg"));
        assertFalse(server.plainKeys().contains("jujia/newinsertjprovider"));
        assertFalse(server.plainKeys().contains("upload/upload")); // the ID card photos

        // The password chosen in the form now logs in, but the account still lands on the audit
        // notice rather than on home.
        assertPending(logIn(PHONE, "654321"));
    }

    /** A member who is not a technician: only the four required fields; category "4" asks for the certificate. */
    @Test
    public void memberWithoutTechnicianProfileRegistersWithCertificate() throws Exception {
        // An existing member with no technician profile: logging in routes to RegistFirstActivity
        // instead of home.
        String mId = server.addMember(PHONE, "123456", "王小明");
        Intent first = logIn(PHONE, "123456");
        assertEquals(RegistFirstActivity.class.getName(), first.getComponent().getClassName());
        // Position 3 is the category whose label chooseSkills checks; its skill at position 1
        // comes out as "4," and "42,", with isNeed set so a certificate is required.
        Intent regist = chooseSkills(first, 3, 1);
        assertEquals("have", regist.getStringExtra("haveAccent"));
        assertEquals(PHONE, regist.getStringExtra("jpPhoneNum"));
        assertEquals("4,", regist.getStringExtra("jcIdSum"));
        assertEquals("42,", regist.getStringExtra("jsIdSum"));
        assertTrue(regist.getBooleanExtra("isNeed", false));

        RegistActivity form = open(RegistActivity.class, regist).get();
        // The certificate row is shown only because isNeed came in true.
        assertFalse(form.findViewById(R.id.regist_loading).isShown());
        assertTrue(form.findViewById(R.id.tvCertify).isShown());
        // Phone, code and password are left empty and still accepted for a "have" account, while
        // the validation test shows each of them refused for "noHave".
        fill(form, "王小明", "", "", "", ID_CARD);
        chooseSex(form, 0);
        pickPicture(form, R.id.regist_ivCard1);
        pickPicture(form, R.id.regist_ivCard2);
        ((CheckBox) form.findViewById(R.id.regist_checkBox)).setChecked(true);
        // Everything else is valid, so the missing certificate is the only error left to report.
        assertEquals("请选择技能证书照片", submit(form));
        pickPicture(form, R.id.regist_ivCertify);

        click(form, R.id.regist_tvSubmit);
        assertPending(nextStarted(form));
        // The existing member id is kept and no second member is made.
        assertEquals(mId, server.memberId(PHONE));
        assertEquals("1", server.technicianField(PHONE, "jpMessage1"));
        assertEquals("1", server.technicianField(PHONE, "jpSex"));
        assertEquals(new TreeSet<>(Arrays.asList(42)), server.skillIds(PHONE));
        assertNotNull(server.uploadedFile(server.technicianField(PHONE, "jpSkillImg")));
        assertFalse(server.plainKeys().contains("jujia/insertjprovider"));
    }

    @Test
    public void formErrorsStopTheSubmitAndRegisterNothing() throws Exception {
        // The same extras chooseSkills would produce, built by hand to skip the skill screens.
        RegistActivity form = open(RegistActivity.class, new Intent().putExtra("haveAccent", "noHave")
                .putExtra("isNeed", false).putExtra("jcIdSum", "1,").putExtra("jsIdSum", "11,")).get();
        // The server's seed number is already registered, so the code request is refused.
        type(form, R.id.regist_edtPhoneNum, StubServer.SEED_PHONE);
        click(form, R.id.regist_tvGetCode);
        assertEquals("该手机号已注册", waitForToast());
        type(form, R.id.regist_edtPhoneNum, PHONE);
        // Without the reset, waitForToast could return the earlier refusal again.
        ShadowToast.reset();
        click(form, R.id.regist_tvGetCode);
        assertEquals("验证码已发送", waitForToast());
        String code = server.lastSmsCode(PHONE);

        String[] names = {"姓名不能为空", "手机号不能为空", "手机验证码不能为空", "密码不能为空", "请填写确认密码",
                "身份证号码不能为空", "紧急联系人姓名不能为空", "紧急联系人电话不能为空"};
        // Each pass refills every field and blanks only field i, so the toast names the first
        // failing check, and the messages follow FIELDS order.
        for (int i = 0; i < FIELDS.length; i++) {
            fill(form, "王小明", PHONE, code, "654321", ID_CARD);
            type(form, FIELDS[i], "");
            assertEquals(names[i], submit(form));
        }
        // From here each step fixes only the previous error, which pins the order of checks: name
        // length, password length, match, sex, front and back photos, phone format, ID number,
        // agreement, then SMS code.
        fill(form, "王", PHONE, code, "654321", ID_CARD);
        assertEquals("姓名长度不能小于两个字符", submit(form));
        fill(form, "王小明", PHONE, code, "12345", ID_CARD);
        assertEquals("请输入6-20位密码", submit(form));
        type(form, R.id.regist_edtPwd1, "654321");
        type(form, R.id.regist_edtPwd2, "654322");
        assertEquals("两次密码输入不一致", submit(form));
        fill(form, "王小明", PHONE, code, "654321", ID_CARD);
        assertEquals("请选择性别", submit(form));
        chooseSex(form, 0);
        assertEquals("请选择身份证正面照片", submit(form));
        pickPicture(form, R.id.regist_ivCard1);
        assertEquals("请选择身份证背面照片", submit(form));
        pickPicture(form, R.id.regist_ivCard2);
        // Eleven digits still fail, so the phone check looks at more than the length.
        type(form, R.id.regist_edtPhoneNum, "12345678901");
        assertEquals("请输入正确的手机号", submit(form));
        type(form, R.id.regist_edtPhoneNum, PHONE);
        type(form, R.id.regist_edtCardnumber, "110105198503152015");
        assertEquals("请输入正确的身份证号", submit(form));
        type(form, R.id.regist_edtCardnumber, ID_CARD);
        assertEquals("请先阅读并同意师傅注册协议", submit(form));
        ((CheckBox) form.findViewById(R.id.regist_checkBox)).setChecked(true);
        // Picks a code sure to differ from the issued one, whichever that is.
        type(form, R.id.regist_edtSmsCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", submit(form));

        // None of the refused submits opened a screen or created a member.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(server.memberId(PHONE));

        // after the refusal a replaced photo goes up with the next submit
        pickPicture(form, R.id.regist_ivCard1, 60);
        type(form, R.id.regist_edtSmsCode, code);
        click(form, R.id.regist_tvSubmit);
        assertPending(nextStarted(form));
        // Both photos were first picked at the default width of 40, giving identical images, so
        // the stored files differ only if the 60-wide front replacement is what was uploaded.
        assertFalse(Arrays.equals(server.uploadedFile(server.technicianField(PHONE, "jpUpImg")),
                server.uploadedFile(server.technicianField(PHONE, "jpDownImg"))));
    }

    @Test
    public void failedPhotoUploadClosesTheProgressDialog() throws Exception {
        RegistActivity form = open(RegistActivity.class, new Intent().putExtra("haveAccent", "noHave")
                .putExtra("isNeed", false).putExtra("jcIdSum", "1,").putExtra("jsIdSum", "11,")).get();
        // "000000" was never requested, which does not matter: once the server is stopped the
        // submit fails at the photo upload.
        fill(form, "王小明", PHONE, "000000", "654321", ID_CARD);
        chooseSex(form, 0);
        pickPicture(form, R.id.regist_ivCard1);
        pickPicture(form, R.id.regist_ivCard2);
        ((CheckBox) form.findViewById(R.id.regist_checkBox)).setChecked(true);
        server.stop();
        assertEquals("照片上传失败", submit(form));
        // The progress dialog shown during the upload must be dismissed on failure, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** From RegistFirstActivity: opens the category at position, checks the skills at the given positions, goes on. */
    private Intent chooseSkills(Intent firstIntent, int category, int... skills) {
        // Whatever led here must have started RegistFirstActivity.
        assertEquals(RegistFirstActivity.class.getName(), firstIntent.getComponent().getClassName());
        RegistFirstActivity first = open(RegistFirstActivity.class, firstIntent).get();
        ListView categories = first.findViewById(R.id.registFirst_lv);
        // The categories load asynchronously; four are expected, and position 3's label is checked
        // so the positions callers pass keep their meaning.
        idleUntil(() -> categories.getAdapter().getCount() == 4);
        assertEquals("水电安装", categories.getAdapter().getItem(3));
        clickItem(categories, category);
        Intent detailIntent = nextStarted(first);
        ServiceDetailActivity detail = open(ServiceDetailActivity.class, detailIntent).get();
        GridView grid = detail.findViewById(R.id.serviceDetail_gv);
        // The skill grid also loads asynchronously, so clicks wait for at least one item.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        for (int skill : skills) clickItem(grid, skill);
        click(detail, R.id.servicDetail_tvAdd);
        // After the detail's result is handed back, the chosen category's label gains the selected
        // suffix.
        shadowOf(first).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(((String) categories.getAdapter().getItem(category)).endsWith("（已选）"));
        click(first, R.id.registFirst_tvNext);
        Intent next = nextStarted(first);
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void fill(Activity form, String name, String phone, String code, String password, String idCard) {
        // The password goes to both password fields, and the emergency contact name and phone are
        // fixed.
        String[] values = {name, phone, code, password, password, idCard, "王大明", "13700000002"};
        for (int i = 0; i < FIELDS.length; i++) type(form, FIELDS[i], values[i]);
    }

    private static void chooseSex(Activity form, int which) {
        click(form, R.id.regist_reLayoutSex);
        // The latest dialog is the sex chooser; picking must dismiss it and show 男 for position 0,
        // 女 for any other.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        clickItem(dialog.getListView(), which);
        assertFalse(dialog.isShowing());
        assertEquals(which == 0 ? "男" : "女", ((TextView) form.findViewById(R.id.regist_sex)).getText().toString());
    }

    /** Puts a real PNG into the public Pictures folder, then picks it from the album through the photo picker. */
    private static void pickPicture(Activity form, int imageId) throws Exception {
        pickPicture(form, imageId, 40);
    }

    /**
     * Writes a real PNG so the app can decode it; width lets callers make images with different
     * content, and the nanoTime name keeps each file apart from earlier ones in the same folder.
     */
    private static void pickPicture(Activity form, int imageId, int width) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File photo = new File(dir, "card" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(form, imageId);
        // The photo choice opens a support-library AlertDialog, whose item 0 takes the album
        // route.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        clickItem(dialog.getListView(), 0);
        assertFalse(dialog.isShowing());
        // A drawable on the ImageView shows the picked picture arrived.
        assertNotNull(((ImageView) form.findViewById(imageId)).getDrawable());
    }

    private static String submit(Activity form) {
        // Reset first so the returned toast belongs to this submit.
        ShadowToast.reset();
        click(form, R.id.regist_tvSubmit);
        return waitForToast();
    }

    private void assertPending(Intent next) {
        assertEquals(ShowMessageActivity.class.getName(), next.getComponent().getClassName());
        ShowMessageActivity show = open(ShowMessageActivity.class, next).get();
        assertTrue(((TextView) show.findViewById(R.id.activity_showmessage_message)).getText().toString().contains(PENDING));
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Passes no view and the adapter's own id; positions are used as given, which suits lists
        // without header rows.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }
}
