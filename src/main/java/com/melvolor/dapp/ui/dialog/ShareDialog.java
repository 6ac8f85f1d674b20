/*
 * A bottom dialog that shows the common_share_dialog layout and adds no listeners or setup of its
 * own, since setUiBeforShow is empty.
 */
package com.melvolor.dapp.ui.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.melvolor.dapp.R;

public class ShareDialog extends BottomBaseDialog<ShareDialog> {

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return getLayoutInflater().inflate(R.layout.common_share_dialog, null);
    }

    @Override
    public void setUiBeforShow() {
    }
}
