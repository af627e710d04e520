/*
 * Defines the single entry point each registered native ad service implements.
 */
package com.solritor.core.bridge.ads;

import java.util.Map;

/**
 * A bridge service on native ads: it takes its arguments by name and reports to the callback.
 */
public interface NativeAdBridge {
    void invoke(Map params, AdCallback callback);
}
