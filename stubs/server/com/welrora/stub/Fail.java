// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

/** A refused call: answered as {"ret":ret,"msg":msg}; the app shows msg to the user. */
final class Fail extends Exception {
    static final int NOT_SIGNED_IN = 100;

    final int ret;

    Fail(int ret, String msg) {
        super(msg, null, false, false);
        this.ret = ret;
    }
}
