/*
 * Takes a NetBean and returns a boolean; the rule is left to each implementation.
 */
package com.melvolor.dapp.http;

public interface OkCodeFilter {
    public boolean filter(NetBean bean);
}
