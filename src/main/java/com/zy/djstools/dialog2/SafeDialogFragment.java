/*
 * A DialogFragment that refuses to show itself twice. showSafely adds it to the given
 * FragmentManager only when it is not already added, visible, being removed or marked showing, and
 * onDismiss clears that mark so a later call can show it again.
 */
package com.zy.djstools.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SafeDialogFragment extends DialogFragment {
    protected Dialog dialog;
    protected View dialogView;
    private boolean showing = false;


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.showing = false;
    }

    // 避免重复显示，状态异常时忽略
    public void showSafely(FragmentManager manager) {
        try {
            if (isAdded()
                    || isVisible()
                    || isRemoving()) return;
            if (this.showing) return;
            FragmentTransaction fragTransaction = manager.beginTransaction();
            fragTransaction.add(this, String.valueOf(Math.random() * 1000));
            fragTransaction.commit();
            // Set only after commit returns; if the transaction throws IllegalStateException, the
            // empty catch leaves showing false.
            this.showing = true;
        } catch (IllegalStateException e) {
        }
    }

}
