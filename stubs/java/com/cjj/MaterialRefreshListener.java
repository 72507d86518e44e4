// Stand-in for com.cjj.MaterialRefreshListener (MaterialRefreshLayout library, not served):
// the callbacks of MaterialRefreshLayout. Callers override onRefresh and super-call onRefreshLoadMore.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
