/*
 * Checks MainActivity's two-tab ViewPager after a seed login. The test covers the home tab's
 * message list, the red indicator line following a swipe, switching tabs by click, and the user
 * tab's rows that open other screens. The deposit row goes through UserDepositActivity, which asks
 * the server and starts a screen chosen by the deposit state. For that reason the test changes the
 * deposit state on the server between two clicks of the same row.
 */
package com.lorrera.master20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.StubServer;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.DepositDrawActivity;
import com.lorrera.master20.activity.DepositSubmitActivity;
import com.lorrera.master20.activity.MainActivity;
import com.lorrera.master20.activity.UserDepositActivity;
import com.lorrera.master20.activity.UserInfoActivity;
import com.lorrera.master20.activity.order.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppTestBase {
    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this must
     * run after the looper has idled and the list holds its data.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records the resource a drawable was created from, which gives the mipmap id of
     * the home icon to compare against.
     */
    private static int icon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.home_ivHome)).getDrawable()).getCreatedFromResId();
    }

    private static String started(MainActivity main, int id) {
        click(main, id);
        return nextStarted(main).getComponent().getClassName();
    }

    /** UserDepositActivity asks the server for the deposit state and opens the screen that fits it. */
    private static Intent depositRoute(MainActivity main) {
        Intent intent = nextStarted(main);
        assertEquals(UserDepositActivity.class.getName(), intent.getComponent().getClassName());
        // Opens UserDepositActivity with that intent and returns the intent it starts in turn.
        return nextStarted(open(UserDepositActivity.class, intent).get());
    }

    @Test
    public void homeTabListsMessagesUnderItsHeaderAndUserTabRowsOpenTheirScreens() {
        logIn(StubServer.SEED_PHONE, StubServer.SEED_PASSWORD);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // Lets the messages request finish and the list lay out before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.home_vp);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView list = main.findViewById(R.id.home_recycleView);
        // There are five adapter items: position 0 is the 最新消息 header and the rest are message
        // rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("最新消息", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).getText().toString());
        assertEquals("北京市昌平区回龙观三合庄园，冰箱维修，厨房电器维修", rowText(list, 1, R.id.item_homeTvInfo));
        assertEquals("北京市朝阳区水立方游泳池维修", rowText(list, 2, R.id.item_homeTvInfo));
        assertEquals("02/11 18:09", rowText(list, 2, R.id.item_homeTvTime));

        // A swipe drags the red line along with the page, then selects the user tab.
        TextView userTab = main.findViewById(R.id.home_tvUser);
        LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) main.findViewById(R.id.home_ivRedLine).getLayoutParams();
        // With two tabs, the line is half the pager's width.
        assertEquals(pager.getWidth() / 2, line.width);
        assertTrue(pager.beginFakeDrag());
        // A negative drag moves the content left, toward page 1; 0.7 of the width is past halfway,
        // so ending the drag settles on page 1.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        assertTrue(pager.getScrollX() > 0);
        // The line moves at half the scroll: a scroll of 336 px puts its left margin at 168.
        assertEquals(pager.getScrollX() / 2, line.leftMargin);
        pager.endFakeDrag();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab turns pure red and the home icon switches to its unselected image.
        assertEquals(Color.rgb(255, 0, 0), userTab.getCurrentTextColor());
        assertEquals(R.mipmap.logo_unselected, icon(main));

        click(main, R.id.home_ivHome);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.mipmap.logo_pitch_on, icon(main));
        click(main, R.id.home_tvUser);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.rgb(255, 0, 0), userTab.getCurrentTextColor());
        assertEquals(R.mipmap.logo_unselected, icon(main));

        assertEquals(MyOrderActivity.class.getName(), started(main, R.id.userInfo_orderCenter));
        assertEquals(UserInfoActivity.class.getName(), started(main, R.id.user_ivHeadPic));
        click(main, R.id.user_relaLayoutDeposit);
        assertEquals(DepositSubmitActivity.class.getName(), depositRoute(main).getComponent().getClassName());
        // Marks the deposit as paid on the server, so the same row now leads to
        // DepositDrawActivity.
        server.markDepositPaid(StubServer.SEED_PHONE);
        click(main, R.id.user_relaLayoutDeposit);
        Intent paid = depositRoute(main);
        assertEquals(DepositDrawActivity.class.getName(), paid.getComponent().getClassName());
        // With the deposit paid, DepositDrawActivity receives "type" "1".
        assertEquals("1", paid.getStringExtra("type"));

        click(main, R.id.user_relaLayoutUpdata);
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        // Clears earlier toasts so that waitForToast waits for the one that giving orders
        // produces.
        ShadowToast.reset();
        service.findViewById(R.id.item_giveOrder).performClick();
        assertEquals("接订单了，马上上班吧", waitForToast());
        // Choosing the item also dismisses the service dialog.
        assertFalse(service.isShowing());
    }
}
