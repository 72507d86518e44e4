package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

/**
 * Dialog for editing name, age and gender, at 80% of the window width. Gender 0 goes with
 * mRbFemale and any other value with mRbMale.
 */
public class ChangeInfoDialog extends BaseDialog implements View.OnClickListener{

    int gender = 1;
    protected EditText mEdtName;
    protected EditText mEdtAge;
    protected RadioButton mRbMale;
    protected RadioGroup mRg;
    protected Button mBtnCancel;
    protected Button mBtnCommit;
    protected RadioButton mRbFemale;

    public ChangeInfoDialog(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.dialog_change_info, null);
        measureViewHeight(view);
        setLayoutConfig(view, (int) (windowWidth * 0.8f), view.getMeasuredHeight(), false, false);

        initView(view);
    }

    @Override
    public void measureViewHeight(View view) {
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(0, heightSpec);
    }

    private void initView(View rootView) {

        mEdtName = (EditText) rootView.findViewById(R.id.dialog_change_info_edt_name);
        mEdtAge = (EditText) rootView.findViewById(R.id.dialog_change_info_edt_age);
        mRbMale = (RadioButton) rootView.findViewById(R.id.dialog_change_info_rb_1);
        mRbFemale = (RadioButton) rootView.findViewById(R.id.dialog_change_info_rb_0);
        mRg = (RadioGroup) rootView.findViewById(R.id.dialog_change_info_rg);

        mBtnCancel = (Button) rootView.findViewById(R.id.dialog_change_info_btn_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnCommit = (Button) rootView.findViewById(R.id.dialog_change_info_btn_commit);
        mBtnCommit.setOnClickListener(this);

        // The listener is attached before mRbFemale is checked below, so the initial check also sets
        // gender to 0, replacing the field default of 1.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_change_info_rb_1:
                        gender = 1;
                        break;
                    case R.id.dialog_change_info_rb_0:
                        gender = 0;
                        break;
                }
            }
        });
        mRbFemale.setChecked(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_change_info_btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.dialog_change_info_btn_commit) {
            // commit is reached only when the trimmed age text is a number of up to nine digits, so
            // it fits an int. Otherwise the click does nothing and the dialog stays open.
            String age = mEdtAge.getText().toString().trim();
            if (age.matches("\\d{1,9}")) {
                commit(gender, Integer.valueOf(age), mEdtName.getText().toString());
            }
        }
    }

    /**
     * Override point for submitting the values. This version only dismisses.
     */
    public void commit(int gender, int age, String name) {

        dismiss();
    }


    /**
     * Fills the form for editing. Any gender other than 0 checks mRbMale, and the group listener
     * updates gender to match.
     */
    public void insertInfo(String name, int age, int gender) {
        mEdtName.setText(name);
        mEdtAge.setText("" + age);
        mRbFemale.setChecked(false);
        mRbMale.setChecked(false);
        if (gender == 0) {
            mRbFemale.setChecked(true);
        } else {
            mRbMale.setChecked(true);
        }
    }
}
