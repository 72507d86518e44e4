/*
 * Full-width number picker with cancel and commit options. Commit dismisses first and then passes
 * the picker's current value to onValueChosen, an empty hook that an override can fill.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * Full-width number picker dialog. It is not measured first; its height wraps the content.
 */
public class ChooseNumDialog extends BaseDialog implements View.OnClickListener {


    protected NumberPicker mNumberPicker;
    protected TextView mTvCancel;
    protected TextView mTvCommit;
    protected View rootView;

    public ChooseNumDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.dialog_choose_num, null);
        setLayoutConfig(view, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false, true);

        initView(view);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_choose_num_tv_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_choose_num_tv_commit) {
            // The field still refers to the picker after dismiss, so getValue returns the value
            // shown when commit was tapped.
            dismiss();
            onValueChosen(mNumberPicker.getValue());
        }
    }

    private void initView(View rootView) {

        mTvCancel = (TextView) rootView.findViewById(R.id.dialog_choose_num_tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvCommit = (TextView) rootView.findViewById(R.id.dialog_choose_num_tv_commit);
        mTvCommit.setOnClickListener(this);

        // No range or start value is set here, so the picker uses whatever its layout attributes
        // or defaults give.
        mNumberPicker = (NumberPicker) rootView.findViewById(R.id.dialog_choose_num_number_picker);

    }

    /**
     * Only commit reaches this method; cancel never calls it.
     */
    public void onValueChosen(int value) {

    }
}
