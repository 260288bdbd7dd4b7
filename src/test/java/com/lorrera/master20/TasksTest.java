/*
 * Tests the task hall, task history, task details and my orders against the server, reading lists
 * through their adapters. openHall logs in, caches the city code the hall needs to ask for orders
 * and opens the hall, keeping home and the member id in fields for later steps. rows, rowText and
 * order unwrap the pull-to-refresh list; tapRow, take and abandon drive the order dialogs; pull
 * simulates a finger drag that refreshes or loads the next page. Whatever a step changes on the
 * server (taken, abandoned, finished or paid orders) is checked by asking the server directly.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import backend.StubServer;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.activity.DepositSubmitActivity;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.activity.MyActivity;
import com.lorrera.master20.activity.order.MyOrderActivity;
import com.lorrera.master20.activity.order.TaskHistoryActivity;
import com.lorrera.master20.activity.order.TaskInfoActivity;
import com.lorrera.master20.activity.order.TastCurrentActivity;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.HttpUtil;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

/** Task hall, taking and abandoning, task history, task details and finishing, my orders. */
public class TasksTest extends AppTestBase {
    /**
     * Member id of the seed account; takePosted sets it too, because it can run before any
     * openHall.
     */
    private String mId;
    /**
     * Kept so later steps can open 我的 from the same home screen.
     */
    private HomeActivity home;

    /** Logs in, takes the city code as the location step caches it, and opens the hall through 上班. */
    private TastCurrentActivity openHall(boolean cityKnown) {
        home = logInToHome().get();
        mId = server.memberId(StubServer.SEED_PHONE);
        // The hall reads the city code from the "timeTask" cache; without it it cannot ask for the
        // area's orders and shows the locating toast, as the first test checks.
        CacheUtil2.init(home, "timeTask");
        if (cityKnown) CacheUtil2.put("cityCode", StubServer.SEED_AREA);
        click(home, R.id.home_tvWorking);
        // Cleared after the click so the hall's own toasts are the ones read next.
        ShadowToast.reset();
        TastCurrentActivity hall = open(TastCurrentActivity.class, nextStarted(home)).get();
        // Rows only arrive when a city code is known, so only then is there something to wait for.
        if (cityKnown) idleUntil(() -> rows(hall, R.id.realTime_taskLv).getCount() > 0);
        return hall;
    }

    private static BaseAdapter rows(Activity a, int listId) {
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        // PullToRefreshListView adds its loading layouts as header and footer, so the adapter is a
        // HeaderViewListAdapter and the data rows sit in the wrapped one.
        return (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static String rowText(Activity a, int listId, int row, int id) {
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        // A fresh row view is built from the adapter, so the text comes from its binding, not from
        // what is on screen.
        return ((TextView) rows(a, listId).getView(row, null, lv).findViewById(id)).getText().toString();
    }

    /** Taps a row (the refresh header takes list position 0) and returns the dialog it opens. */
    private static Dialog tapRow(Activity a, int listId, int row) {
        // Position row + 1 skips the refresh header while the id stays the data row; dialogs are
        // reset first so the wait sees only a new one.
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        ShadowDialog.reset();
        lv.performItemClick(null, row + 1, row);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static ListBean order(Activity a, int listId, int row) {
        return (ListBean) rows(a, listId).getItem(row);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        return waitForToast();
    }

    /** Drags the list by finger past its loading layout: down at the top, or up once scrolled to the last row. */
    private static void pull(Activity a, int listId, boolean down) {
        PullToRefreshListView v = a.findViewById(listId);
        // The count includes header and footer, so count - 2 is the last data row; the 500 ms idle
        // lets the selection settle before the drag.
        if (!down) v.getRefreshableView().setSelection(v.getRefreshableView().getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dir = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        // The two short moves get past the touch slop so the drag is claimed, and the 400 pixel
        // move goes far past the loading layout so releasing triggers the load.
        float[] ys = {y, y + dir * 30, y + dir * 40, y + dir * 400};
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, ys[3], 0));
    }

    /** 接单 in a row's detail dialog; returns the dialog and leaves the toast to read. */
    private static Dialog take(TastCurrentActivity hall, int row) {
        Dialog d = tapRow(hall, R.id.realTime_taskLv, row);
        ShadowToast.reset();
        // The toast is reset before 接单 so the caller's waitForToast reads the answer to this take.
        d.findViewById(R.id.item_giveOrder).performClick();
        return d;
    }

    /** 放弃 in an order dialog, then 确定 in its confirmation; returns the toast. */
    private static String abandon(Dialog d) {
        d.findViewById(R.id.item_serviceAbandon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The confirmation text must be found exactly once, proving the expected confirmation
        // opened.
        confirm.getWindow().getDecorView().findViewsWithText(found, "确定放弃该订单吗？", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return toastAfter(() -> confirm.findViewById(R.id.item_orderAbandonSure).performClick());
    }

    @Test
    public void hallListsOpenOrdersOfTheAreaAndPages() {
        TastCurrentActivity hall = openHall(false);
        int list = R.id.realTime_taskLv;
        // Without a city code the hall only shows the locating toast and lists nothing, even after
        // 300 ms.
        assertEquals(hall.getString(R.string.locating), waitForToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, rows(hall, list).getCount());

        CacheUtil2.put("cityCode", StubServer.SEED_AREA);
        // With the code cached, a pull down reloads and shows the three seed orders.
        pull(hall, list, true);
        idleUntil(() -> rows(hall, list).getCount() == 3);
        // newest first: the seed's 陪护 (200), 日常保洁 (面议), 冰箱维修 + 空调清洗 (120)
        assertEquals("陪护  ", rowText(hall, list, 0, R.id.item_orderTitle));
        assertEquals("服务价格： 200元", rowText(hall, list, 0, R.id.item_order_price));
        assertEquals("服务价格： 面议", rowText(hall, list, 1, R.id.item_order_price));
        assertEquals("冰箱维修  空调清洗  ", rowText(hall, list, 2, R.id.item_orderTitle));
        assertEquals("服务者性别：不限", rowText(hall, list, 2, R.id.item_orderSex));
        assertEquals("接单", rowText(hall, list, 2, R.id.item_orderToComment));
        // the server's "yyyy-MM-dd HH:mm:ss" is shown as "yyyy-MM-dd HH:mm"
        String date = order(hall, list, 2).getJO_DATE();
        assertTrue(date.matches("\\d{4}-\\d\\d-\\d\\d 09:00:00"));
        assertEquals("服务时间：" + date.substring(0, 16), rowText(hall, list, 2, R.id.item_orderTime));

        // Nine more orders in the area make 12 in all; the one in another area is never counted,
        // and the first page holds 10 with the newest on top.
        for (int i = 0; i < 8; i++) server.postOrder(StubServer.SEED_AREA, 2, 50);
        String newest = server.postOrder(StubServer.SEED_AREA, 1, 90);
        server.postOrder("310100", 1, 90); // another area: never listed
        pull(hall, list, true);
        idleUntil(() -> rows(hall, list).getCount() == 10);
        assertEquals(newest, order(hall, list, 0).getJO_ID());

        // Pulling up loads the remaining 2, the last being the oldest seed order; one more pull
        // finds nothing, toasts, and keeps 12.
        pull(hall, list, false);
        idleUntil(() -> rows(hall, list).getCount() == 12);
        assertEquals("冰箱维修  空调清洗  ", rowText(hall, list, 11, R.id.item_orderTitle));
        assertEquals("无更多数据", toastAfter(() -> pull(hall, list, false)));
        assertEquals(12, rows(hall, list).getCount());
    }

    @Test
    public void takingWithTheDepositUnpaidOffersTheDepositAndTakesNothing() {
        TastCurrentActivity hall = openHall(true);
        ListBean o = order(hall, R.id.realTime_taskLv, 0);
        Dialog d = take(hall, 0);
        String address = o.getJO_MESSAGE_3();
        // With the deposit unpaid, the address has its last five characters replaced by five
        // asterisks and the phone is hidden, and the deposit dialog replaces the take.
        assertEquals("地址： " + address.substring(0, address.length() - 5) + "*****", text(d, R.id.item_serviceAddress));
        assertEquals(View.GONE, d.findViewById(R.id.item_phoneNumber1).getVisibility());
        AlertDialog deposit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("审核期间不能接单，请缴纳保证金", text(deposit, android.R.id.message));
        deposit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting opens DepositSubmitActivity, and the order keeps no taker and schedule "1".
        assertEquals(DepositSubmitActivity.class.getName(), nextStarted(hall).getComponent().getClassName());
        assertEquals("", server.orderTaker(o.getJO_ID()));
        assertEquals("1", server.orderSchedule(o.getJO_ID()));
    }

    @Test
    public void paidTechnicianTakesAnOrderIsRefusedATakenOneAndAbandons() {
        server.markDepositPaid(StubServer.SEED_PHONE);
        TastCurrentActivity hall = openHall(true);
        ListBean o = order(hall, R.id.realTime_taskLv, 0);
        Dialog d = take(hall, 0);
        assertEquals("抢单成功啦", waitForToast());
        assertEquals(mId, server.orderTaker(o.getJO_ID()));
        // Once taken, the address appears in full and the customer phone and abandon row appear.
        assertEquals("地址： " + o.getJO_MESSAGE_3(), text(d, R.id.item_serviceAddress));
        assertEquals(View.VISIBLE, d.findViewById(R.id.item_phoneNumber1).getVisibility());
        assertEquals("联系电话： " + StubServer.CUSTOMER_PHONE, text(d, R.id.item_phoneNumber1));
        assertEquals(View.VISIBLE, d.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility());
        d.findViewById(R.id.item_close).performClick();

        // the list was not reloaded: the same row offered again is refused with the server's desc
        Dialog again = take(hall, 0);
        assertEquals("订单已被抢", waitForToast());
        // The refused take also closes its dialog.
        assertFalse(again.isShowing());

        ListBean other = order(hall, R.id.realTime_taskLv, 1);
        Dialog second = take(hall, 1);
        assertEquals("抢单成功啦", waitForToast());
        assertEquals("放弃订单啦", abandon(second));
        // Abandoning puts the order back to schedule "1" with no taker, while the first taken
        // order stays taken.
        assertEquals("1", server.orderSchedule(other.getJO_ID()));
        assertEquals("", server.orderTaker(other.getJO_ID()));
        assertEquals(mId, server.orderTaker(o.getJO_ID()));
    }

    @Test
    public void newOrderPushPopsUpWhileTheHallIsInFront() {
        // Gives every media source an empty MediaInfo so MediaPlayer calls made while handling the
        // push do not fail under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        server.markDepositPaid(StubServer.SEED_PHONE);
        // Posted last, so it is the newest and lands in row 0.
        String joId = server.postOrder(StubServer.SEED_AREA, 3, 150, 31, 32);
        TastCurrentActivity hall = openHall(true);
        ListBean o = order(hall, R.id.realTime_taskLv, 0);
        assertEquals(joId, o.getJO_ID());
        // Twelve fields joined with "##" in the order the app splits them; joId appears in two
        // places and the price 150 as plain text.
        String message = String.join("##", "0", "陪护  助浴", o.getJO_SEX(), o.getJO_DATE(), o.getJO_MESSAGE_3(), "",
                joId, o.getJO_PHONE(), joId, "", "150", o.getJO_INFO());
        Dialog pop = push(message);
        assertEquals("陪护  助浴", text(pop, R.id.item_serviceIfo));
        assertEquals("服务时间： " + o.getJO_DATE().substring(0, 16), text(pop, R.id.item_serviceTime));
        assertEquals("服务价格：150元", text(pop, R.id.item_service_price));
        // Until taken, the pop-up shows a seconds countdown, which the take below hides.
        assertTrue(text(pop, R.id.item_serviceCancel).matches("\\d+s 后自动关闭"));

        ShadowToast.reset();
        pop.findViewById(R.id.item_giveOrder).performClick();
        assertEquals("抢单成功啦", waitForToast());
        assertEquals(mId, server.orderTaker(joId));
        assertEquals("地址： " + o.getJO_MESSAGE_3(), text(pop, R.id.item_serviceAddress));
        assertEquals(View.GONE, pop.findViewById(R.id.item_serviceCancel).getVisibility());
        assertEquals("放弃订单啦", abandon(pop));
        assertEquals("1", server.orderSchedule(joId));

        // left alone, the pop-up closes when its countdown ends
        Dialog later = push(message);
        // Idling 21 s of simulated time is enough for the countdown shown above to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(later.isShowing());
    }

    private static Dialog push(String message) {
        ShadowDialog.reset();
        // The app's receiver is reached by broadcasting the push library's message action, with an
        // empty JSON object as EXTRA_EXTRA.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void taskHistoryListsTheTechniciansCurrentOrdersAndAbandonsOne() {
        server.markDepositPaid(StubServer.SEED_PHONE);
        TastCurrentActivity hall = openHall(true);
        ListBean o = order(hall, R.id.realTime_taskLv, 1);
        take(hall, 1);
        assertEquals("抢单成功啦", waitForToast());
        click(hall, R.id.realTime_tvMoreTask);
        TaskHistoryActivity history = open(TaskHistoryActivity.class, nextStarted(hall)).get();
        int list = R.id.taskList_Lv;
        idleUntil(() -> rows(history, list).getCount() > 0);
        assertEquals(1, rows(history, list).getCount()); // open orders of the area are not the technician's
        assertEquals(o.getJO_ID(), order(history, list, 0).getJO_ID());
        assertEquals("已接单", rowText(history, list, 0, R.id.item_orderToComment));

        Dialog d = tapRow(history, list, 0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.item_serviceRelayoutAbandon).getVisibility());
        assertEquals("放弃订单啦", abandon(d));
        assertEquals("1", server.orderSchedule(o.getJO_ID()));
        assertEquals("", server.orderTaker(o.getJO_ID()));
        pull(history, list, true);
        // After the abandon, a pull down reloads the history and it is empty.
        idleUntil(() -> rows(history, list).getCount() == 0);
    }

    /** Takes the hall's row, then opens 我的 → 我的订单 from home. */
    private MyOrderActivity takeAndOpenMyOrders(int row, MyActivity[] mine) {
        // Returns MyActivity through mine[0] so the caller can read it alongside the orders
        // screen.
        TastCurrentActivity hall = openHall(true);
        take(hall, row);
        assertEquals("抢单成功啦", waitForToast());
        click(home, R.id.home_ivMine);
        mine[0] = open(MyActivity.class, nextStarted(home)).get();
        click(mine[0], R.id.mine_orderCenter);
        MyOrderActivity orders = open(MyOrderActivity.class, nextStarted(mine[0])).get();
        // The order list loads asynchronously.
        idleUntil(() -> rows(orders, R.id.orderAll_listView).getCount() > 0);
        return orders;
    }

    @Test
    public void taskDetailsShowTheOrderFinishItAndDial() {
        server.markDepositPaid(StubServer.SEED_PHONE);
        MyOrderActivity orders = takeAndOpenMyOrders(2, new MyActivity[1]);
        int all = R.id.orderAll_listView;
        ListBean o = order(orders, all, 0);
        assertEquals("去完成", rowText(orders, all, 0, R.id.item_orderToComment));
        ListView lv = ((PullToRefreshListView) orders.findViewById(all)).getRefreshableView();
        // Position 1 is the first data row; details open for a result so the list can reload on
        // return.
        lv.performItemClick(null, 1, 0);
        IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(TaskInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        TaskInfoActivity info = open(TaskInfoActivity.class, started.intent).get();
        // contactPhone is set once the details have loaded, so it serves as the loaded signal.
        idleUntil(() -> info.contactPhone != null);
        assertEquals("详细地址：" + o.getJO_MESSAGE_3(), text(info, R.id.service_address));
        assertEquals("服务时间：" + o.getJO_DATE().substring(0, 16), text(info, R.id.service_time));
        // Row 2 of the hall is the seed order priced 120 with two services.
        assertEquals("服务价格：120元", text(info, R.id.service_price));
        assertEquals("服务内容：冰箱维修  空调清洗  ", text(info, R.id.service_info));
        assertEquals("发布者姓名 ：李女士", text(info, R.id.publish_name));
        assertEquals("联系方式：" + StubServer.CUSTOMER_PHONE, text(info, R.id.publish_phone));

        click(info, R.id.publish_phone);
        Intent dial = nextStarted(info);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + StubServer.CUSTOMER_PHONE, dial.getDataString());

        // Finishing toasts, marks the order finished on the server and closes the details.
        assertEquals("订单已完成", toastAfter(() -> click(info, R.id.service_sure)));
        assertTrue(server.orderFinished(o.getJO_ID()));
        assertTrue(info.isFinishing());
        // Handing the result back makes the list reload and show the row as unpaid.
        shadowOf(orders).receiveResult(started.intent, shadowOf(info).getResultCode(), null);
        idleUntil(() -> "未付款".equals(rowText(orders, all, 0, R.id.item_orderToComment)));

        // once the customer pays, the finished tab lists it as done
        assertTrue(server.payOrder(o.getJO_ID()));
        click(orders, R.id.orderCenter_finish);
        idleUntil(() -> rows(orders, R.id.orderFinish_listView).getCount() == 1);
        assertEquals("已完成", rowText(orders, R.id.orderFinish_listView, 0, R.id.item_orderToComment));
    }

    @Test
    public void myOrdersSwitchTabsByTapAndSwipeAndReturningRefreshesMine() {
        server.markDepositPaid(StubServer.SEED_PHONE);
        MyActivity[] mine = new MyActivity[1];
        MyOrderActivity orders = takeAndOpenMyOrders(0, mine);
        assertEquals("接单数:1", text(mine[0], R.id.mine_orderNum));
        ViewPager pager = orders.findViewById(R.id.ordeCenterVp);
        View redLine = orders.findViewById(R.id.order_ivRedLine);
        // The red line is one third of the pager wide, one tab per page.
        int tab = pager.getWidth() / 3;
        assertEquals(tab, redLine.getLayoutParams().width);

        pager.beginFakeDrag();
        pager.fakeDragBy(-240);
        assertEquals(240 / 3, ((RelativeLayout.LayoutParams) redLine.getLayoutParams()).leftMargin);
        pager.endFakeDrag();
        // Ending the drag settles on page 1; that tab's title turns red and the first tab's grey.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.rgb(255, 0, 0), ((TextView) orders.findViewById(R.id.orderCenter_notFinish)).getCurrentTextColor());
        assertEquals(Color.rgb(56, 56, 56), ((TextView) orders.findViewById(R.id.orderCenter_all)).getCurrentTextColor());
        idleUntil(() -> rows(orders, R.id.orderNoFinsih_listView).getCount() == 1);
        assertEquals("去完成", rowText(orders, R.id.orderNoFinsih_listView, 0, R.id.item_orderToComment));

        click(orders, R.id.orderCenter_finish);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.rgb(255, 0, 0), ((TextView) orders.findViewById(R.id.orderCenter_finish)).getCurrentTextColor());
        View finishedList = orders.findViewById(R.id.orderFinish_listView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // No finished orders yet: the list is empty and the placeholder image beside it is
        // visible.
        assertEquals(0, rows(orders, R.id.orderFinish_listView).getCount());
        assertEquals(View.VISIBLE, ((View) finishedList.getParent()).findViewById(R.id.myPublish_iv).getVisibility());
        click(orders, R.id.orderCenter_all);
        assertEquals(0, pager.getCurrentItem());

        // a second order taken meanwhile: returning from my orders reloads 我的
        TastCurrentActivity hall = open(TastCurrentActivity.class, new Intent()).get();
        idleUntil(() -> rows(hall, R.id.realTime_taskLv).getCount() > 0);
        take(hall, 0);
        assertEquals("抢单成功啦", waitForToast());
        click(orders, R.id.itemTop_ivBack);
        assertTrue(orders.isFinishing());
        // MyActivity is handed the orders screen's result by hand and reloads its count from 1 to
        // 2.
        shadowOf(mine[0]).receiveResult(new Intent(mine[0], MyOrderActivity.class), shadowOf(orders).getResultCode(), null);
        idleUntil(() -> "接单数:2".equals(text(mine[0], R.id.mine_orderNum)));
    }

    /** Posts n orders in the area and takes them, every second one finished and paid when paid is set. */
    private void takePosted(int n, boolean paid) throws Exception {
        // Orders are taken by calling the receiving and finish endpoints directly; with n = 22 and
        // paid set, i = 0, 2, ..., 20 gives 11 finished and paid and 11 still open.
        mId = server.memberId(StubServer.SEED_PHONE);
        for (int i = 0; i < n; i++) {
            String joId = server.postOrder(StubServer.SEED_AREA, 1, 80);
            String api = "http://www.service.example/app/api/servicecentre/", query = "?mId=" + mId + "&joId=" + joId;
            new URL(api + "receiving" + query).openStream().close();
            if (paid && i % 2 == 0) {
                new URL(api + "finish" + query).openStream().close();
                assertTrue(server.payOrder(joId));
            }
        }
    }

    @Test
    public void myOrdersPageOnInEveryTabAndAReturnReloadsTheFirstPage() throws Exception {
        server.markDepositPaid(StubServer.SEED_PHONE);
        takePosted(22, true);
        // Logs in without the UI, and the orders screen is opened directly.
        logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent()).get();
        int all = R.id.orderAll_listView;
        // All 22 taken orders: the first page shows 10 and a pull up adds 10 more.
        idleUntil(() -> rows(orders, all).getCount() == 10);
        pull(orders, all, false);
        idleUntil(() -> rows(orders, all).getCount() == 20);
        ((PullToRefreshListView) orders.findViewById(all)).getRefreshableView().performItemClick(null, 1, 0);
        // Returning with RESULT_OK reloads from the first page, so the list drops back to 10.
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idleUntil(() -> rows(orders, all).getCount() == 10);
        // The unfinished and finished tabs hold 11 each, so each shows a page of 10 and then one
        // more.
        for (int[] tab : new int[][]{{R.id.orderCenter_notFinish, R.id.orderNoFinsih_listView}, {R.id.orderCenter_finish, R.id.orderFinish_listView}}) {
            click(orders, tab[0]);
            idleUntil(() -> rows(orders, tab[1]).getCount() == 10);
            pull(orders, tab[1], false);
            idleUntil(() -> rows(orders, tab[1]).getCount() == 11);
        }
    }

    /**
     * The pull must start a refresh, and the failure must end it.
     */
    private static void pullFails(Activity a, int listId, boolean down) {
        PullToRefreshListView v = a.findViewById(listId);
        pull(a, listId, down);
        assertTrue(v.isRefreshing());
        idleUntil(() -> !v.isRefreshing());
    }

    @Test
    public void failedLoadsEndTheRefreshAndAskForTheSamePageAgain() throws Exception {
        // an error status (the stand-in's 404 for a path it doesn't know) takes the failure path
        String[] got = new String[1];
        // A path the server does not know returns an error status, which must reach onFailure, not
        // onSuccess.
        HttpUtil.post("http://www.service.example/app/api/servicecentre/none", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onSuccess(RootBean r) {
                got[0] = "success";
            }

            @Override
            public void onFailure(Request q, Exception e) {
                got[0] = "failure";
            }
        }, null);
        idleUntil(() -> got[0] != null);
        assertEquals("failure", got[0]);

        server.markDepositPaid(StubServer.SEED_PHONE);
        // 11 taken orders fill a first page of 10 in history and in the unfinished tab.
        takePosted(11, false);
        TastCurrentActivity hall = openHall(true);
        click(hall, R.id.realTime_tvMoreTask);
        TaskHistoryActivity history = open(TaskHistoryActivity.class, nextStarted(hall)).get();
        idleUntil(() -> rows(history, R.id.taskList_Lv).getCount() == 10);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent()).get();
        click(orders, R.id.orderCenter_notFinish);
        idleUntil(() -> rows(orders, R.id.orderNoFinsih_listView).getCount() == 10);
        // With the server stopped every list's load fails, and each pull must still end its
        // refresh.
        server.stop();
        pullFails(hall, R.id.realTime_taskLv, true);
        pullFails(history, R.id.taskList_Lv, false);
        for (int list : new int[]{R.id.orderAll_listView, R.id.orderNoFinsih_listView, R.id.orderFinish_listView}) {
            pullFails(orders, list, true);
        }
        // A fresh server replaces the field, and 11 orders are taken again through it.
        server = StubServer.start(true);
        server.markDepositPaid(StubServer.SEED_PHONE);
        takePosted(11, false);
        // Had the failed pull up moved history past page 2, this pull would ask for page 3 and
        // stay at 10; reaching 11 shows page 2 was asked for again.
        pull(history, R.id.taskList_Lv, false);
        idleUntil(() -> rows(history, R.id.taskList_Lv).getCount() == 11);
    }
}
