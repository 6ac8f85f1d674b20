/*
 * An alert dialog whose body is inflated from dlg_change, with the cancel view wired to dismiss
 * it; this code gives no other view in that layout a listener.
 */
package com.melvolor.dapp.ui.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.internal.BaseAlertDialog;
import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class ChangeDialog extends BaseAlertDialog<ChangeDialog> {

    public ChangeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = Res.inflate(getContext(), R.layout.dlg_change);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

}
