/*
 * A progress dialog that appears only after delayMillis. It never appears if dismiss is called
 * before the delay ends.
 */
package com.artifex.sonui.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class ProgressDialogDelayed extends ProgressDialog
{
    public int delayMillis = 0;
    /**
     * Once set it is never reset, so a show after dismiss never displays.
     */
    public boolean dismissed = false;

    public ProgressDialogDelayed(Context context, int millis)
    {
        super(context, R.style.sodk_editor_alert_dialog_style);
        delayMillis = millis;
    }

    public void dismiss()
    {
        if (super.isShowing())
            super.dismiss();
        dismissed = true;
    }

    public void show()
    {
        // The Handler binds to the calling thread's looper, so show must be called on a thread
        // that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // With a 500 ms delay and dismiss at 200 ms, this runs at 500 ms and skips
                // showing.
                if (dismissed)
                    return;
                ProgressDialogDelayed.super.show();
            }
        }, delayMillis);
    }
}
