/*
 * Shows a full-width drop-down list of selectable rows, built from one of three layouts picked by
 * checkType, and reports the row the user taps. Each row is a RelativeLayout holding two
 * CheckBoxes. Tapping a row closes the popup, clears every box of the active layout, checks both
 * boxes of that row, and passes a fixed code with the first box's text to setClickEvent.
 * setClickEvent does nothing here, so a caller receives the choice by overriding it. Because the
 * same inflated view is reused, the checked row stays marked the next time showPopupWindow opens
 * the popup.
 */
package com.evnonia.zzsj.sj.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evnonia.zzsj.sj.R;

public class ChoosePopupWindow extends PopupWindow implements View.OnClickListener {
    private final View mParentView;
    private final Activity activity;
    /**
     * Fixed at construction. The values 1, 2 and 3 each select their own layout and view set,
     * while any other value shows popup_choose1 but binds no views and wires no rows, so taps do
     * nothing.
     */
    private final int checkType;
    protected View rootView;

    /**
     * initView assigns only the fields of the active checkType and leaves the rest null. initCheck
     * branches on checkType, and onClick reaches only rows that were wired, so neither touches the
     * unassigned fields.
     */
    protected CheckBox mChoose111;
    protected CheckBox mChoose112;
    protected RelativeLayout mChoose1GroupAll;
    protected CheckBox mChoose121;
    protected CheckBox mChoose122;
    protected RelativeLayout mChoose1GroupMember;
    protected CheckBox mChoose131;
    protected CheckBox mChoose132;
    protected RelativeLayout mChoose1GroupDriver;
    protected CheckBox mChoose211;
    protected CheckBox mChoose212;
    protected RelativeLayout mChoose2GroupUnuse;
    protected CheckBox mChoose221;
    protected CheckBox mChoose222;
    protected RelativeLayout mChoose2GroupUse;
    protected CheckBox mChoose311;
    protected CheckBox mChoose312;
    protected RelativeLayout mChoose3GroupUnregister;
    protected CheckBox mChoose321;
    protected CheckBox mChoose322;
    protected RelativeLayout mChoose3GroupRegister;

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public ChoosePopupWindow(Context context,int checkType) {
        activity = (Activity) context;
        this.checkType=checkType;
        int res=R.layout.popup_choose1;
        if (this.checkType==1){
            res=R.layout.popup_choose1;
        }else if (this.checkType==2){
            res=R.layout.popup_choose2;
        }else if (this.checkType==3){
            res=R.layout.popup_choose3;
        }
        // Inflated with no parent, so the window size comes from the setWidth and setHeight calls
        // below rather than from the layout root's own parameters.
        mParentView = View.inflate(context, res, null);
        this.setContentView(mParentView);
        initView(mParentView);

        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable, together with the background drawable set below, lets
        // a tap outside the popup close it.
        this.setOutsideTouchable(true);
        this.update();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popAnim);
    }


    /**
     * Acts as a toggle. It opens directly below the anchor with no offset, and a call while the
     * popup is open closes it instead.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            showAsDropDown(view,0,0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Click listeners go on the row containers, not the CheckBoxes, so the row id is what onClick
     * switches on.
     */
    private void initView(View view) {
        if (this.checkType==1){
            mChoose111 = (CheckBox) view.findViewById(R.id.popup_choose111);
            mChoose112 = (CheckBox) view.findViewById(R.id.popup_choose112);
            mChoose1GroupAll = (RelativeLayout) view.findViewById(R.id.popup_choose1_group_all);
            mChoose1GroupAll.setOnClickListener(this);
            mChoose121 = (CheckBox) view.findViewById(R.id.popup_choose121);
            mChoose122 = (CheckBox) view.findViewById(R.id.popup_choose122);
            mChoose1GroupMember = (RelativeLayout) view.findViewById(R.id.popup_choose1_group_member);
            mChoose1GroupMember.setOnClickListener(this);
            mChoose131 = (CheckBox) view.findViewById(R.id.popup_choose131);
            mChoose132 = (CheckBox) view.findViewById(R.id.popup_choose132);
            mChoose1GroupDriver = (RelativeLayout) view.findViewById(R.id.popup_choose1_group_driver);
            mChoose1GroupDriver.setOnClickListener(this);
        }else if (this.checkType==2){
            mChoose211 = (CheckBox) view.findViewById(R.id.popup_choose211);
            mChoose212 = (CheckBox) view.findViewById(R.id.popup_choose212);
            mChoose2GroupUnuse = (RelativeLayout) view.findViewById(R.id.popup_choose2_group_unuse);
            mChoose2GroupUnuse.setOnClickListener(this);
            mChoose221 = (CheckBox) view.findViewById(R.id.popup_choose221);
            mChoose222 = (CheckBox) view.findViewById(R.id.popup_choose222);
            mChoose2GroupUse = (RelativeLayout) view.findViewById(R.id.popup_choose2_group_use);
            mChoose2GroupUse.setOnClickListener(this);
        }else if (this.checkType==3){
            mChoose311 = (CheckBox) view.findViewById(R.id.popup_choose311);
            mChoose312 = (CheckBox) view.findViewById(R.id.popup_choose312);
            mChoose3GroupUnregister = (RelativeLayout) view.findViewById(R.id.popup_choose3_group_unregister);
            mChoose3GroupUnregister.setOnClickListener(this);
            mChoose321 = (CheckBox) view.findViewById(R.id.popup_choose321);
            mChoose322 = (CheckBox) view.findViewById(R.id.popup_choose322);
            mChoose3GroupRegister = (RelativeLayout) view.findViewById(R.id.popup_choose3_group_register);
            mChoose3GroupRegister.setOnClickListener(this);
        }

    }

    /**
     * Order matters: dismiss first, then initCheck clears all boxes, then only the tapped row is
     * rechecked, so exactly one row ends up checked. Codes are 1 to 3 for layout 1, 4 and 5 for
     * layout 2, and 6 and 7 for layout 3. For example, tapping popup_choose2_group_use checks
     * mChoose221 and mChoose222 and calls setClickEvent(5, text of mChoose221).
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
        initCheck();
        if (v.getId() == R.id.popup_choose1_group_all) {
            mChoose111.setChecked(true);
            mChoose112.setChecked(true);
            setClickEvent(1,mChoose111.getText().toString());
        }else if (v.getId() == R.id.popup_choose1_group_member) {
            mChoose121.setChecked(true);
            mChoose122.setChecked(true);
            setClickEvent(2,mChoose121.getText().toString());
        }else if (v.getId() == R.id.popup_choose1_group_driver) {
            mChoose131.setChecked(true);
            mChoose132.setChecked(true);
            setClickEvent(3,mChoose131.getText().toString());
        }else if (v.getId() == R.id.popup_choose2_group_unuse) {
            mChoose211.setChecked(true);
            mChoose212.setChecked(true);
            setClickEvent(4,mChoose211.getText().toString());
        }else if (v.getId() == R.id.popup_choose2_group_use) {
            mChoose221.setChecked(true);
            mChoose222.setChecked(true);
            setClickEvent(5,mChoose221.getText().toString());
        }else if (v.getId() == R.id.popup_choose3_group_unregister) {
            mChoose311.setChecked(true);
            mChoose312.setChecked(true);
            setClickEvent(6,mChoose311.getText().toString());
        }else if (v.getId() == R.id.popup_choose3_group_register) {
            mChoose321.setChecked(true);
            mChoose322.setChecked(true);
            setClickEvent(7,mChoose321.getText().toString());
        }
    }

    /**
     * Hook with an empty body, called after the boxes are updated. Override it to act on the type
     * code and the label text.
     */
    public void setClickEvent(int type,String content){
    }
    /**
     * Unchecks every box of the active layout only. It is public, so a caller can also reset the
     * marked row before the next showing.
     */
    public void initCheck(){
        if (this.checkType==1){
            mChoose111.setChecked(false);
            mChoose112.setChecked(false);
            mChoose121.setChecked(false);
            mChoose122.setChecked(false);
            mChoose131.setChecked(false);
            mChoose132.setChecked(false);
        }else if (this.checkType==2){
            mChoose211.setChecked(false);
            mChoose212.setChecked(false);
            mChoose221.setChecked(false);
            mChoose222.setChecked(false);
        }else if (this.checkType==3){
            mChoose311.setChecked(false);
            mChoose312.setChecked(false);
            mChoose321.setChecked(false);
            mChoose322.setChecked(false);
        }
    }
}
