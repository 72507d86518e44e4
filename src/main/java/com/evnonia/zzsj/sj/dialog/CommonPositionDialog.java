package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseDialog;

/**
 * Full-width bottom sheet offering camera, album or cancel. type is passed back unchanged to use
 * and change.
 */
public class CommonPositionDialog extends BaseDialog implements View.OnClickListener {


    public int type;
    protected TextView mTvTakePhotos;
    protected TextView mTvAlbum;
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
        // The camera option calls use(type) and the album option calls change(type), each followed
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
     * Only the camera option is affected; the album and cancel options stay enabled.
     */
    public void setEnable(boolean touch) {
        mTvTakePhotos.setEnabled(touch);
    }

    private void initView(View rootView){
        mTvTakePhotos =(TextView) rootView.findViewById(R.id.picture_get_tv_take_photos);
        mTvTakePhotos.setOnClickListener(this);
        mTvAlbum =(TextView) rootView.findViewById(R.id.picture_get_tv_album);
        mTvAlbum.setOnClickListener(this);
        mTvCancel =(TextView) rootView.findViewById(R.id.picture_get_tv_cancel);
        mTvCancel.setOnClickListener(this);
    }
}
