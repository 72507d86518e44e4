// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult): only a parameter type
// of GeocodeSearch.OnGeocodeSearchListener; no forward geocoding is ever asked for, so none is made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
