package com.evnonia.zzsj.sj.bean;

/**
 * The same list of passengers' trips as a search reply.
 */
public class HitchPossibleGuestsResponse extends HitchSearchRouteResponse {
}
