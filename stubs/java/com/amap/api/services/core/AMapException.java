// Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException): the result codes the
// search stand-ins hand to their listeners. 1000 is success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A query missing a required value (e.g. a route without a start or end point). */
    public static final int CODE_AMAP_INVALID_PARAMS = 1901;
}
