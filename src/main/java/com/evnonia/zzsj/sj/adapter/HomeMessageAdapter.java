/*
 * Fills the home screen's message rows from MessagesBean items and reuses row views through a
 * ViewHolder stored as the view tag. getView sets a fixed heading, the formatted creation time and
 * the message body. It then checks the body text to decide whether the row is a join request,
 * which gets its own heading and a highlight colour on all three views.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.List;

public class HomeMessageAdapter extends BaseMvcAdapter<MessagesResponse.MessagesBean> {
    public HomeMessageAdapter(List<MessagesResponse.MessagesBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row is inflated and its holder bound once, then stored as the tag; recycled rows
        // reuse that holder, so every view below must be set on each call or values from another
        // position would remain.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_message, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();

        MessagesResponse.MessagesBean bean = getItem(position);

        vh.mTvMessage.setText("消息通知");
        vh.mTvTimeClose.setText(TimeUtil.formatDate(bean.getCreated_at()));
        vh.mTvContent.setText(bean.getContent());


        // The check reads back the text just set, so it sees the same content as
        // bean.getContent(). Both phrases must appear: a body naming a trip number and a join
        // request switches the heading to the passenger-request title.
        String str = vh.mTvContent.getText().toString();
        if (str.contains("行程序号") && str.contains("请求加入")) {
            vh.mTvMessage.setText("乘客向您请求同行");
            vh.mTvMessage.setTextColor(Color.parseColor("#fbaf48"));
            vh.mTvTimeClose.setTextColor(Color.parseColor("#fbaf48"));
            vh.mTvContent.setTextColor(Color.parseColor("#fbaf48"));
        } else {
            vh.mTvMessage.setTextColor(Color.parseColor("#333333"));
            vh.mTvTimeClose.setTextColor(Color.parseColor("#333333"));
            vh.mTvContent.setTextColor(Color.parseColor("#333333"));
        }

        vh.mTvTimeClose.setOnClickListener(v->{

        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_home_message_tv_message)
        TextView mTvMessage;
        @Bind(R.id.item_home_message_tv_time_close)
        TextView mTvTimeClose;
        @Bind(R.id.item_home_message_tv_content)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
