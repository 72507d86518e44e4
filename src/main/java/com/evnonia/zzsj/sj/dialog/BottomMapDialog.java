/*
 * Full-width bottom dialog offering a Baidu map option and a cancel option. The constructor
 * inflates the layout, measures its natural height with the overriding measureViewHeight, passes
 * the width and that height to setLayoutConfig, then wires the two click listeners.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

public class BottomMapDialog extends BaseDialog {

    protected TextView mTvChooseBaidu;
    protected TextView mTvChooseCancel;
    protected View rootView;

    public BottomMapDialog(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.dialog_bottom_map, null);
        measureViewHeight(view);
        setLayoutConfig(view, windowWidth, view.getMeasuredHeight(), true, true);

        initView(view);
    }

    @Override
    public void measureViewHeight(View view) {
        // Width spec 0 is UNSPECIFIED with size 0. The AT_MOST height cap of (1 << 29) - 1 =
        // 536,870,911 px lets the layout report its own wrap height, which the constructor reads
        // back through getMeasuredHeight.
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(0, heightSpec);
    }

    private void initView(View rootView) {

        mTvChooseBaidu = (TextView) rootView.findViewById(R.id.dialog_bottom_tv_choose_baidu);
        mTvChooseCancel = (TextView) rootView.findViewById(R.id.dialog_bottom_tv_choose_cancel);

        mTvChooseBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map option only shows a NotifyUtil message, so the dialog stays open.
                NotifyUtil.show("跳转到百度地图界面");
            }
        });
        mTvChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
