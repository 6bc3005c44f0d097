/*
 * Verifier callback that, once the verifier reports its setup complete, asks the document state's
 * current widget, if any, to verify against it; result callbacks are ignored.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.NUIPKCS7Verifier;

import app.doc.DocState;

import java.util.HashMap;
import java.util.Map;

public class PKCS7VerifyListener implements NUIPKCS7Verifier.NUIPKCS7VerifierListener
{
    /**
     * The page view argument is not kept; only the document state and verifier are.
     */
    public PKCS7VerifyListener(
        final DocMuPdfPageView pageView,
        final DocState docState,
        final NUIPKCS7Verifier verifier)
    {
        this.docState = docState;
        this.verifier = verifier;
    }

    @Override
    public void onInitComplete()
    {
        // No widget counts as not valid.
        boolean valid = false;
        if (docState.widget != null)
            valid = docState.widget.verify(verifier);
        if (!valid)
        {
            Map map = new HashMap();
        }
    }

    @Override
    public void onVerifyResult(Map<String, String> resultMap, int error, int results)
    {
    }

    final public DocState docState;
    final public NUIPKCS7Verifier verifier;
}
