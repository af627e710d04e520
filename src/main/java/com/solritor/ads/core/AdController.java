/*
 * Tracks one ad unit's load status; AdManager and the code that hands ads out share it.
 */
package com.solritor.ads.core;

/**
 * The state of one ad unit: Init, Loading, then LoadSuccess or LoadFail, and Showing once its ad
 * is handed out.
 */
public class AdController<T> {
    /**
     * volatile so a status written on one thread is seen by readers on others; check-then-set
     * steps lock the controller itself, as AdManager.load does.
     */
    private volatile TopOnManager.AdStatus status = TopOnManager.AdStatus.Init;

    public TopOnManager.AdStatus getStatus() {
        return status;
    }

    public void setStatus(TopOnManager.AdStatus status) {
        this.status = status;
    }
}
