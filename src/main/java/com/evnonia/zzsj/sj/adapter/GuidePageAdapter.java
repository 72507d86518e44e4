/*
 * Pages over a fixed list of prepared views. instantiateItem attaches the view at a position and
 * returns that same view as the page key, which isViewFromObject checks by identity. destroyItem
 * detaches it again.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over ready-made views, one view per page.
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<View> pages;

    public GuidePageAdapter(Context context, List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove a page before the pager adds
        // it here again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
