package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

/**
 * Full-width bottom sheet offering to use the saved address, change it or cancel. type is passed
 * back unchanged to use and change.
 */
public class CommonPositionDialog extends BaseDialog implements View.OnClickListener {


    public int type;
    protected TextView mTvUse;
    protected TextView mTvChange;
    protected TextView mTvCancel;
    protected View rootView;


    public CommonPositionDialog(Context context) {
        super(context);
        view = View.inflate(context, R.layout.dialog_common_position, null);
        measureViewHeight(view);
        setLayoutConfig(view, windowWidth, view.getMeasuredHeight(), true, true);

        initView(view);
    }

    /**
     * type is assigned after this(context), so it is still 0 while the view is being built.
     */
    public CommonPositionDialog(Context context, int type) {
        this(context);

        this.type = type;
    }


    @Override
    public void onClick(View view) {
        // The use option calls use(type) and the change option calls change(type), each followed
        // by dismiss.
        if (view.getId() == R.id.picture_get_tv_take_photos) {
            use(type);
            dismiss();
        } else if (view.getId() == R.id.picture_get_tv_album) {
            change(type);
            dismiss();
        } else if (view.getId() == R.id.picture_get_tv_cancel) {
            dismiss();
        }
    }

    public void change(int type) {
    }

    public void use(int type) {
    }

    /**
     * Only the use option is affected; the change and cancel options stay enabled.
     */
    public void setEnable(boolean touch) {
        mTvUse.setEnabled(touch);
    }

    private void initView(View rootView){
        mTvUse =(TextView) rootView.findViewById(R.id.picture_get_tv_take_photos);
        mTvUse.setOnClickListener(this);
        mTvChange =(TextView) rootView.findViewById(R.id.picture_get_tv_album);
        mTvChange.setOnClickListener(this);
        mTvCancel =(TextView) rootView.findViewById(R.id.picture_get_tv_cancel);
        mTvCancel.setOnClickListener(this);
    }
}
