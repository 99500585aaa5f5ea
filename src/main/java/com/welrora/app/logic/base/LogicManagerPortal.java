/*
 * Lazily creates and caches one instance per manager class through its public no-argument
 * constructor. The map is guarded by the synchronized method, so concurrent first calls still
 * share one instance. A class that cannot be instantiated throws IllegalStateException carrying
 * the cause.
 */
package com.welrora.app.logic.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each logic manager, created on first use.
 */
public class LogicManagerPortal {
    private static final LogicManagerPortal INSTANCE = new LogicManagerPortal();
    private final Map<Class<?>, BaseLogicManager> managers = new HashMap<>();

    public static LogicManagerPortal getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseLogicManager> T findBylogicManagerClass(Class<T> clazz) {
        BaseLogicManager manager = managers.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            managers.put(clazz, manager);
        }
        return (T) manager;
    }
}
