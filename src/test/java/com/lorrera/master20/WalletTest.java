/*
 * Robolectric tests for the technician app's wallet screens, run against a StubServer. Each test
 * first sets up server state: it marks the deposit paid, earns income through paid orders, binds
 * Alipay or posts withdrawals. Only then does it open 我的 from the home screen, because the screens
 * read that state when they open. It follows the intents that 我的's rows start and checks views,
 * toasts, dialogs and the server's records. The helpers click and capture the started intent,
 * flatten list rows into strings, fire the pull listener by reflection, and post form-encoded
 * calls that must answer status 0.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.activity.AddAlipayActivity;
import com.lorrera.master20.activity.CashMoneyActivity;
import com.lorrera.master20.activity.DepositDrawActivity;
import com.lorrera.master20.activity.DepositSubmitActivity;
import com.lorrera.master20.activity.MyActivity;
import com.lorrera.master20.activity.MyMoneyActivity;
import com.lorrera.master20.bean.MemberInfo;
import com.lorrera.master20.bean.StaticBean;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Balance details, Alipay binding, withdrawal and the deposit, each reached from 我的 (MyActivity). */
public class WalletTest extends AppTestBase {
    /**
     * The seeded technician's phone; post and the server queries all key on it.
     */
    private static final String PHONE = StubServer.SEED_PHONE;

    @Test
    public void balanceDetailsShowIncomeAndWithdrawalsAndPage() throws Exception {
        // The ten withdrawals are posted after the account is bound, and the balance ends at 100 -
        // 10×1 + 50 = 140.
        server.markDepositPaid(PHONE);
        earn(100);
        bindAlipayOnServer();
        for (int i = 0; i < 10; i++) post("withdrawals", "money", "1");
        earn(50);
        MyActivity my = openMy();
        assertEquals("余额:140.00", text(my, R.id.user_tvMoney));
        // 我的's balance text opens the details screen.
        MyMoneyActivity money = open(MyMoneyActivity.class, startedBy(my, R.id.user_tvMoney)).get();
        // Twelve records exist and a page holds ten, newest first: the +50, then the ten
        // withdrawals; the +100 falls to page two.
        idleUntil(() -> rows(money).size() == 10);
        assertEquals("140.00", text(money, R.id.myMoney_tvMoney));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("收入|+50.00|" + today + "|成功", rows(money).get(0));
        assertEquals("提现|-1.00|" + today + "|成功", rows(money).get(1));

        // A pull down reloads the first page instead of appending, so the new +30 tops the list
        // and the count stays ten.
        earn(30);
        pull(money, true);
        idleUntil(() -> rows(money).get(0).startsWith("收入|+30.00|"));
        assertEquals(10, rows(money).size());

        // A pull up appends the second page, now three records: the last withdrawal, the one
        // before it, and the oldest +100 at the bottom, giving 13.
        pull(money, false);
        idleUntil(() -> rows(money).size() == 13);
        assertEquals("收入|+100.00|" + today + "|成功", rows(money).get(12));
        // The first empty page only closes the loading dialog, adding no row and showing no toast.
        pull(money, false); // the page past the last one comes back empty
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(13, rows(money).size());
        assertNull(ShadowToast.getLatestToast());
        // Only a second pull past the end shows 无更多数据; the short idle lets its request finish
        // before the toast is read.
        pull(money, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("无更多数据", waitForToast());
        assertEquals(13, rows(money).size());

        // The list is forced into refreshing first, so the later assertFalse proves the failed
        // pull down ended it; the toast reset keeps earlier toasts from matching.
        server.stop(); // a pull down that fails ends its refreshing
        PullToRefreshListView list = money.findViewById(R.id.myMoney_lv);
        list.setRefreshing(false);
        ShadowToast.reset();
        pull(money, true);
        assertEquals("网络连接失败", waitForToast());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void alipayBindingShowsBindsAndRefusesEmptyFields() {
        MyActivity my = openMy();
        AddAlipayActivity add = open(AddAlipayActivity.class, startedBy(my, R.id.user_relaLayoutAddAlipay)).get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No account is bound yet, so the account field loads empty.
        assertEquals("", text(add, R.id.alipay_edtNum));
        click(add, R.id.alipay_tvAdd);
        assertEquals("请输入支付宝账号", waitForToast());
        type(add, R.id.alipay_edtNum, "zhang@example.com");
        // A name of one space is refused as if empty.
        type(add, R.id.alipay_edtName, " ");
        click(add, R.id.alipay_tvAdd);
        assertEquals("请输入支付宝名字", waitForToast());
        // Neither refusal reached the server.
        assertNull(server.alipayAccount(PHONE));

        type(add, R.id.alipay_edtName, "张三");
        click(add, R.id.alipay_tvAdd);
        // A successful bind toasts and finishes the screen.
        waitForToast("绑定成功");
        assertTrue(add.isFinishing());
        assertEquals("zhang@example.com", server.alipayAccount(PHONE));

        // Reopening loads the bound account and name into the fields.
        AddAlipayActivity again = open(AddAlipayActivity.class, startedBy(my, R.id.user_relaLayoutAddAlipay)).get();
        idleUntil(() -> text(again, R.id.alipay_edtNum).equals("zhang@example.com"));
        assertEquals("张三", text(again, R.id.alipay_edtName));
        // Rebinding also updates StaticBean.jShopBankCard, checked below.
        type(again, R.id.alipay_edtNum, "li@example.com");
        type(again, R.id.alipay_edtName, "李四");
        click(again, R.id.alipay_tvAdd);
        idleUntil(again::isFinishing);
        assertEquals("li@example.com|李四", StaticBean.jShopBankCard.getJsbcMessage1() + "|" + StaticBean.jShopBankCard.getJsbcMessage2());
        for (String key : new String[]{"servicecentre/viewbindbank", "servicecentre/bindAliPay"}) assertFalse(key, server.plainKeys().contains(key));
    }

    @Test
    public void withdrawalTakesBalanceClosesAndMyReloads() throws Exception {
        server.markDepositPaid(PHONE);
        earn(100);
        bindAlipayOnServer();
        MyActivity my = openMy();
        // The intent is kept so the cash screen's result can be handed back to 我的 later.
        Intent toCash = startedBy(my, R.id.user_relaLayoutCash);
        CashMoneyActivity cash = open(CashMoneyActivity.class, toCash).get();
        // The amount field's hint carries the balance read on open, to two decimals; the account
        // shows, and the no-account hint stays hidden.
        idleUntil(() -> hint(cash).equals("可提现金额100.00元"));
        assertEquals("zhang@example.com", text(cash, R.id.add_bank_card_number));
        assertEquals(View.GONE, cash.findViewById(R.id.tv_cash_money_hint).getVisibility());

        enter(cash, "30");
        click(cash, R.id.activity_get_crash);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // By the time the dialog shows, the server has already taken 100 - 30 = 70.
        assertEquals(70, server.balance(PHONE), 1e-9);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(cash::isFinishing);

        // Robolectric does not deliver activity results by itself; passing the finished screen's
        // result to 我的 makes it reload its balance.
        shadowOf(my).receiveResult(toCash, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        idleUntil(() -> text(my, R.id.user_tvMoney).equals("余额:70.00"));
        MyMoneyActivity money = open(MyMoneyActivity.class, startedBy(my, R.id.user_tvMoney)).get();
        // Two records: the -30 withdrawal, newest first, then the +100.
        idleUntil(() -> rows(money).size() == 2);
        assertTrue(rows(money).get(0).startsWith("提现|-30.00|"));
        assertEquals("70.00", text(money, R.id.myMoney_tvMoney));
    }

    @Test
    public void withdrawalHintWithoutAccountAndBadAmountsRefused() throws Exception {
        server.markDepositPaid(PHONE);
        earn(100);
        MyActivity my = openMy();
        CashMoneyActivity none = open(CashMoneyActivity.class, startedBy(my, R.id.user_relaLayoutCash)).get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no account bound, the screen shows its hint and hides the withdrawal form.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_cash_money_hint).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_cash_money_container).getVisibility());

        bindAlipayOnServer();
        CashMoneyActivity cash = open(CashMoneyActivity.class, startedBy(my, R.id.user_relaLayoutCash)).get();
        idleUntil(() -> hint(cash).equals("可提现金额100.00元"));
        // Each bad amount passes the input filter but is refused on click; the toast is reset each
        // pass so the previous toast can't satisfy the check.
        for (String bad : new String[]{"", ".", "0"}) {
            ShadowToast.reset();
            enter(cash, bad);
            click(cash, R.id.activity_get_crash);
            assertEquals(bad, "请输入正确提现金额", waitForToast());
        }
        // 100.01 exceeds the 100.00 the screen read on open.
        enter(cash, "100.01");
        click(cash, R.id.activity_get_crash);
        assertEquals("输入现金金额不得大于最高提现金额", waitForToast());

        // The server balance drops to 60 while the screen still allows 100, so the server refuses:
        // the screen stays open and the balance stays 60.
        post("withdrawals", "money", "40"); // the balance drops after the screen read it
        enter(cash, "100");
        click(cash, R.id.activity_get_crash);
        waitForToast("余额不足");
        assertFalse(cash.isFinishing());
        assertEquals(60, server.balance(PHONE), 1e-9);
    }

    @Test
    public void withdrawalWhenBalanceRefusedShowsWhyAndTakesNoAmount() throws Exception {
        logInToHome();
        // This member has a bound account but no technician record, so viewmoney refuses them.
        String customer = server.memberId(StubServer.CUSTOMER_PHONE); // a member with a bound account but no technician: viewmoney refuses
        // M_ID in StaticBean.userConfig is set by reflection, so the screen sends its calls as the
        // customer.
        Field id = MemberInfo.class.getDeclaredField("M_ID");
        id.setAccessible(true);
        id.set(StaticBean.userConfig, customer);
        postAs(customer, "bindAliPay", "jsbcMessage1", "li@example.com", "jsbcMessage2", "李四");
        CashMoneyActivity cash = open(CashMoneyActivity.class, new Intent()).get();
        // The screen starts straight from an empty intent and toasts the refusal.
        waitForToast("师傅信息不存在");
        // No maximum was read, so 30 is refused as too large.
        enter(cash, "30");
        click(cash, R.id.activity_get_crash);
        waitForToast("输入现金金额不得大于最高提现金额");
    }

    @Test
    public void unpaidDepositPaymentFailsWithAlipayAndWechat() {
        MyActivity my = openMy();
        Intent next = startedBy(my, R.id.user_relaLayoutDeposit);
        // An unpaid deposit routes to the payment screen, which shows 300.00 owed.
        assertEquals(DepositSubmitActivity.class.getName(), next.getComponent().getClassName());
        DepositSubmitActivity submit = open(DepositSubmitActivity.class, next).get();
        idleUntil(() -> text(submit, R.id.submit_edtMoneyNum).equals("当前未缴纳保证金\n缴纳保证金金额：300.00元"));

        // The default Alipay payment fails under the test, and jpMessage3 stays "0".
        click(submit, R.id.submit_btnTopay);
        waitForToast("支付失败");
        assertFalse(submit.isFinishing());
        assertEquals("0", server.technicianField(PHONE, "jpMessage3"));

        // WeChat counts as not installed, so no payment is attempted.
        click(submit, R.id.submit_rbWechat);
        click(submit, R.id.submit_btnTopay);
        waitForToast("未安装微信，请选择其他方式付款");
        assertEquals("0", server.technicianField(PHONE, "jpMessage3"));
    }

    @Test
    public void paidDepositShowsAmountAndRefundGoesUnderWay() {
        server.markDepositPaid(PHONE);
        MyActivity my = openMy();
        Intent next = startedBy(my, R.id.user_relaLayoutDeposit);
        // A paid deposit routes to the refund screen instead.
        assertEquals(DepositDrawActivity.class.getName(), next.getComponent().getClassName());
        DepositDrawActivity draw = open(DepositDrawActivity.class, next).get();
        idleUntil(() -> text(draw, R.id.deposit_money).equals("保证金金额：300.00元"));
        assertEquals(View.VISIBLE, draw.findViewById(R.id.linLayout_1).getVisibility());
        assertEquals("申请退还", text(draw, R.id.depost_sure));

        // Applying for the refund finishes the screen and sets jpMessage3 to "2".
        click(draw, R.id.depost_sure);
        waitForToast("申请已提交，等待审核");
        assertTrue(draw.isFinishing());
        assertEquals("2", server.technicianField(PHONE, "jpMessage3"));

        // Reopened, the screen swaps to the under-way layout, and its button only returns.
        DepositDrawActivity underWay = open(DepositDrawActivity.class, startedBy(my, R.id.user_relaLayoutDeposit)).get();
        assertEquals(View.VISIBLE, underWay.findViewById(R.id.linLayout_2).getVisibility());
        assertEquals(View.GONE, underWay.findViewById(R.id.linLayout_1).getVisibility());
        assertEquals("返回", text(underWay, R.id.depost_sure));
    }

    // ---------------------------------------------------------------- helpers

    /** 我的 opened from the home screen, its technician info loaded. */
    private MyActivity openMy() {
        Activity home = logInToHome().get();
        MyActivity my = open(MyActivity.class, startedBy(home, R.id.home_ivMine)).get();
        // The text starts as "余额:" with no amount; a length past those 3 characters means the
        // technician info has arrived.
        idleUntil(() -> text(my, R.id.user_tvMoney).startsWith("余额:") && text(my, R.id.user_tvMoney).length() > 3);
        return my;
    }

    private static Intent startedBy(Activity activity, int id) {
        // Clicks, then returns the intent the click started, for the caller to open.
        click(activity, id);
        return nextStarted(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String hint(Activity activity) {
        CharSequence hint = ((EditText) activity.findViewById(R.id.add_bank_card_bankname)).getHint();
        // A missing hint becomes "" so idleUntil can compare it before the balance loads.
        return hint == null ? "" : hint.toString();
    }

    /** Types as the keyboard does, through the field's numeric input filter. */
    private static void enter(Activity activity, String amount) {
        EditText field = activity.findViewById(R.id.add_bank_card_bankname);
        // Editing the Editable directly runs the field's input filters, like typing; the assertion
        // shows the filter kept the whole amount.
        field.getText().clear();
        field.getText().append(amount);
        assertEquals(amount, field.getText().toString());
    }

    private static void waitForToast(String text) {
        // Waits until the latest toast has exactly this text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Each balance row as title|money|time|result. */
    private static List<String> rows(MyMoneyActivity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.myMoney_lv)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // PullToRefreshListView adds header and footer views, so only adapter positions between
        // them are data rows.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.money)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.time)).getText() + "|" + ((TextView) row.findViewById(R.id.result)).getText());
        }
        return rows;
    }

    /** What the list's pull gesture ends in: its listener called for a pull down or up. */
    @SuppressWarnings("unchecked")
    private static void pull(MyMoneyActivity activity, boolean down) throws Exception {
        PullToRefreshListView view = activity.findViewById(R.id.myMoney_lv);
        // The listener lives in a private field of PullToRefreshBase; calling it directly skips
        // the gesture and its animation.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
        if (down) listener.onPullDownToRefresh(view);
        else listener.onPullUpToRefresh(view);
    }

    private void bindAlipayOnServer() throws Exception {
        post("bindAliPay", "jsbcMessage1", "zhang@example.com", "jsbcMessage2", "张三");
    }

    /** A customer's order taken and finished by the technician, then paid: its price reaches the balance. */
    private void earn(double price) throws Exception {
        // The order is posted in SEED_AREA, then taken and finished by the technician, and
        // payOrder must report success before its price counts.
        String joId = server.postOrder(StubServer.SEED_AREA, 1, price);
        post("receiving", "joId", joId);
        post("finish", "joId", joId);
        assertTrue(server.payOrder(joId));
    }

    /** A call to the server as the technician's app makes it elsewhere; it must succeed. */
    private void post(String action, String... kv) throws Exception {
        // Posts as the seeded technician's member id.
        postAs(server.memberId(PHONE), action, kv);
    }

    private void postAs(String mId, String action, String... kv) throws Exception {
        // mId goes first, then kv is read as key/value pairs, so it must have an even length.
        FormEncodingBuilder form = new FormEncodingBuilder().add("mId", mId);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The call runs synchronously on the test thread against the stub host.
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://www.service.example/app/api/servicecentre/" + action)
                .post(form.build()).build()).execute().body().string();
        // The whole body is the failure message, so a refusal shows the server's reply.
        assertTrue(body, body.contains("\"status\":0"));
    }
}
