/*
 * Lets a list item report its view type, which BaseMultiAdapter maps to a layout.
 */
package com.melvolor.dapp.adapter.base;

public interface MultiItem {
    int getViewType();
}
