/*
 * Stand-in for MuPDF's signer (see Document): PDFBox's signing is not wired to the stand-in.
 */
package com.artifex.mupdf.fitz;

public interface PKCS7Signer
{
}
