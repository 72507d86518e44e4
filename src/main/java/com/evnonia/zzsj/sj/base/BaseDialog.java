package com.evnonia.zzsj.sj.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.evnonia.zzsj.sj.R;

/**
 * Base of the app's dialogs. A subclass inflates view, sizes it against windowWidth and hands it to
 * setLayoutConfig, which sets it as the content. The context must be an Activity.
 */
public class BaseDialog extends Dialog {

    public View view;
    /**
     * Screen width in px.
     */
    public int windowWidth;
    public Context context;
    public Activity activity;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        activity = (Activity) context;
        windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures the view with no size limits, so getMeasuredHeight() can be passed to
     * setLayoutConfig.
     */
    public void measureViewHeight(View view) {
        view.measure(0, 0);
    }

    /**
     * Sets view as the content and the window to width x height (px or -2 for wrap content).
     * cancelOutside: a touch outside closes the dialog. bottom: the dialog sits at the bottom of
     * the screen.
     */
    public void setLayoutConfig(View view, int width, int height, boolean cancelOutside, boolean bottom) {
        setContentView(view);
        Window window = getWindow();
        window.setLayout(width, height);
        if (bottom) {
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(cancelOutside);
    }
}
