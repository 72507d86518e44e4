/*
 * Shows a wrap-content menu of five text rows below an anchor view and forwards each tap to an
 * OnSelectionClickListener supplied by the page. The cancel and share rows and their dividers can
 * be hidden or shown with showOrDismissSelection before or while the menu is open. A tap calls the
 * matching listener method and then closes the popup.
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

public class MyPopupWindow extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    protected View rootView;

    protected TextView mTvCancelOrder;
    protected TextView mTvShareOrder;
    protected TextView mTvHelp;
    protected TextView mTvService;
    protected View mCancelDivider;
    protected View mShareDivider;
    protected TextView mTvOrderLast;

    private final View mParentView;


    public MyPopupWindow(Context context) {
        activity = (Activity) context;
        mParentView = View.inflate(context, R.layout.popup_pickup_more2, null);
        this.setContentView(mParentView);
        initView(mParentView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable and outside-touchable, with the background drawable set below, so a tap
        // elsewhere closes the menu.
        this.setOutsideTouchable(true);
        this.update();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popAnim);
    }


    /**
     * Toggle: opens below the anchor shifted down by 20 pixels, and a call while the menu is open
     * closes it.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            showAsDropDown(view, 0, 20);
        } else {
            this.dismiss();
        }
    }

    private void initView(View view) {
        mTvCancelOrder = (TextView) view.findViewById(R.id.popup_tv_cancel_order);
        mTvCancelOrder.setOnClickListener(this);
        mTvShareOrder = (TextView) view.findViewById(R.id.popup_tv_share_order);
        mTvShareOrder.setOnClickListener(this);
        mTvOrderLast = (TextView) view.findViewById(R.id.popup_tv_order_last);
        mTvOrderLast.setOnClickListener(this);
        mTvService = (TextView) view.findViewById(R.id.popup_tv_service);
        mTvService.setOnClickListener(this);
        mTvHelp = (TextView) view.findViewById(R.id.popup_tv_help);
        mTvHelp.setOnClickListener(this);
        mCancelDivider = view.findViewById(R.id.popup_v_ph1);
        mShareDivider = view.findViewById(R.id.popup_v_ph2);
    }

    /**
     * GONE removes the cancel and share rows and their dividers from layout, so the
     * menu shrinks. VISIBLE restores all four.
     */
    public void showOrDismissSelection(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTvCancelOrder.setVisibility(visibility);
        mTvShareOrder.setVisibility(visibility);
        mCancelDivider.setVisibility(visibility);
        mShareDivider.setVisibility(visibility);
    }

    /**
     * Stays null until setOnSelectionClickListener is called. While it is null, a tap only closes
     * the menu.
     */
    OnSelectionClickListener listener;
    @Override
    public void onClick(View view) {
        // The listener runs before dismiss here, so the page's handler executes while the popup is
        // still showing. Any tap closes the menu after the switch, whether or not a listener is
        // set.
        if(listener!=null){
            switch (view.getId()){
                case R.id.popup_tv_cancel_order:// 取消
                    //交由页面实现
                    listener.cancelOrder();
                    break;
                case R.id.popup_tv_share_order: // 送TA服务
                    //交由页面实现
                    listener.shareOrder();
                    break;
                case R.id.popup_tv_order_last://最后一单
                    listener.toLastOrder();
                    break;
                case R.id.popup_tv_service: //联系客服
                    listener.getSysService();
                    break;
                case R.id.popup_tv_help: //帮助
                    listener.getHelp();
                    break;
                default:break;
            }
        }
        this.dismiss();
    }

    //选项点击监听接口
    public interface OnSelectionClickListener{
        // 取消
        void cancelOrder();
        // 送TA服务
        void shareOrder();
        //最后一单
        void toLastOrder();
        //联系客服
        void getSysService();
        //帮助
        void getHelp();
    }

    //设置选项点击监听
    public void setOnSelectionClickListener(OnSelectionClickListener listener){
        // Replaces any earlier listener; passing null turns taps back into plain dismissal.
        this.listener = listener;
    }

}
