/*
 * Row item for a date header between news rows, view type 109, holding one timestamp.
 */
package com.melvolor.dapp.adapter.fast;

import com.melvolor.dapp.adapter.base.MultiItem;

/**
 * Date header between news rows, view type 109.
 */
public class TimeItem implements MultiItem {

    public static final int TYPE = 109;

    private long time;

    /**
     * The time is stored as given.
     */
    public TimeItem(long time) {
        this.time = time;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public long getTime() {
        return time;
    }
}
