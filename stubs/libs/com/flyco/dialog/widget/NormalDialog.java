// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget), written for this app: the alert
// dialog of BaseAlertDialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context);
    }
}
