// Stand-in for AMap's search SDK (com.amap.api.services.route.BusRouteResult): only a parameter type of
// RouteSearch.OnRouteSearchListener; no bus route is ever searched, so none is made.
package com.amap.api.services.route;

public class BusRouteResult {
}
