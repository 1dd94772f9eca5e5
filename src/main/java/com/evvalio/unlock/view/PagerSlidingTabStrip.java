/*
 * Draws a row of tabs for a ViewPager: setViewPager builds one equal-width TextView per adapter
 * page and listens for page changes, updateTabs recolours the tabs to match the current page, and
 * onDraw paints the indicator under the current tab. It must be bound after the pager has its
 * adapter, and the tabs do not follow later changes to the adapter's count or titles.
 */
package com.evvalio.unlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.unlock.R;

/**
 * One tab a page of the bound ViewPager, titled by its adapter; the selected tab is coloured and
 * underlined by the indicator, and a tapped tab selects its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private ViewPager pager;
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private int tabTextColor;
    private int tabTextSelectColor;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this turns it back on so the indicator is
        // painted.
        setWillNotDraw(false);
        // Three density-independent pixels, e.g. 6 px at density 2.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        tabTextColor = getResources().getColor(R.color.shop_tab_text);
        // Until setTabTextSelectColorResource is called, the selected tab has the same colour as
        // the others.
        tabTextSelectColor = tabTextColor;
        indicatorPaint.setColor(tabTextColor);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // setOnPageChangeListener replaces any listener set on the pager before.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setIndicatorColorResource(int resId) {
        indicatorPaint.setColor(getResources().getColor(resId));
        invalidate();
    }

    public void setTabTextSelectColorResource(int resId) {
        tabTextSelectColor = getResources().getColor(resId);
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(
                    i == pager.getCurrentItem() ? tabTextSelectColor : tabTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when the current item has no tab, and then nothing is drawn.
        View tab = pager == null ? null : getChildAt(pager.getCurrentItem());
        if (tab != null) {
            // The bar spans the tab's left and right edges along the bottom indicatorHeight pixels
            // of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(),
                    getHeight(), indicatorPaint);
        }
    }
}
