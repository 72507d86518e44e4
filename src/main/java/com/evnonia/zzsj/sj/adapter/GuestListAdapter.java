/*
 * Feeds a ListView with recommended passengers (ShunfengchesBean), reusing each row view through a
 * ViewHolder stored as its tag. getView fills a row from its item: the avatar, name, seat count,
 * phone suffix, gender, start time, route ends and price. isScrolling is written only by
 * setScrollState, so the list's owner has to toggle it from scroll events. While it is true, newly
 * bound rows send no avatar request and keep whatever image the recycled view last showed.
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
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 推荐接乘客列表
 */
public class GuestListAdapter extends BaseMvcAdapter<ShunfengchesBean> {
    /**
     * Starts false, so avatars load until setScrollState(true) is called.
     */
    private boolean isScrolling;

    public GuestListAdapter(List<ShunfengchesBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A null convertView means a fresh row: inflate the layout and attach a new holder.
        // Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hitching_detail_lv_guest_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //在乘客列表隐藏聊天按钮
        ShunfengchesBean item = getItem(position);
        // The chat icon is hidden again on every bind, so recycled rows can't show it.
        holder.mIvChat.setVisibility(View.GONE);
        if (!isScrolling) {
            // The avatar path is appended straight onto the base URL. The "loadList" tag groups
            // these requests so they can be paused or cancelled together. The two NO_* policies
            // skip reading and writing Picasso's memory cache. RGB_565 uses 2 bytes per pixel
            // instead of ARGB_8888's 4. If the load fails, icon_avatar is shown.
            Picasso.with(mContext)
                    .load("http://api.example/uploadFile/avatar" + item.getAvatar())
                    .error(R.drawable.icon_avatar)
                    .config(Bitmap.Config.RGB_565)
                    .tag("loadList")
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .centerCrop()
                    .fit()
                    .into(holder.mCivHead);
        }


        holder.mTvGuestName.setText(item.getNickname());//姓名
        holder.mTvNum.setText(item.getMax_num() + "人");//提供座位数
        String phone = item.getMobile();
        // substring(7) keeps everything from index 7 on. For example, the 11-digit "12345678901"
        // shows "8901". A mobile shorter than 7 characters throws StringIndexOutOfBoundsException,
        // and a null one throws NullPointerException.
        holder.mTvPhone.setText("手机尾号" + phone.substring(7));//手机尾号
        int gender = item.getGender();
        // Only gender 1 shows 男. Every other value, including 0, shows 女.
        holder.mTvInfo.setText(gender == 1 ? "男" : "女");//性别
        //时间判断
        holder.mTvStartTime.setText(TimeUtil.getDuring(item.getStart_time()) + "(以约定时间为准)");
        holder.mTvFrom.setText(item.getOrigin());//出发点
        holder.mTvTo.setText(item.getDestination());//终点

        //价格
        NotifyUtil.debugInfo("price--->" + item.getPrice() + ",reference_price--->" + item.getReference_price());
        // getPrice is parsed as a double, so a non-numeric string throws NumberFormatException.
        // "0" and "0.0" both count as zero and switch the row to reference_price. For example,
        // price "0" with reference "25" shows "25元/人".
        double price = Double.valueOf(item.getPrice());
        if (price != 0) {
            holder.mTvPrice.setText(item.getPrice() + "元/人");
        } else {
            holder.mTvPrice.setText(item.getReference_price() + "元/人");
        }
        return convertView;
    }

    /**
     * Called by the list's owner, typically from scroll-state changes. It affects only rows bound
     * after the call.
     */
    public void setScrollState(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    /**
     * Filled by GuestListAdapter$ViewHolder$$ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.item_hitching_detail_civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.item_hitching_detail_tv_guest_name)
        TextView mTvGuestName;
        @Bind(R.id.item_hitching_detail_tv_phone)
        TextView mTvPhone;
        @Bind(R.id.item_hitching_detail_tv_price_text)
        TextView mTvPriceText;
        @Bind(R.id.item_hitching_detail_tv_price)
        TextView mTvPrice;
        @Bind(R.id.item_hitching_detail_tv_info)
        TextView mTvInfo;
        @Bind(R.id.item_hitching_detail_iv_chat)
        ImageView mIvChat;
        @Bind(R.id.item_hitching_detail_tv_start_time)
        TextView mTvStartTime;
        @Bind(R.id.item_hitching_detail_tv_num)
        TextView mTvNum;
        @Bind(R.id.item_hitching_detail_tv_from)
        TextView mTvFrom;
        @Bind(R.id.item_hitching_detail_tv_to)
        TextView mTvTo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
