// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

/** Endpoints for the marking server and score statistics. */
final class MarkingApi {
    private MarkingApi() {
    }

    static void register(SchoolServer s) {
    }
}
