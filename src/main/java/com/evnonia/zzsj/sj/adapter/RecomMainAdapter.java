/*
 * Shows a list of recommendation records, one row per RecommendBean. Each row shows the name, a
 * two-part registration and usage state, the date part of the creation time, and the commission
 * amount. Row views are inflated once, stored with their RecommendMainViewHolder in the view tag,
 * and reused when the list hands back a convertView. Each reuse overwrites every field from the
 * item, so no value from a previous row stays.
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
import com.evnonia.zzsj.sj.bean.RecommendMainDataResponse;

import java.util.List;

/**
 * 邀请首页提示邀请成功item
 */
public class RecomMainAdapter extends BaseMvcAdapter<RecommendMainDataResponse.RecommendBean> {
    public RecomMainAdapter(List<RecommendMainDataResponse.RecommendBean> mData, Context context) {
        super(mData, context);
    }

    /**
     * Every text view is set on each call, because a recycled row would otherwise still show the
     * last item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendMainViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_recommend_main_award_history, null);
            holder = new RecommendMainViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendMainViewHolder) convertView.getTag();
        }
        RecommendMainDataResponse.RecommendBean item = getItem(position);
        // A flag equal to 1 means done, and any other value means not done. For example, is_sigin
        // 1 with is_consume 0 gives "已注册,未使用".
        StringBuilder sb = new StringBuilder();
        sb.append(item.getIs_sigin() == 1 ? "已注册," : "未注册,");
        sb.append(item.getIs_consume() == 1 ? "已使用" : "未使用");
        // Keeps the text up to and including the first space. If the first space is at index 10,
        // the first 11 characters are shown. If there is no space, indexOf gives -1,
        // substring(0,0) runs, and the date is empty.
        holder.mTvDate.setText(item.getCreated_at().substring(0,item.getCreated_at().indexOf(" ")+1));
        holder.mTvName.setText(item.getReal_name());
        holder.mTvState.setText(sb.toString());
        // The amount is shown as returned, with 元 added after it.
        holder.mTvAward.setText(item.getCommission_price()+"元");
        return convertView;
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * getView reads them.
     */
    static class RecommendMainViewHolder {
        @Bind(R.id.item_recommend_award_tv_name)
        TextView mTvName;
        @Bind(R.id.item_recommend_award_tv_state)
        TextView mTvState;
        @Bind(R.id.item_recommend_award_tv_date)
        TextView mTvDate;
        @Bind(R.id.item_recommend_award_tv_award)
        TextView mTvAward;

        RecommendMainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
