/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.renrira.stock;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.renrira.stock.permission.JPUSH_MESSAGE";
    }
}
