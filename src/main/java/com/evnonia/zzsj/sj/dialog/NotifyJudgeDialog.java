/*
 * A confirm-or-cancel dialog built from dialog_notify_judge, 80% of the window width wide with
 * wrap-content height. Both buttons report clicks to this class. setContent fills the title,
 * message and button labels. A click closes the dialog and then calls cancelCommit or commit. Both
 * methods are empty in this class, so a click has an effect only when a subclass overrides them.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class NotifyJudgeDialog extends BaseDialog implements View.OnClickListener {

    protected View rootView;
    protected Button mBtnCancel;
    protected Button mBtnVerify;
    protected TextView mTvTitle;
    protected TextView mTvContent;

    public NotifyJudgeDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_notify_judge, null);
        measureViewHeight(view);
        // The int cast truncates toward zero. A windowWidth of 1080 gives 864, and 1081 (864.8)
        // also gives 864.
        setLayoutConfig(view, (int) (windowWidth * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the id check. The dialog is already closing when cancelCommit or
        // commit runs, and a tap on either button always closes it, whatever the hook does.
        dismiss();
        if (v.getId() == R.id.dialog_notify_btn_cancel) {
            cancelCommit();
        } else if (v.getId() == R.id.dialog_notify_btn_verify) {
            commit();
        }
    }

    public void cancelCommit() {

    }

    public void commit() {

    }

    /**
     * findViewById returns null when the layout has no view with that id. The setOnClickListener
     * call right after it would then throw, and construction would fail.
     */
    private void initView(View view) {
        mBtnCancel = (Button) view.findViewById(R.id.dialog_notify_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnVerify = (Button) view.findViewById(R.id.dialog_notify_btn_verify);
        mBtnVerify.setOnClickListener(this);
        mTvTitle = (TextView) view.findViewById(R.id.dialog_notify_tv_title);
        mTvContent = (TextView) view.findViewById(R.id.dialog_notify_tv_content);
    }

    /**
     * cancelText labels the cancel button and verifyText the verify button. Call only after
     * construction, because initView sets these views.
     */
    public void setContent(String title, String content, String cancelText, String verifyText) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
        mBtnCancel.setText(cancelText);
        mBtnVerify.setText(verifyText);
    }
}
