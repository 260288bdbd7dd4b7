/*
 * Shows two pages, HomeFrag and UserFrag, in a ViewPager under a header made of a text label, an
 * image and a red indicator line. initPager fills the fragment list before setting the adapter,
 * because MainPagerAdapter reads that list for both the page count and the items. The indicator is
 * sized to half the screen width and its left margin follows swipes. Selecting a page or tapping
 * the header recolours the label and swaps the image to show which page is active.
 */
package com.lorrera.master20.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.fragment.HomeFrag;
import com.lorrera.master20.fragment.UserFrag;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTrackActivity {
    @InjectView(R.id.home_tvUser)///////////用家
            TextView homeTvUser;
    @InjectView(R.id.home_ivHome)/////////////用家home
            ImageView homeIvHome;
    @InjectView(R.id.home_topTab)
            LinearLayout homeTapLine;
    @InjectView(R.id.home_vp)
            ViewPager homeVp;
    private HomeFrag homeFrag;
    private UserFrag userFrag;
    private List<Fragment> fragments;
    private Display display;
    private int halfWidth;
    private View redLine;
    private LinearLayout.LayoutParams lineParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        initPager();
    }

    private void initPager() {
        fragments = new ArrayList<>();
        homeFrag = new HomeFrag();
        userFrag = new UserFrag();
        // The indicator line is not one of the bound fields, so it is looked up directly. Its
        // parent must be a LinearLayout for the layout params cast below to succeed.
        redLine = findViewById(R.id.home_ivRedLine);
        fragments.add(homeFrag);
        fragments.add(userFrag);
        homeVp.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Half the screen width gives one indicator slot per page for two pages; on a 1080-pixel
        // screen that is 540.
        halfWidth = dm.widthPixels / 2;
        lineParams = (LinearLayout.LayoutParams) redLine.getLayoutParams();
        lineParams.width = halfWidth;
        redLine.setLayoutParams(lineParams);
        homeVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // At rest the offset is zero, and returning here keeps the last margin instead of
                // recomputing it.
                if (positionOffset == 0 || positionOffsetPixels == 0)
                    return;
                // Dividing the pixel offset by the page count moves the line half as far as the
                // pages. On a 1080-pixel screen, halfway from page 0 gives 540 / 2 + 0 = 270, and
                // from page 1 the base is 540.
                lineParams.leftMargin = positionOffsetPixels / fragments.size() + halfWidth * position;
                redLine.setLayoutParams(lineParams);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Log.i("tag",position+"");
                        homeTvUser.setTextColor(Color.rgb(56,56,56));
                        homeIvHome.setImageResource(R.mipmap.logo_pitch_on);
                        break;
                    case 1:
                        Log.i("tag",position+"");
                        homeTvUser.setTextColor(Color.rgb(255,0,0));
                        homeIvHome.setImageResource(R.mipmap.logo_unselected);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.home_tvUser, R.id.home_ivHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tvUser:
                homeTvUser.setTextColor(Color.rgb(255,0,0));
                homeIvHome.setImageResource(R.mipmap.logo_unselected);
                // setCurrentItem also triggers onPageSelected when the page actually changes,
                // which sets the label colour and image again.
                homeVp.setCurrentItem(1);
                break;
            case R.id.home_ivHome:
                homeTvUser.setTextColor(Color.rgb(3,3,3));
                homeIvHome.setImageResource(R.mipmap.logo_pitch_on);
                homeVp.setCurrentItem(0);
                break;
        }
    }


    /**
     * Holds no list of its own: both methods read the activity's fragments list, so its order
     * defines page positions 0 and 1.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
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
