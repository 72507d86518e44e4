/*
 * Shows the user's coupons as list rows with their value, expiry date, state label,
 * state-dependent background and a label for the coupon type. Only state 1 is treated as usable;
 * every other state gets the expired label and grey background. Rows are recycled through a holder
 * kept in each view's tag.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.CouponListResponse;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.List;

public class CouponListAdapter extends BaseMvcAdapter<CouponListResponse.MyCouponsBean> {

    public CouponListAdapter(List<CouponListResponse.MyCouponsBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_coupon_list_lv, null);
            holder = new CouponsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponsViewHolder) convertView.getTag();
        }
        CouponListResponse.MyCouponsBean item = getItem(position);
        // Concatenation makes the value a String, so setText never receives a bare number it could
        // read as a resource id.
        holder.mTvPrice.setText(item.getValue() + "");
        holder.mTvTime.setText("有效期至" + TimeUtil.formatDate(item.getEnd_time()));
        // State 1 shows the usable label; any other value shows the expired label.
        holder.mTvState.setText(item.getState() == 1 ? "可用" : "过期");
        // Both branches set a background, so a recycled row cannot keep the previous coupon's
        // colour.
        if (item.getState() != 1) {
            holder.mGroup.setBackgroundResource(R.drawable.coupon_bg_gray);
        } else {
            holder.mGroup.setBackgroundResource(R.drawable.coupon_bg_color);
        }
        // Type 1 gets the taxi coupon label; every other type gets the general discount coupon
        // label.
        holder.mTvType.setText(item.getType() == 1 ? "打车券" : "优惠券");
        return convertView;
    }


    static class CouponsViewHolder {
        @Bind(R.id.item_coupon_tv_price)
        TextView mTvPrice;
        @Bind(R.id.item_coupon_tv_type)
        TextView mTvType;
        @Bind(R.id.item_coupon_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_coupon_tv_state)
        TextView mTvState;
        @Bind(R.id.item_coupon_list_group)
        RelativeLayout mGroup;

        CouponsViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
