/*
 * Shows a list of routes, one RouteBean per row with its label, origin and destination. getView
 * inflates a single row layout, wraps it in a RouteViewHolder kept as the view's tag, and refills
 * the three TextViews for each position.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;

import java.util.List;

public class HitchRouteAdapter extends BaseMvcAdapter<HitchRoutesResponse.RouteBean> {

    /**
     * Holds the bean of the most recently bound row. Only getView writes it, and every call
     * overwrites it.
     */
    private HitchRoutesResponse.RouteBean item;

    /**
     * ButterKnife.bind works from the runtime class of this, so a RouteViewHolder gets its three
     * fields filled by its own binder during super(view).
     */
    static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class RouteViewHolder extends ViewHolder {

        @Bind(R.id.item_hitching_route_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_hitching_route_tv_from)
        TextView mTvFrom;
        @Bind(R.id.item_hitching_route_tv_to)
        TextView mTvTo;

        RouteViewHolder(View view) {
            super(view);
        }
    }

    public HitchRouteAdapter(List<HitchRoutesResponse.RouteBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hitching_route_lv_route, null);
            holder = new RouteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row inflates the same layout, so the tag is always a RouteViewHolder.
            holder = (RouteViewHolder) convertView.getTag();
        }
        // The item is fetched from the base adapter by position, and its label is shown as the
        // time text.
        item = getItem(position);
        holder.mTvFrom.setText(item.getOrigin());
        holder.mTvTo.setText(item.getDestination());
        holder.mTvTime.setText(item.getLabel());

        return convertView;
    }
}
