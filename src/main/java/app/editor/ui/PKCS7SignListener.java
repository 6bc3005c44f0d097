/*
 * Signer callback that, once the signature is ready, signs the document state's current widget if
 * there is one, records the time on success, and marks the document's layout dirty.
 */
package app.editor.ui;

import com.artifex.sonui.editor.DocMuPdfPageView;
import com.artifex.sonui.editor.NUIPKCS7Signer;

import app.doc.DocState;
import app.doc.PdfDocument2;

public class PKCS7SignListener implements NUIPKCS7Signer.NUIPKCS7SignerListener
{
    public PKCS7SignListener(final DocMuPdfPageView pageView, final DocState docState, final NUIPKCS7Signer signer)
    {
        this.pageView = pageView;
        this.docState = docState;
        this.signer = signer;
    }

    @Override
    public void onSignatureReady()
    {
        // A missing widget leaves signed false, so signTime keeps its old value.
        boolean signed = false;
        if (docState.widget != null)
            signed = docState.widget.sign(signer);
        if (signed)
            docState.signTime = System.currentTimeMillis();
        // getDoc must return a PdfDocument2 or this cast throws.
        PdfDocument2 document = (PdfDocument2) pageView.getDoc();
        // Set even when signing failed or there was no widget.
        document.layoutDirty = true;
    }

    @Override
    public void onCancel()
    {
    }

    final public DocMuPdfPageView pageView;
    final public DocState docState;
    final public NUIPKCS7Signer signer;
}
