// Stand-in for com.example.xlhratingbar_lib.XLHRatingBar (XLHRatingBar library, not served):
// a row of 5 tappable stars; tapping star k selects k stars, getCountSelected() returns k.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The layout's attributes go to LinearLayout only, so there are always five stars with none
     * selected, unlike the library, which reads its star count from them.
     */
    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    countSelected = count;
                    update();
                }
            });
            addView(star);
        }
        update();
    }

    public int getCountSelected() {
        return countSelected;
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < countSelected ? 0xFFFFB300 : 0xFFCCCCCC);
        }
    }
}
