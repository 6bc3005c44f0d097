/*
 * Search progress callback that, when nothing more is found, calls d on the document view, then
 * asks the user whether to continue from the start.
 */
package app.editor.ui;

import android.app.Activity;
import android.os.Handler;

import com.artifex.sonui.editor.NUIDocView;
import com.artifex.sonui.editor.R;
import com.artifex.sonui.editor.Utilities;

import app.doc.ProgressCallback;

public class NUIDocViewSearchListener implements ProgressCallback
{
    public NUIDocViewSearchListener(final NUIDocView view)
    {
        this.view = view;
    }

    public void onNotFound()
    {
        NUIDocView.d(view);
        // The view's context is cast to Activity, so the view must sit in an Activity or this
        // throws ClassCastException.
        Utilities.yesNoMessage((Activity) view.getContext(),
            view.getResources().getString(R.string.sodk_editor_no_more_found),
            view.getResources().getString(R.string.sodk_editor_keep_searching),
            view.getResources().getString(R.string.sodk_editor_str_continue),
            view.getResources().getString(R.string.sodk_editor_stop),
            new Runnable() {
                @Override
                public void run() {
                    // Handler() binds to the calling thread's Looper, so e runs in a later message
                    // on that thread instead of inside the dialog callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            NUIDocView.e(view);
                        }
                    });
                }
            },
            new Runnable() {
                // The second choice leaves the search as it stands.
                @Override
                public void run() {
                    // nothing
                }
            }
        );
    }

    final public NUIDocView view;
}
