/*
 * Stand-in for MuPDF's signature verifier (see Document).
 */
package com.artifex.mupdf.fitz;

public interface PKCS7Verifier
{
}
