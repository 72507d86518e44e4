/*
 * Single-button notice at 70% of the window width whose height wraps its content. setNotifyContent
 * fills the message and the button label. Pressing the button dismisses and then calls commit,
 * whose default body dismisses again.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class NotifyDialog extends BaseDialog implements View.OnClickListener {

    public TextView mTvContent;
    public Button mBtnNext;
    public View rootView;


    public NotifyDialog(Context context) {
        super(context);

        view = View.inflate(context, R.layout.dialog_notify, null);
        setLayoutConfig(view, (int) (windowWidth * 0.7f), ViewGroup.LayoutParams.WRAP_CONTENT, false, false);


        initView(view);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dialog_notify_btn_next) {

            dismiss();
            // commit runs after dismiss, so the dialog is closed even if an override of commit
            // does not call dismiss.
            commit();

        }
    }

    private void initView(View rootView) {

        mTvContent = (TextView) rootView.findViewById(R.id.dialog_notify_tv_content);
        mBtnNext = (Button) rootView.findViewById(R.id.dialog_notify_btn_next);
        mBtnNext.setOnClickListener(this);
    }

    public void commit() {

        dismiss();

    }

    public void setNotifyContent(String content, String buttonText) {
        mTvContent.setText(content);
        mBtnNext.setText(buttonText);
    }
}
