// Stand-in for FlycoDialog's MaterialDialog (com.flyco.dialog.widget), written for this app: the
// alert dialog of BaseAlertDialog.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
    }
}
