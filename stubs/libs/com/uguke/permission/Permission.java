// Stand-in for HiPermission's com.uguke.permission.Permission: permission groups and their Android names.
package com.uguke.permission;

import android.Manifest;

public enum Permission {
    PHONE(Manifest.permission.READ_PHONE_STATE),
    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA(Manifest.permission.CAMERA);

    final String[] names;

    Permission(String... names) {
        this.names = names;
    }
}
