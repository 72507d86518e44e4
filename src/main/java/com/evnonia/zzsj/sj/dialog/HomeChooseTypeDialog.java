/*
 * Full-width service-type chooser whose mode is fixed by isDueToPublish. In browse mode each of
 * the five options opens PatternActivity with the matching OrderStateType in the "type" extra. In
 * publish mode the taxi option is hidden, and the other options open their own publish screens.
 * onClick dismisses first, builds a single Intent, resolves its class against the inherited
 * context and starts it through the inherited activity.
 */
package com.evnonia.zzsj.sj.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.activity.CreateOrderPublishActivity;
import com.evnonia.zzsj.sj.activity.HitchRouteActivity;
import com.evnonia.zzsj.sj.activity.PatternActivity;
import com.evnonia.zzsj.sj.activity.PublishInterCityActivity;
import com.evnonia.zzsj.sj.base.BaseDialog;
import com.evnonia.zzsj.sj.utils.OrderStateType;

public class HomeChooseTypeDialog extends BaseDialog implements View.OnClickListener {

    protected TextView mTvFastTrain;
    protected TextView mTvSpecial;
    protected TextView mTvHitch;
    protected TextView mTvInterCity;
    protected TextView mTvTaxi;
    protected View rootView;
    /**
     * Set once in the constructor. It decides both whether taxi is visible and where every click
     * leads.
     */
    private final boolean isDueToPublish;

    public HomeChooseTypeDialog(Context context, boolean isDueToPublish) {
        super(context);

        this.isDueToPublish = isDueToPublish;

        view = View.inflate(context, R.layout.dialog_home_choose_type, null);
        measureViewHeight(view);
        initView(view);
        // The height passed on the next line was measured before this call, so it reflects the
        // taxi option's visibility as set in the layout.
        mTvTaxi.setVisibility(isDueToPublish ? View.GONE : View.VISIBLE);
        setLayoutConfig(view, windowWidth, view.getMeasuredHeight(), true, true);

    }

    @Override
    public void onClick(View view) {
        dismiss();
        Intent intent = new Intent();
        if (view.getId() == R.id.dialog_home_choose_tv_fast_train) {
            if (isDueToPublish) {
                intent.setClass(context, CreateOrderPublishActivity.class);
            } else {
                intent.setClass(context, PatternActivity.class);
                intent.putExtra("type", OrderStateType.TYPE_EXPRESS);
            }
        } else if (view.getId() == R.id.dialog_home_choose_tv_special) {
            if (isDueToPublish) {
                // Publish mode has no screen for this option. The dialog is already dismissed and
                // nothing starts.
                return;
            } else {
                intent.setClass(context, PatternActivity.class);
                intent.putExtra("type", OrderStateType.TYPE_SPECIAL);
            }
        } else if (view.getId() == R.id.dialog_home_choose_tv_hitch) {
            if (isDueToPublish) {
                intent.setClass(context, HitchRouteActivity.class);
            } else {
                intent.setClass(context, PatternActivity.class);
                intent.putExtra("type", OrderStateType.TYPE_HITCHING);
            }
        } else if (view.getId() == R.id.dialog_home_choose_tv_inter_city) {
            if (isDueToPublish) {
                intent.setClass(context, PublishInterCityActivity.class);
            } else {
                intent.setClass(context, PatternActivity.class);
                intent.putExtra("type", OrderStateType.TYPE_INTER_CITY);
            }
        } else if (view.getId() == R.id.dialog_home_choose_tv_taxi) {
            // Taxi is gone in publish mode and cannot be clicked there, so this branch does not
            // check the flag.
            intent.setClass(context, PatternActivity.class);
            intent.putExtra("type", OrderStateType.TYPE_TAXI);
        }
        // Reached for every option except special in publish mode.
        activity.startActivity(intent);
    }

    private void initView(View rootView) {
        mTvFastTrain = (TextView) rootView.findViewById(R.id.dialog_home_choose_tv_fast_train);
        mTvFastTrain.setOnClickListener(this);
        mTvSpecial = (TextView) rootView.findViewById(R.id.dialog_home_choose_tv_special);
        mTvSpecial.setOnClickListener(this);
        mTvHitch = (TextView) rootView.findViewById(R.id.dialog_home_choose_tv_hitch);
        mTvHitch.setOnClickListener(this);
        mTvInterCity = (TextView) rootView.findViewById(R.id.dialog_home_choose_tv_inter_city);
        mTvInterCity.setOnClickListener(this);
        mTvTaxi = (TextView) rootView.findViewById(R.id.dialog_home_choose_tv_taxi);
        mTvTaxi.setOnClickListener(this);

    }


}
