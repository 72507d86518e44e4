/*
 * Exposes the app's custom push-message permission name as a compile-time string constant.
 */
package com.evnonia.zzsj.sj;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evnonia.zzsj.sj.permission.JPUSH_MESSAGE";
    }

}
