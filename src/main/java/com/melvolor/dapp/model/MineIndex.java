/*
 * Read-only holder for the profile page. The user arrives as a list rather than a single object,
 * so callers must handle a null or empty list before reading a user. The version reuses the Apps
 * type.
 */
package com.melvolor.dapp.model;

import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.User;

import java.util.List;

/**
 * 我的页面数据: 用户 (没有时为空) 和最新版本
 */
public class MineIndex {

    private List<User> user;
    private Apps version;

    public List<User> getUser() {
        return user;
    }

    public Apps getVersion() {
        return version;
    }
}
