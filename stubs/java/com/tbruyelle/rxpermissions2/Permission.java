// Stand-in for RxPermissions 2 Permission (not served by Maven Central): only the members this app calls.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
