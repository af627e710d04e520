package com.anythink.core.c;

/**
 * Stand-in for the ad SDK's ad error, not the real SDK: a code and a description.
 */
public class i {
    private final String code;
    private final String desc;

    public i(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "code: " + code + ", desc: " + desc;
    }
}
