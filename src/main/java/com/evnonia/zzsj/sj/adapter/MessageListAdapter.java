/*
 * Renders the message list: each MessagesBean becomes a row showing its content, a type icon and
 * label, an unread marker and a relative creation time. Rows are recycled through a ViewHolder
 * kept as the view's tag. Every getView call rewrites all five views, so a reused row shows only
 * the current item.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.MessagesResponse;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.List;

public class MessageListAdapter extends BaseMvcAdapter<MessagesResponse.MessagesBean> {

    /**
     * 消息类型--1为系统
     */
    public static final int TYPE_SYSTEM = 1;

    /**
     * 消息类型--2为订单
     */
    public static final int TYPE_ORDER = 2;

    /**
     * 消息类型--其他
     */
    public static final int TYPE_OTHERS = 3;

    public MessageListAdapter(List<MessagesResponse.MessagesBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_list_lv, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else vh = (ViewHolder) convertView.getTag();

        MessagesResponse.MessagesBean bean = getItem(position);

        //设置content
        vh.mTvContent.setText(bean.getContent());
        //设置标题
        int msgType = bean.getType();
        Bitmap bitmap;
        // The type picks the icon and label. 1 gives the system icon and label, and 2 gives the
        // order label with the avatar icon. Any other value, including 3, falls to default, which
        // shares the avatar icon with orders but shows the other-messages label.
        switch (msgType) {
            case TYPE_SYSTEM:
                // readBitMap is called on every getView, even when the recycled row already shows
                // the same icon.
                bitmap = BitmapUtil.readBitMap(mContext, R.drawable.icon_audit_successful);
                vh.mIvType.setImageBitmap(bitmap);
                vh.mTvType.setText("系统消息");
                break;
            case TYPE_ORDER:
                bitmap =  BitmapUtil.readBitMap(mContext, R.drawable.icon_avatar);
                vh.mIvType.setImageBitmap(bitmap);
                vh.mTvType.setText("订单消息");
                break;
            default:
                bitmap = BitmapUtil.readBitMap(mContext, R.drawable.icon_avatar);
                vh.mIvType.setImageBitmap(bitmap);
                vh.mTvType.setText("其他消息");
                break;
        }
        //是否读过
        vh.mTvNum.setText("未读");
        // Only is_readed == 0 shows the unread badge; any other value hides it with GONE, so it
        // takes no space in the row.
        if (bean.getIs_readed() == 0)//未读
            vh.mTvNum.setVisibility(View.VISIBLE);
        else //已读
            vh.mTvNum.setVisibility(View.GONE);

        //设置时间
        vh.mTvTime.setText(TimeUtil.convertTimeToFormat(bean.getCreated_at()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_message_iv_type)
        ImageView mIvType;
        @Bind(R.id.item_message_tv_type)
        TextView mTvType;
        @Bind(R.id.item_message_tv_content)
        TextView mTvContent;
        @Bind(R.id.item_message_tv_time)
        TextView mTvTime;
        @Bind(R.id.item_message_tv_num)
        TextView mTvNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
