package com.facebook;

/**
 * Stand-in for the Facebook Android SDK v3 Session, which no registry serves: the session of the
 * one test identity that com.parse.ParseFacebookUtils signs in, open unless that sign-in was
 * cancelled.
 */
public class Session {

    private final boolean opened;

    public Session(boolean opened) {
        this.opened = opened;
    }

    public final boolean isOpened() {
        return opened;
    }
}
