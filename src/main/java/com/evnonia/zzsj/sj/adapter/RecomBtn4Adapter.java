/*
 * Lists recommended members: each RecommendBean row loads the avatar with Picasso into the round
 * head view. It also shows the real name, whether the member has spent, and the date part of the
 * creation time. Rows are reused through a MemberViewHolder kept as the view tag, and the type
 * text is cleared on every bind.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.RecommendMembersResponse;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecomBtn4Adapter extends BaseMvcAdapter<RecommendMembersResponse.RecommendBean> {
    public RecomBtn4Adapter(List<RecommendMembersResponse.RecommendBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reco_btn4_lv, null);
            vh = new MemberViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (MemberViewHolder) convertView.getTag();

        RecommendMembersResponse.RecommendBean bean = getItem(position);
        // Picasso loads the avatar URL into the head view and shows the default avatar drawable if
        // loading fails. RGB_565 uses half the memory per pixel of ARGB_8888, and NO_CACHE with
        // NO_STORE skips both reading and writing the memory cache. fit with centerCrop waits for
        // the view's measured size and crops the image to fill it.
        Picasso.with(mContext)
                .load(bean.getAvatar())
                .error(R.drawable.icon_avatar)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerCrop()
                .fit()
                .into(vh.mCivHead);

        vh.mTvName.setText(bean.getReal_name());
        // Only is_consume == 1 reads as spent; any other value shows not spent.
        vh.mTvState.setText(bean.getIs_consume() == 1 ? "已消费" : "未消费");
        // Same rule as the commission list: the text before the first space is kept, and a
        // created_at without a space makes substring throw.
        vh.mTvTime.setText(bean.getCreated_at().substring(0, bean.getCreated_at().indexOf(" ")));
        vh.mTvType.setText("");
        return convertView;
    }

    static class MemberViewHolder {
        @Bind(R.id.item_rec_btn4_civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.item_rec_btn4_tv_name)
        TextView mTvName;
        @Bind(R.id.item_rec_btn4_tv_type)
        TextView mTvType;
        @Bind(R.id.item_rec_btn4_tv_state)
        TextView mTvState;
        @Bind(R.id.item_rec_btn4_tv_time)
        TextView mTvTime;

        MemberViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
