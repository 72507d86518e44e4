/*
 * Supplies a custom AMap info window for markers by inflating its own layout and keeping
 * references to its two text views, so setPosition can later change the position label of the
 * window built most recently.
 */
package com.evnonia.zzsj.sj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.evnonia.zzsj.sj.R;

public class DefineMarkerInfoAdapter implements AMap.InfoWindowAdapter {

    Context context;
    private Marker marker;
    protected TextView markerClick;
    protected TextView markerPosition;
    protected View rootView;


    public DefineMarkerInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, and the fields are overwritten, so they refer only
        // to the latest window.
        this.marker = marker;
        View rootView = View.inflate(context, R.layout.layout_define_marker_info, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow already supplies the whole window.
        return null;
    }

    private void initView(View rootView) {
        markerClick = (TextView) rootView.findViewById(R.id.marker_click);
        markerPosition = (TextView) rootView.findViewById(R.id.marker_position);
    }

    public void setPosition(String positionName) {
        // Before the first info window is built the text view is null and the call does nothing.
        if (markerPosition != null) {
            markerPosition.setText(positionName);
        }
    }
}
