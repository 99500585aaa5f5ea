// Stand-in for the RongCloud SDK's own io.rong.eventbus.EventBus (not served by Maven Central): only the members this app calls.
package io.rong.eventbus;

/** Separate from greenrobot's bus. The app registers no subscriber here, so posted events reach no one. */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
    }
}
