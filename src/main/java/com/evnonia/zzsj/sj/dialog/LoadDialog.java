/*
 * Progress dialog at 80% of the window width with a spinner and a message line. setText replaces
 * the message. Nothing here dismisses it, so the caller must close it.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

public class LoadDialog extends BaseDialog {

    protected ProgressBar mPb;
    protected TextView mTvContent;
    protected View rootView;

    public LoadDialog(Context context) {
        super(context);

        // A local view is used here, not the inherited field, and BaseDialog's measureViewHeight
        // supplies the wrap height.
        View view = View.inflate(context, R.layout.dialog_load,null);
        measureViewHeight(view);
        setLayoutConfig(view,(int)(windowWidth*0.8f),view.getMeasuredHeight(),false,false);

        initView(view);
    }


    private void initView(View rootView) {

        mTvContent = (TextView) rootView.findViewById(R.id.dialog_load_tv_content);
        mPb = (ProgressBar) rootView.findViewById(R.id.dialog_load_pb);
    }

    public void setText(String content) {
        mTvContent.setText(content);
    }
}
