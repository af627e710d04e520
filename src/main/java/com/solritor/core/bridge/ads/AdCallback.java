/*
 * Receives the outcome of a bridge call: a value on success or an AdError.
 */
package com.solritor.core.bridge.ads;

public interface AdCallback {
    void onSuccess(Object result);

    void onError(AdError adError);
}
