/*
 * A reply holding the list shunfengches of ShunfengchesBean trips. HitchPossibleGuestsResponse
 * inherits this list.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class HitchSearchRouteResponse extends BaseResponse {

    private List<ShunfengchesBean> shunfengches;

    public List<ShunfengchesBean> getShunfengches() {
        return shunfengches;
    }
}
