package com.welrora.app.logic.account;

/**
 * A chat user's info, as the server's "user" object, cached by its username.
 */
public class IMUserInfo {
    String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
