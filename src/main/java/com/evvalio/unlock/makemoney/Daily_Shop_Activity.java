/*
 * Daily exchange screen: a tabbed activity whose overrides give the base class tab titles, pages,
 * a title and a right-button flag. After setup it colours the tab strip and can open on a tab
 * chosen by the intent extra "index". The pages are phone credit, QQ coins and data. For the
 * sh_china_unicom flavor, the data page is replaced by a Unicom fragment, and the title and invite
 * button change as well.
 */
package com.evvalio.unlock.makemoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evvalio.unlock.BuildConfig;
import com.evvalio.unlock.R;
import com.evvalio.unlock.base.MakeMoneySlideTabsBaseFragmentActivity;
import com.evvalio.unlock.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日兑换
 *
 */
public class Daily_Shop_Activity extends MakeMoneySlideTabsBaseFragmentActivity {

    /**
     * This build's flavor is yingyonghui, so the flag is false and the Unicom branches never run.
     */
    public static boolean FLAVOR_SH_CHINA_UNICON = BuildConfig.FLAVOR.equals("sh_china_unicom");

    /**
     * Taken from the base class after super.onCreate, then styled.
     */
    private PagerSlidingTabStrip pagerSlidingTabStrip;

    /**
     * setFragments appends to this list and returns it, so the order of adds is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; a missing extra or 0 leaves the pager on its first page.
        index = getIntent().getIntExtra("index", 0);
        super.onCreate(savedInstanceState);
        pagerSlidingTabStrip = getmPagerSlidingTabStrip();
        pagerSlidingTabStrip.setIndicatorColorResource(R.color.shop_view_selected);
        pagerSlidingTabStrip.setTabTextSelectColorResource(R.color.shop_view_selected);
        // For the Unicom flavor, the invite button shows a fixed image and stops responding to
        // clicks.
        if (FLAVOR_SH_CHINA_UNICON) {
            getimTopNavInvite().setBackgroundResource(R.drawable.ad_sh_china_unicom_l);
            getimTopNavInvite().setClickable(false);
        }
        if (index > 0) {
            getViewPager().setCurrentItem(index);
        }
    }

    @Override
    public String[] setTabsTitle() {
        return getResArray(R.array.daily_shop_tabs);
    }

    @Override
    public List<Fragment> setFragments() {
        // Each page gets a goods path prefix, a tab label and its own cache file, so the lists do
        // not share cached data.
        fragments.add(new Dailyshop_huafei_Fragment("/goods/sid_1/p_", getString(R.string.shop_duihuan_typeString_huafei), "cache_huafei_list.txt"));
        fragments.add(new Dailyshop_huafei_Fragment("/goods/sid_2/p_", getString(R.string.shop_duihuan_typeString_qq), "cache_qbi_list.txt"));
        // The same flavor flag decides the third page: the Unicom data fragment, or a generic page
        // using sid_4.
        if (FLAVOR_SH_CHINA_UNICON) {
            //上海联通流量兑换
            fragments.add(new Dailyshop_LiuLiang_Unicom_Fragment());
        } else {
            fragments.add(new Dailyshop_huafei_Fragment("/goods/sid_4/p_", getString(R.string.shop_duihuan_typeString_liuliang), "cache_liuliang_list.txt"));
        }
        return fragments;
    }

    @Override
    public String setTitle() {
        // The title also follows the flavor.
        return FLAVOR_SH_CHINA_UNICON ? getString(R.string.china_unicon) :getString(R.string.daily_shop_title);
    }

    @Override
    public boolean showRight() {
        // Always true for this screen.
        return true;
    }

}
