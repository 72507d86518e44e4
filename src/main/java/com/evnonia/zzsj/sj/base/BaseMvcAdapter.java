package com.evnonia.zzsj.sj.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list: it keeps the reference, so the caller refills that list
 * and calls notifyDataSetChanged.
 */
public abstract class BaseMvcAdapter<T> extends BaseAdapter {

    protected List<T> mData;
    protected Context mContext;

    public BaseMvcAdapter(List<T> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
