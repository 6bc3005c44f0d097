/*
 * Stand-in for the office SDK's viewer (com.artifex.sonui.editor), a closed SDK that is not
 * served: the host of the documents' code. A form's signature check; not part of the stand-in.
 */
package com.artifex.sonui.editor;

import com.artifex.mupdf.fitz.PKCS7Verifier;

import java.util.Map;

public class NUIPKCS7Verifier implements PKCS7Verifier
{
	public interface NUIPKCS7VerifierListener
	{
		void onInitComplete();
		void onVerifyResult(Map<String, String> result, int error, int results);
	}
}
