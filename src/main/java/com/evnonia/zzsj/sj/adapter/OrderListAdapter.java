/*
 * Shows the trip list: each OrdersBean row gets the creation time, a state label from is_start,
 * the origin, the destination, a price and the passenger nickname, while the type text is cleared
 * and the head image hidden. getView inflates a row only when no recycled view is passed in and
 * caches its ViewHolder in the view tag. It then overwrites all eight views, so no value carries
 * over from a previous position.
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
import com.evnonia.zzsj.sj.bean.OrderListResponse;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 行程列表的适配器
 */
public class OrderListAdapter extends BaseMvcAdapter<OrderListResponse.OrdersBean> {
    public OrderListAdapter(List<OrderListResponse.OrdersBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListAdapter.ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_route_list_lv, null);
            vh = new OrderListAdapter.ViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();

        OrderListResponse.OrdersBean bean = getItem(position);
        //时间
        vh.mTvTime.setText(TimeUtil.formatDate(bean.getCreated_at()));
        //布局类型
        switch (bean.getService_type()){
            // With only a default branch, every service_type clears the type text.
            default:
                vh.mTvType.setText("");
                break;
        }

        //状态
        String state;
        // is_start maps 0 to not started, 1 to in progress, 2 to finished and 3 to cancelled; any
        // other value shows the generic other label. Case 0 writes the same formatted creation
        // time that was already set above.
        switch (bean.getIs_start()) {
            case 0:
                state = "未开始";
                vh.mTvTime.setText(TimeUtil.formatDate(bean.getCreated_at()));
                break;
            case 1:
                state = "进行中";
                break;
            case 2:
                state = "已结束";
                break;
            case 3:
                state = "订单取消";
                break;
            default:
                state = "其他";
                break;
        }
        vh.mTvState.setText(state);
        //出发地和目的地
        vh.mTvFrom.setText(bean.getOrigin());
        vh.mTvTo.setText(bean.getDestination());
        //价格
        if (bean.getPrice().equals("0.00")) {
            vh.mTvPrice.setText(bean.getReference_price());
        } else {
            vh.mTvPrice.setText(bean.getPrice());
        }

        vh.mTvGuestName.setText(bean.getNickname());
        // The head image is hidden on every row, so only the nickname identifies the passenger.
        vh.mCivHead.setVisibility(View.GONE);
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_route_list_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_route_list_tv_type)
        TextView mTvType;
        @Bind(R.id.item_route_list_tv_state)
        TextView mTvState;
        @Bind(R.id.item_route_list_civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.item_route_list_tv_guest_name)
        TextView mTvGuestName;
        @Bind(R.id.item_route_list_tv_from)
        TextView mTvFrom;
        @Bind(R.id.item_route_list_tv_to)
        TextView mTvTo;
        @Bind(R.id.item_route_list_tv_price)
        TextView mTvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
