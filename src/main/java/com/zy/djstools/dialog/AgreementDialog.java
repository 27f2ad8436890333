/*
 * Asks the user to accept the agreement before going on. Accepting stores HAD_READ_AGREEMENT as
 * true in preferences and closes the dialog, and refusing closes it and finishes the host
 * activity. Callers open it through showDialog.
 */
package com.zy.djstools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.zy.djstools.R;
import com.zy.djstools.dialog2.SafeDialogFragment;
import com.zy.djstools.reminder.PrefsUtil;

/**
 * 用户协议与隐私政策，同意后不再显示，不同意则退出
 */
public class AgreementDialog extends SafeDialogFragment {

    /**
     * Made non-cancelable before showing, so back or an outside tap cannot close it without a
     * choice.
     */
    public void showDialog(FragmentManager manager) {
        setCancelable(false);
        showSafely(manager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.dialog_agreement, container, false);
        dialogView.findViewById(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismiss, so it is stored even if the host goes away
                // during dismissal.
                PrefsUtil.putBoolean("HAD_READ_AGREEMENT", true);
                dismiss();
            }
        });
        dialogView.findViewById(R.id.disagree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the hosting activity is finished, which
                // ends that screen.
                dismiss();
                requireActivity().finish();
            }
        });
        return dialogView;
    }
}
