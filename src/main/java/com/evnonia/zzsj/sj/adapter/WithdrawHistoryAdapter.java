/*
 * Lists withdrawal records, showing each one's time, amount and, depending on a status shared by
 * the whole adapter, either the remaining balance or a state label. The status is held in one
 * field set through setStatus, not per item, so every row follows the same branch. Rows are
 * recycled through the holder in the view tag, and visibility is reset on each call.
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
import com.evnonia.zzsj.sj.bean.WithdrawListResponse;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.List;

/**
 * 提现历史adapter
 */
public class WithdrawHistoryAdapter extends BaseMvcAdapter<WithdrawListResponse.WithdrawsBean> {
    public WithdrawHistoryAdapter(List<WithdrawListResponse.WithdrawsBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WithdrawHistoryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reco_btn3_lv, null);
            holder = new WithdrawHistoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawHistoryViewHolder) convertView.getTag();
        }
        // The balance is made visible again first, because a recycled row may have hidden it under
        // an earlier status. Any status other than 1 then shows the state label instead.
        holder.mTvRest.setVisibility(View.VISIBLE);
        if (status!=1){
            holder.mTvState.setVisibility(View.VISIBLE);
            holder.mTvRest.setVisibility(View.GONE);
        }
        WithdrawListResponse.WithdrawsBean item = getItem(position);
        holder.mTvRest.setText("余额："+item.getCurrent_balance());
        holder.mTvTime.setText(TimeUtil.formatDate(item.getCreated_at()));
        // Status 1 clears the label. Status 0, also the field's default before setStatus is
        // called, shows "审核中". Every other value shows "失败".
        if (status == 1) {
            holder.mTvState.setText("");
        } else if (status == 0) {
            holder.mTvState.setText("审核中");
        } else {// error
            holder.mTvState.setText("失败");
        }
        // The amount is shown with a leading minus sign to mark it as money taken out.
        holder.mTvWithdraw.setText("-" + item.getAmount());
        return convertView;
    }

    static class WithdrawHistoryViewHolder {
        @Bind(R.id.item_rec_btn3_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_rec_btn3_tv_rest)
        TextView mTvRest;
        @Bind(R.id.item_rec_btn3_tv_state)
        TextView mTvState;
        @Bind(R.id.item_rec_btn3_tv_withdraw)
        TextView mTvWithdraw;


        WithdrawHistoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by all rows. Calling setStatus affects only rows drawn afterwards, and the list
     * redraws only when something else asks it to.
     */
    private int status;
    public void setStatus(int status) {
        this.status = status;
    }
}
