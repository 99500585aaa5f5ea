// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

/** Endpoints for class lists, teachers and the arrive/leave board. */
final class ClassApi {
    private ClassApi() {
    }

    static void register(SchoolServer s) {
    }
}
