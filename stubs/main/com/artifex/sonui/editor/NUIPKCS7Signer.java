/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A form's signing; not part of the stand-in.
 */
package com.artifex.sonui.editor;

import com.artifex.mupdf.fitz.PKCS7Signer;

public class NUIPKCS7Signer implements PKCS7Signer
{
	public interface NUIPKCS7SignerListener
	{
		void onSignatureReady();
		void onCancel();
	}
}
