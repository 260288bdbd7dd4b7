/*
 * Hosts an order center with three tabs for all, not finished and finished orders, each a fragment
 * paged by a ViewPager. onCreate sets the layout and binds the views, then initViews builds the
 * fragment list in tab order, sizes a red indicator line to a third of the screen width and
 * listens to the pager. Swiping moves the indicator and recolors the tab labels. Tapping a label
 * recolors it and switches the pager to the same index. Both back paths finish with RESULT_OK.
 */
package com.lorrera.master20.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.fragment.OrderCenterAllFrag;
import com.lorrera.master20.fragment.OrderCenterFinishFrag;
import com.lorrera.master20.fragment.OrderCenterNoFinishFrag;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends android.support.v7.app.AppCompatActivity {
    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.orderCenter_all)
    TextView orderCenterAll;
    @InjectView(R.id.orderCenter_finish)
    TextView orderCenterFinish;
    @InjectView(R.id.orderCenter_notFinish)
    TextView orderCenterNotFinish;
    @InjectView(R.id.orderCeterTopLayout)
    LinearLayout orderCeterTopLayout;
    @InjectView(R.id.ordeCenterVp)
    ViewPager ordeCenterVp;
    private ProgressUtil progressUtil;


    /**
     * Filled in initViews in tab order: 0 all, 1 not finished, 2 finished. OrderPagerAdapter and
     * the indicator math both read it.
     */
    private List<Fragment> fragments;
    private OrderCenterAllFrag allFragment;
    private OrderCenterNoFinishFrag noFinishFragment;
    private OrderCenterFinishFrag finishFragment;
    private Display display;
    /**
     * One third of the display width in pixels; it is both the indicator's width and the step
     * between tab positions.
     */
    private int tabWidth;
    private RelativeLayout.LayoutParams redLineParams;
    private View redLine;


    private void initViews() {

        itemTopTv.setText("订单中心");
        fragments = new ArrayList<Fragment>();
        allFragment = new OrderCenterAllFrag();
        noFinishFragment = new OrderCenterNoFinishFrag();
        finishFragment = new OrderCenterFinishFrag();
        redLine = findViewById(R.id.order_ivRedLine);
        fragments.add(allFragment);
        fragments.add(noFinishFragment);
        fragments.add(finishFragment);
        ordeCenterVp.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));

        display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        // Example: a display 1080 pixels wide gives tabWidth 360; integer division drops any
        // remainder.
        tabWidth = metric.widthPixels / 3;

        // The cast requires the indicator's parent to be a RelativeLayout. The same params object
        // is kept and changed on every scroll.
        redLineParams = (RelativeLayout.LayoutParams) redLine.getLayoutParams();
        redLineParams.width = tabWidth;
        redLine.setLayoutParams(redLineParams);

        ordeCenterVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs only while the pager sits between pages; at rest both offsets are zero and
                // the margin is left as it is. Dividing the pixel offset by the page count shrinks
                // a full-page swipe to about one tab width when the pager spans the screen. With
                // tabWidth 360, position 1 and an offset of 540 pixels, the margin becomes 540 / 3
                // + 360 = 540.
                if (positionOffset != 0 && positionOffsetPixels != 0) {
                    // moves the red indicator line along with the scrolling pager
                    redLineParams.leftMargin = positionOffsetPixels / fragments.size() + tabWidth * position;
                    // Setting the params again is what makes the view take the new margin.
                    redLine.setLayoutParams(redLineParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected tab in red and sets the other two to grey. Positions
                // follow the fragment list order, so reordering that list means changing these
                // cases too.
                switch (position) {
                    case 0:
                        orderCenterAll.setTextColor(Color.RED);
                        orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                        break;
                    case 1:
                        orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.RED);
                        orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                        break;
                    case 2:
                        orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                        orderCenterFinish.setTextColor(Color.RED);
                        break;
                    default:
                        break;
                }
            }
        });


    }


    /**
     * Returns the ProgressUtil created in onCreate; it is null if called before onCreate.
     */
    public ProgressUtil getProgressUtil() {
        return progressUtil;
    }


    /**
     * The system back key, like the back arrow, reports RESULT_OK to the caller before closing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_center);

        progressUtil = new ProgressUtil(this);
        // Binding must come after setContentView so the ids exist, and before initViews, which
        // reads the bound fields.
        ButterKnife.inject(this);
        initViews();

    }


    /**
     * Single handler for the three tab labels and the back arrow. A tapped tab is recolored at
     * once and then the pager moves; when the page actually changes, onPageSelected applies the
     * same colors again.
     */
    @OnClick({R.id.orderCenter_all, R.id.orderCenter_notFinish, R.id.orderCenter_finish, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderCenter_all:
                orderCenterAll.setTextColor(Color.RED);
                orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                ordeCenterVp.setCurrentItem(0);
                break;
            case R.id.orderCenter_notFinish:
                orderCenterNotFinish.setTextColor(Color.RED);
                orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                orderCenterFinish.setTextColor(Color.rgb(56, 56, 56));
                ordeCenterVp.setCurrentItem(1);
                break;
            case R.id.orderCenter_finish:
                orderCenterFinish.setTextColor(Color.RED);
                orderCenterAll.setTextColor(Color.rgb(56, 56, 56));
                orderCenterNotFinish.setTextColor(Color.rgb(56, 56, 56));
                ordeCenterVp.setCurrentItem(2);
                break;
            case R.id.itemTop_ivBack:
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    /**
     * Pages come straight from the activity's fragments list, so the page count and order follow
     * that list; initViews fills it before calling setAdapter.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
