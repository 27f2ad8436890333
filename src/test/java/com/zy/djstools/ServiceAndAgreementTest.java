/*
 * Covers the customer-service screen and the privacy agreement. The left icon of the main page
 * opens KfActivity. Its button toasts while the QQ package is absent and opens a chat uri once
 * that package is installed. The agreement dialog appears after the permission result is handled:
 * it is expected to be absent 400 ms after the answer and present 100 ms later, whether the
 * permissions were granted or denied. Agreeing stores HAD_READ_AGREEMENT, so a later process shows
 * no dialog. Disagreeing finishes the main activity.
 */
package com.zy.djstools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zy.djstools.activity.KfActivity;
import com.zy.djstools.activity.MainActivity;
import com.zy.djstools.dialog.AgreementDialog;
import com.zy.djstools.reminder.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: the customer service screen and the privacy agreement. */
public class ServiceAndAgreementTest extends AppTest {

    /**
     * Both permissions are answered with the same result code in answerPermissions.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    @Test
    public void theServiceButtonOpensAQqChat() {
        MainActivity main = launchMain();
        tap(main.findViewById(R.id.left_iv));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(KfActivity.class.getName(), intent.getComponent().getClassName());
        KfActivity kf = Robolectric.buildActivity(KfActivity.class, intent).setup().get();
        assertEquals("客服", text(kf.getWindow().getDecorView(), R.id.title_tv));

        kf.findViewById(R.id.kf_btn).performClick();
        assertEquals("未安装QQ", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package with this name in the shadow package manager is what makes the
        // button see QQ as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        kf.findViewById(R.id.kf_btn).performClick();
        Intent chat = shadowOf(kf).getNextStartedActivity();
        // The chat uri carries the account from the kf_qq string resource as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + kf.getString(R.string.kf_qq), chat.getDataString());
    }

    private AgreementDialog answerPermissions(MainActivity main, int result) {
        main.onRequestPermissionsResult(12345, PERMISSIONS, new int[]{result, result});
        // The dialog must not be up at 400 ms but must be by 500 ms; null is returned if it never
        // shows.
        idle(400);
        assertNull(agreement(main));
        idle(100);
        return agreement(main);
    }

    private static AgreementDialog agreement(MainActivity main) {
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AgreementDialog) return (AgreementDialog) fragment;
        }
        return null;
    }

    @Test
    public void theAgreementShowsUntilAgreed() throws Exception {
        MainActivity main = launchMain();
        DialogFragment dialog = answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertTrue(dialog.getDialog().isShowing());
        // The dialog body shows the agreement_text resource.
        assertEquals(main.getString(R.string.agreement_text), text(dialog.getDialog().getWindow().getDecorView(), R.id.agreement_tv));

        dialog.getDialog().findViewById(R.id.agree_btn).performClick();
        idle(0);
        assertNull(agreement(main));
        assertTrue(PrefsUtil.getBoolean("HAD_READ_AGREEMENT", false));
        assertFalse(main.isFinishing());

        // The old activity is destroyed before the process restart so only the new launch can show
        // a dialog.
        mainController.pause().stop().destroy();
        restartProcess();
        // With the stored flag set, no agreement appears even when permissions are denied.
        assertNull(answerPermissions(launchMain(), PackageManager.PERMISSION_DENIED));
    }

    @Test
    public void disagreeingLeavesTheApp() {
        MainActivity main = launchMain();
        // Denied permissions still lead to the agreement dialog.
        DialogFragment dialog = answerPermissions(main, PackageManager.PERMISSION_DENIED);
        dialog.getDialog().findViewById(R.id.disagree_btn).performClick();
        idle(0);
        assertTrue(main.isFinishing());
        assertFalse(PrefsUtil.getBoolean("HAD_READ_AGREEMENT", false));
    }
}
