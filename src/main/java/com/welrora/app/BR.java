/*
 * Fixed integer ids for named bindable fields, with zero for _all.
 */
package com.welrora.app;

public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int items = 2;
}
