/*
 * Lists the passengers riding on a running trip, one row per PeerPeopleBean. Each row shows either
 * a status label or an action button, chosen from stroke_status. getView reuses rows through the
 * tagged ViewHolder, loads the avatar, and sets the route ends and name; the switch then decides
 * which of mTvState and mBtnCommit is visible and what it says. Button taps go to the
 * OnCommitListener given at construction, along with that row's button, label and position, so the
 * caller carries out the status change. The phone icon opens a confirmation dialog that places a
 * call.
 */
package com.evnonia.zzsj.sj.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.HitchRunningGuestsResponse;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HitchGuestListAdapter extends BaseMvcAdapter<HitchRunningGuestsResponse.PeerPeopleBean> {

    /**
     * Can be null. Button taps are then ignored.
     */
    OnCommitListener onCommitListener;

    public HitchGuestListAdapter(List<HitchRunningGuestsResponse.PeerPeopleBean> mData, Context context, OnCommitListener onCommitListener) {
        super(mData, context);
        this.onCommitListener = onCommitListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_hitch_guest_together_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is read from mData directly by position.
        final HitchRunningGuestsResponse.PeerPeopleBean bean = mData.get(position);

        // getAvatar is used as a complete URL. The memory cache is skipped both ways, and this
        // request has no tag and no scroll check.
        Picasso.with(mContext)
                .load(bean.getAvatar())
                .error(R.drawable.icon_avatar)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerCrop()
                .fit()
                .into(holder.mCivHead);

        // getOrigin and getDestination must not be null, or binding throws NullPointerException.
        holder.mTvFrom.setText(bean.getOrigin().getBuilding());
        holder.mTvTo.setText(bean.getDestination().getBuilding());

        // Both views are hidden first because a recycled row may carry the visibility of an
        // earlier status. Each case then shows only what it needs.
        holder.mBtnCommit.setVisibility(View.GONE);
        holder.mTvState.setVisibility(View.GONE);
        holder.mTvGuestName.setText(bean.getReal_name());

        // Stays null for a status the switch doesn't list. setText(null) then leaves the label
        // empty, with both views hidden.
        String state = null;
        switch (bean.getStroke_status()) {
            case 10://等待接受
                state = "等待接受";
                holder.mTvState.setVisibility(View.VISIBLE);
                break;
            case 20://已接受
                state = "已接受";
                holder.mTvState.setVisibility(View.VISIBLE);
                break;
            // Statuses 30 and 40 share one branch: the label is hidden and the button reads 已到起点.
            case 30:
            case 40://到达起点，按钮显示 已到起点
                holder.mTvState.setVisibility(View.GONE);
                holder.mBtnCommit.setVisibility(View.VISIBLE);
                state = "到达起点";
                holder.mBtnCommit.setText("已到起点");
                break;
            // For 50 and 60 only the button is shown. The state text is still written to the
            // label, which stays hidden.
            case 50://已上车，按钮显示 确认上车
                state = "已上车";
                holder.mBtnCommit.setVisibility(View.VISIBLE);
                holder.mBtnCommit.setText("确认上车");
                break;
            case 60://已下车，按钮显示 到达终点
                state = "已下车";
                holder.mBtnCommit.setVisibility(View.VISIBLE);
                holder.mBtnCommit.setText("到达终点");
                break;
            case 70://已到达
                state = "已到达";
                holder.mTvState.setVisibility(View.VISIBLE);
                break;
            // When status is 80 and is_evaluation isn't 1, only the rating button shows. When
            // is_evaluation is 1, only the label shows, reading 评价完成.
            case 80:
                state = "行程结束";
                if (bean.getIs_evaluation() != 1) {
                    holder.mBtnCommit.setVisibility(View.VISIBLE);
                    holder.mBtnCommit.setText("评价乘客");
                } else {
                    state = "评价完成";
                    holder.mTvState.setVisibility(View.VISIBLE);
                }
                break;
            case 90:
                state = "行程取消";
                holder.mTvState.setVisibility(View.VISIBLE);
                break;
            default:
                NotifyUtil.debugInfo(position + "--->" + bean.getStroke_status());
                break;
        }
        holder.mTvState.setText(state);


        final String mobile = bean.getMobile();

        // The listener is replaced on every bind so that it captures the current position. A
        // recycled row therefore reports its new index, not the one it was first built for.
        holder.mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitListener != null) {
                    onCommitListener.onClick(holder.mBtnCommit, holder.mTvState, position);
                }
            }
        });

        // mobile and bean are captured for this row only, so each icon calls the passenger
        // currently shown.
        holder.mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mobile, bean.getReal_name());
            }
        });

        return convertView;
    }


    /**
     * 确认后直接拨打乘客电话
     */
    private void callPhone(final String mobile, String real_name) {
        // ACTION_CALL dials straight away without the system dialer's prompt, so this dialog is
        // the only confirmation step.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog dialog = builder.setMessage("是否要拨打\"" + real_name + "\"的电话?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + mobile);
                        intent.setData(data);
                        // If CALL_PHONE isn't granted, pressing 确定 just closes the dialog. No call
                        // is made and no permission is requested.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            mContext.startActivity(intent);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * The listener receives the row's button and label so it can update them in place. position
     * indexes mData.
     */
    public interface OnCommitListener {

        public void onClick(Button button, TextView textView, int position);

    }

    /**
     * Filled by HitchGuestListAdapter$ViewHolder$$ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.item_hitch_guest_together_civ_head)
        CircleImageView mCivHead;
        @Bind(R.id.item_hitch_guest_together_tv_guest_name)
        TextView mTvGuestName;
        @Bind(R.id.item_hitch_guest_together_tv_from)
        TextView mTvFrom;
        @Bind(R.id.item_hitch_guest_together_tv_to)
        TextView mTvTo;
        @Bind(R.id.item_hitch_guest_together_tv_state)
        TextView mTvState;
        @Bind(R.id.item_hitch_guest_together_btn_finish)
        Button mBtnCommit;
        @Bind(R.id.item_hitch_guest_together_iv_phone)
        ImageView mIvPhone;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
