/*
 * Holds two separate lists of Category. Either one is null until it is set or filled from data.
 * The two lists are not linked, so an item may appear in both.
 */
package com.melvolor.dapp.model;

import com.melvolor.dapp.bean.Category;

import java.util.List;

public class CategoryBean {
    private List<Category> listSoftwareType;
    private List<Category> listHotType;

    public List<Category> getListSoftwareType() {
        return listSoftwareType;
    }

    public void setListSoftwareType(List<Category> listSoftwareType) {
        this.listSoftwareType = listSoftwareType;
    }

    public List<Category> getListHotType() {
        return listHotType;
    }

    public void setListHotType(List<Category> listHotType) {
        this.listHotType = listHotType;
    }
}
