/*
 * Confirmation dialog at 60% of the window width for confirming arrival at the destination.
 * setTvContent builds the message from the caller's text, and cancel dismisses. Commit calls
 * finishCommit, an empty hook that leaves the dialog open unless an override dismisses it.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class HitchTogetherSendCommitDialog extends BaseDialog implements View.OnClickListener{


    protected TextView mTvContent;
    protected TextView mTvCancel;
    protected TextView mTvCommit;
    protected View rootView;

    public HitchTogetherSendCommitDialog(Context context) {
        super(context);
        view = View.inflate(context,R.layout.dialog_hitch_together_send_commit,null);
        measureViewHeight(view);
        setLayoutConfig(view,(int)(windowWidth*0.6f),view.getMeasuredHeight(),false,false);
        initView(view);
    }


    private void initView(View rootView){
        mTvContent = (TextView) rootView.findViewById(R.id.dialog_hitch_together_send_commit_tv_content);
        mTvCancel = (TextView) rootView.findViewById(R.id.dialog_hitch_together_send_commit_tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvCommit = (TextView) rootView.findViewById(R.id.dialog_hitch_together_send_commit_tv_commit);
        mTvCommit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_hitch_together_send_commit_tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_hitch_together_send_commit_tv_commit) {
           finishCommit();
        }
    }

    public void finishCommit() {
    }

    /**
     * content is set into a fixed two-line sentence. For content "A" the text becomes 确认送A到达, then
     * a line break, then 目的地. A null argument inserts the word null.
     */
    public void setTvContent(String content) {
        mTvContent.setText("确认送"+content+"到达\n目的地");
    }
}
