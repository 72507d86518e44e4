/*
 * Renders each bill history entry as a list row showing its title, resulting balance, formatted
 * creation date and amount of change. Row views are recycled, and each one carries its view holder
 * in its tag so the four TextViews are looked up only once, when the row is inflated.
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
import com.evnonia.zzsj.sj.bean.BillDetailsResponse;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.List;

public class BillDetailListAdapter extends BaseMvcAdapter<BillDetailsResponse.HistorysBean> {

    public BillDetailListAdapter(List<BillDetailsResponse.HistorysBean> mData, Context context) {
        super(mData, context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BillDetailViewHolder holder = null;
        // A new row is inflated without a parent and gets a fresh holder; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_bill_detail_lv, null);
            holder = new BillDetailViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BillDetailViewHolder) convertView.getTag();
        }
        // Reads the backing list inherited from BaseMvcAdapter directly by position.
        BillDetailsResponse.HistorysBean item = mData.get(position);
        holder.mTvType.setText(item.getTitle());
        holder.mTvAccount.setText("余额：" + item.getCurrent_balance());
        holder.mTvDate.setText(TimeUtil.formatDate(item.getCreated_at()));
        // Concatenation turns the value into a String before setText; an int passed straight to
        // setText would be taken as a string resource id.
        holder.mTvPrice.setText("" + item.getChange());
        return convertView;
    }

    static class BillDetailViewHolder {
        @Bind(R.id.item_bill_detail_tv_price)
        TextView mTvPrice;
        @Bind(R.id.item_bill_detail_tv_date)
        TextView mTvDate;
        @Bind(R.id.item_bill_detail_tv_account)
        TextView mTvAccount;
        @Bind(R.id.item_bill_detail_tv_type)
        TextView mTvType;

        BillDetailViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
