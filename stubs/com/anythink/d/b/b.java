package com.anythink.d.b;

import com.anythink.core.c.i;

/**
 * Stand-in for the ad SDK's splash listener, not the real SDK.
 */
public interface b {
    /** Loaded. */
    void a();

    /** Failed to load. */
    void a(i error);

    /** A tick of the countdown, in ms left. */
    void a(long millisLeft);

    /** Shown. */
    void a(com.anythink.core.c.a info);

    /** Clicked. */
    void b(com.anythink.core.c.a info);

    /** Dismissed. */
    void c(com.anythink.core.c.a info);
}
