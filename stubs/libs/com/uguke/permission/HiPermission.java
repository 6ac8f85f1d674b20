// Stand-in for HiPermission's com.uguke.permission.HiPermission: checks permissions and requests the
// missing ones through a headless support Fragment, then reports the granted groups to OnGrantedListener
// (only when at least one was granted).
package com.uguke.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiPermission {

    public interface OnGrantedListener {
        void onGranted(List<Permission> permissions);
    }

    private final Activity activity;
    private final List<Permission> permissions = new ArrayList<>();
    private OnGrantedListener grantedListener;

    private HiPermission(Activity activity) {
        this.activity = activity;
    }

    public static HiPermission with(Activity activity) {
        return new HiPermission(activity);
    }

    public static boolean checkSelf(Context context, Permission permission) {
        for (String name : permission.names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean checkSelf(Context context, List<Permission> permissions) {
        for (Permission permission : permissions) {
            if (!checkSelf(context, permission)) return false;
        }
        return true;
    }

    public HiPermission permissions(List<Permission> list) {
        permissions.addAll(list);
        return this;
    }

    public HiPermission permission(Permission permission) {
        permissions.add(permission);
        return this;
    }

    public HiPermission onGranted(OnGrantedListener listener) {
        grantedListener = listener;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!checkSelf(activity, permission)) Collections.addAll(missing, permission.names);
        }
        if (missing.isEmpty()) {
            report();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "HiPermission").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    private void report() {
        List<Permission> granted = new ArrayList<>();
        for (Permission permission : permissions) {
            if (checkSelf(activity, permission)) granted.add(permission);
        }
        if (!granted.isEmpty() && grantedListener != null) grantedListener.onGranted(granted);
    }

    /** Receives the answer to the request and removes itself. */
    public static class RequestFragment extends Fragment {
        HiPermission owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner != null) owner.report();
        }
    }
}
