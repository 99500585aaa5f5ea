package com.welrora.app.logic.account;

/**
 * The signed-in user, as the server's "user" object.
 */
public class User {
    long uid;

    public long getUid() {
        return uid;
    }
}
