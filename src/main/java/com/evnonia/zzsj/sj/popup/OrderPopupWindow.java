/*
 * Shows a small two-option menu of cancel and start below an anchor view and forwards the chosen
 * option to an OnSelectionClickListener.
 */
package com.evnonia.zzsj.sj.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;

public class OrderPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View mParentView;
    public Activity activity;
    protected View rootView;

    protected TextView mTvCancel;
    protected TextView mTvStart;

    public OrderPopupWindow(Context context) {
        activity = (Activity) context;
        mParentView = View.inflate(context, R.layout.popup_order, null);
        this.setContentView(mParentView);
        initView(mParentView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popAnim);
    }


    /**
     * Toggle: opens 20 pixels below the anchor, or closes the menu if it is already open.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            showAsDropDown(view,0,20);
        } else {
            this.dismiss();
        }
    }
    
    private void initView(View view) {
      mTvCancel = (TextView) view.findViewById(R.id.popup_order_tv_cancel);
      mTvCancel.setOnClickListener(this);
      mTvStart = (TextView) view.findViewById(R.id.popup_order_tv_start);
      mTvStart.setOnClickListener(this);

    }


    OnSelectionClickListener listener;
    @Override
    public void onClick(View view) {
        // Unlike MyPopupWindow, dismissal happens before the listener is called, so the handler
        // runs with the popup already closed. With no listener set, a tap only closes it.
        this.dismiss();
        if(listener!=null){
            if (view.getId()==R.id.popup_order_tv_cancel){
                listener.cancelOrder();
            }else if (view.getId()==R.id.popup_order_tv_start){
                listener.startOrder();
            }
        }
    }

    //选项点击监听接口
    public interface OnSelectionClickListener{
        /**
         * Called for a tap on popup_order_tv_cancel.
         */
        void cancelOrder();
        /**
         * Called for a tap on popup_order_tv_start.
         */
        void startOrder();
    }

    //设置选项点击监听
    public void setOnSelectionClickListener(OnSelectionClickListener listener){
        this.listener = listener;
    }

}
