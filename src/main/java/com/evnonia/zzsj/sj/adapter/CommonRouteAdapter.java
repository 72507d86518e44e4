package com.evnonia.zzsj.sj.adapter;

import android.content.Context;

import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;

import java.util.List;

/**
 * Saved routes of one kind (hitch or intercity), with the same rows as HitchRouteAdapter: label,
 * origin and destination.
 */
public class CommonRouteAdapter extends HitchRouteAdapter {

    public CommonRouteAdapter(List<HitchRoutesResponse.RouteBean> mData, Context context) {
        super(mData, context);
    }
}
