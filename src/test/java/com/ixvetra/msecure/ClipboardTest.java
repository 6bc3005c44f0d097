/*
 * Checks that after enrolment, with no clipboard policy in the configuration, text put on the
 * system clipboard loses its content. The main looper is idled after the copy so that work posted
 * to the main thread in response runs before the clip is read.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.ixvetra.client.ClientAppStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    @Test
    public void withoutTheClipboardPolicyTextCopiedInTheWorkspaceDoesNotLeaveIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        EnrolmentTest.enrol("1234");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("note", "confidential"));
        shadowOf(Looper.getMainLooper()).idle();

        // A clip is still present, but the text of its first item is null.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
