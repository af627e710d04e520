/*
 * Holds the process-wide registry of bridge services by name; SolritorApplication puts into the
 * live map that getServices returns, and readers look services up by the same names.
 */
package com.solritor.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge services that the app's start registers, by name.
 */
public class CoreServices {
    private static final CoreServices INSTANCE = new CoreServices();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static CoreServices getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getServices() {
        return services;
    }
}
