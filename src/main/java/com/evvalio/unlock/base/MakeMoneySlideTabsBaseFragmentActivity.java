/*
 * Builds a tabbed screen: onCreate inflates the layout, fills the title bar from the subclass's
 * answers, wraps the subclass's fragment list in a pager adapter and then binds the tab strip to
 * that pager. The titles array and fragment list are read once per onCreate and indexed by the
 * same position, so tab i is titled titles[i] and shows fragments.get(i).
 */
package com.evvalio.unlock.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.unlock.R;
import com.evvalio.unlock.view.PagerSlidingTabStrip;

import java.util.List;

/**
 * A screen of tabs: a title bar (title and invite image), the tab strip and a pager of fragments.
 * Subclasses give the titles, the fragments in the same order, the title and whether the invite
 * image shows.
 */
public abstract class MakeMoneySlideTabsBaseFragmentActivity extends FragmentActivity {

    private ImageView imTopNavInvite;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_money_slide_tabs_base_layout);
        imTopNavInvite = findViewById(R.id.im_top_nav_invite);
        mPagerSlidingTabStrip = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

        ((TextView) findViewById(R.id.tv_top_nav_title)).setText(setTitle());
        // GONE rather than INVISIBLE, so the hidden invite image takes no room in the title bar.
        imTopNavInvite.setVisibility(showRight() ? View.VISIBLE : View.GONE);
        final String[] titles = setTabsTitle();
        final List<Fragment> fragments = setFragments();
        // getCount comes from the fragment list, so titles needs at least as many entries or
        // getPageTitle throws for the extra tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Must follow setAdapter, because the strip reads the adapter's count and titles at the
        // moment it is bound.
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    public abstract String[] setTabsTitle();

    public abstract List<Fragment> setFragments();

    public abstract String setTitle();

    public abstract boolean showRight();

    public ImageView getimTopNavInvite() {
        return imTopNavInvite;
    }

    public PagerSlidingTabStrip getmPagerSlidingTabStrip() {
        return mPagerSlidingTabStrip;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Reads a string-array resource, for example to supply setTabsTitle.
     */
    public String[] getResArray(int id) {
        return getResources().getStringArray(id);
    }
}
