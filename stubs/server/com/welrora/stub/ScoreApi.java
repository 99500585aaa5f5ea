// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

/** Endpoints for score tables and per-question answers. */
final class ScoreApi {
    private ScoreApi() {
    }

    static void register(SchoolServer s) {
    }
}
