/*
 * Lists recommended users with their commission. Each RecommendBean row shows the real name, a
 * combined sign-up and spending state, the commission amount with a yuan suffix, and the date part
 * of the creation time. Views are recycled through a RecoBtn2ViewHolder stored as the row tag.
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
import com.evnonia.zzsj.sj.bean.RecommendCommissionResponse;

import java.util.List;

public class RecomBtn2Adapter extends BaseMvcAdapter<RecommendCommissionResponse.RecommendBean> {
    public RecomBtn2Adapter(List<RecommendCommissionResponse.RecommendBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecoBtn2ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reco_btn2_lv, null);
            vh = new RecoBtn2ViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (RecoBtn2ViewHolder) convertView.getTag();

        RecommendCommissionResponse.RecommendBean bean = getItem(position);
        StringBuilder sb = new StringBuilder();
        // Only 1 counts as yes for either flag. Both sign-up labels carry the comma, so
        // flags 1 and 0 give "已注册,未消费".
        sb.append(bean.getIs_sigin() == 1 ? "已注册," : "未注册,");
        sb.append(bean.getIs_consume() == 1 ? "已消费" : "未消费");
        vh.mTvName.setText(bean.getReal_name());
        vh.mTvState.setText(sb.toString());
        // The amount is appended without formatting, so whatever text commission_price yields is
        // followed directly by 元.
        vh.mTvCount.setText(bean.getCommission_price() + "元");
        // Keeps the text before the first space, so "a b" becomes "a". created_at must contain a
        // space: otherwise indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        vh.mTvTime.setText(bean.getCreated_at().substring(0, bean.getCreated_at().indexOf(" ")));
        return convertView;
    }

    static class RecoBtn2ViewHolder {
        @Bind(R.id.item_rec_btn2_tv_name)
        TextView mTvName;
        @Bind(R.id.item_rec_btn2_tv_state)
        TextView mTvState;
        @Bind(R.id.item_rec_btn2_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_rec_btn2_tv_count)
        TextView mTvCount;

        RecoBtn2ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
