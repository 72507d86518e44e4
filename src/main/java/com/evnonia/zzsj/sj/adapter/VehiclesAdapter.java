/*
 * Shows the user's cars, one row per MyCarListBean, with a description, licence plate, car picture
 * and current-car checkbox. Rows are recycled through the CartInfoViewHolder kept in the view tag.
 * Taps on the checkbox or the image are passed to an OnCheckListener as the row position, and it
 * is the listener that decides what happens next. setOnCheckListener can be called at any time,
 * because the click handlers read the field only when a click happens.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseMvcAdapter;
import com.evnonia.zzsj.sj.bean.CarsResponse;
import com.evnonia.zzsj.sj.utils.BitmapUtil;

import java.util.List;

/**
 * 车辆列表
 */
public class VehiclesAdapter extends BaseMvcAdapter<CarsResponse.MyCarListBean> {
    public VehiclesAdapter(List<CarsResponse.MyCarListBean> mData, Context context) {
        super(mData, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartInfoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cart_list_lv, null);
            holder = new CartInfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CartInfoViewHolder) convertView.getTag();
        }
        CarsResponse.MyCarListBean item = getItem(position);
        // The box is ticked when driver and owner compare equal with ==, so the checkbox shows
        // this computed state and not the user's last tap.
        holder.mCbCurrent.setChecked(item.getDriver() == item.getOwner());
        // If there is no colour, only car_type is shown; the empty string forces string
        // concatenation. Otherwise the row shows version and colour joined by " · ".
        if (TextUtils.isEmpty(item.getCar_color())){
            holder.mTvCarStyle.setText("" + item.getCar_type());
        }else {
            holder.mTvCarStyle.setText(item.getCar_version()+" · "+item.getCar_color());
        }
        // The same drawable is decoded into a new bitmap on every getView call, including for
        // recycled rows.
        Bitmap bitmap = BitmapUtil.readBitMap(mContext, R.drawable.my_car);
        holder.mIvCar.setImageBitmap(bitmap);
        holder.mTvLicense.setText(item.getLicense_plate());
        // New listeners are set on each call so a recycled row reports its current position and
        // not the one it was first built for. If no listener is set, the taps do nothing.
        holder.mCbCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener!=null){
                    onCheckListener.click2Check(position);
                }
            }
        });
        holder.mIvCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener!=null){
                    onCheckListener.click2Turn(position);
                }
            }
        });
        return convertView;
    }

    /**
     * The fields are bound in the constructor, so getView can use them right after inflation.
     */
    static class CartInfoViewHolder {
        @Bind(R.id.item_cart_list_tv_car_style)
        TextView mTvCarStyle;
        @Bind(R.id.item_cart_list_tv_license)
        TextView mTvLicense;
        @Bind(R.id.item_cart_list_cb_current)
        CheckBox mCbCurrent;
        @Bind(R.id.item_cart_list_iv_car)
        ImageView mIvCar;

        CartInfoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //监听选中车辆
    OnCheckListener onCheckListener;

    /**
     * Replaces any earlier listener, and passing null turns off the click callbacks.
     */
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * click2Check reports a tap on a row's checkbox, and click2Turn reports a tap on its car
     * image. Both receive the adapter position.
     */
    public interface OnCheckListener {
        void click2Check(int position);
        void click2Turn(int position);
    }
}
