/*
 * Offers five share targets, each a clickable LinearLayout group, in a dialog as wide as the
 * window with wrap-content height. onClick maps each group id to one of five public methods, which
 * are empty in this class and act only when overridden. Unlike the other dialogs here, a tap does
 * not dismiss, so the dialog stays open unless the override closes it.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    protected View rootView;
    protected LinearLayout mGroupWeChat;
    protected LinearLayout mGroupQq;
    protected LinearLayout mGroupSms;
    protected LinearLayout mGroupQr;
    private LinearLayout mGroupWeChatCircle;

    public ShareDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_share, null);
        // The full windowWidth is used, not a fraction of it. No measureViewHeight call comes
        // first, because no measured height is passed.
        setLayoutConfig(view, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one at a time. initView registers this listener on exactly the five
        // groups, so every tap reaches one branch.
        if (v.getId() == R.id.dialog_share_group_weChat) {
            weChatShare();
        } else if (v.getId() == R.id.dialog_share_group_qq) {
            qqShare();
        } else if (v.getId() == R.id.dialog_share_group_sms) {
            smsShare();
        } else if (v.getId() == R.id.dialog_share_group_qr) {
            codeShare();
        } else if (v.getId() == R.id.dialog_share_group_weChat_circle) {
            circleShare();
        }
    }

    public void circleShare() {

    }

    public void codeShare() {

    }

    public void smsShare() {

    }

    public void qqShare() {

    }

    public void weChatShare() {

    }

    /**
     * The WeChat-circle group is stored in a private field while the other four are protected. A
     * subclass reaches it only through circleShare.
     */
    private void initView(View view) {
        mGroupWeChat = (LinearLayout) view.findViewById(R.id.dialog_share_group_weChat);
        mGroupWeChat.setOnClickListener(this);
        mGroupWeChatCircle = (LinearLayout) view.findViewById(R.id.dialog_share_group_weChat_circle);
        mGroupWeChatCircle.setOnClickListener(this);
        mGroupQq = (LinearLayout) view.findViewById(R.id.dialog_share_group_qq);
        mGroupQq.setOnClickListener(this);
        mGroupSms = (LinearLayout) view.findViewById(R.id.dialog_share_group_sms);
        mGroupSms.setOnClickListener(this);
        mGroupQr = (LinearLayout) view.findViewById(R.id.dialog_share_group_qr);
        mGroupQr.setOnClickListener(this);
    }
}
