package com.solritor.core.modules.ads.types;

/**
 * The native ad format; it types the controllers of native units.
 */
public class NativeAd {
}
