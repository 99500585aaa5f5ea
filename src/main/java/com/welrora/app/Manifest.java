/*
 * Holds the full permission name string, prefixed with the app's package.
 */
package com.welrora.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welrora.app.permission.JPUSH_MESSAGE";
    }
}
