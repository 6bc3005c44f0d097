/*
 * Alert handler that only stores the form text editor passed in; it defines no methods of its own.
 */
package app.editor.ui;

import com.artifex.sonui.editor.PDFFormTextEditor;

import app.doc.PdfDocument2.AlertHandler;

public class FormTextEditorCallback implements AlertHandler
{
    public FormTextEditorCallback(final PDFFormTextEditor editor)
    {
         this.editor = editor;
    }

    final public PDFFormTextEditor editor;
}
