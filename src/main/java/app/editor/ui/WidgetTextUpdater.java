/*
 * Keeps a form text editor's highlight rectangles in step with its text. updateTextRects must run
 * first: it reads the widget's text quads into highlightRects. run then pairs each non-newline
 * character with the next rectangle, adds zero-width rectangles for line breaks, and stores the
 * result in the editor's c. It calls onChange, then rewrites the text if characters were dropped.
 */
package app.editor.ui;

import android.graphics.Rect;

import com.artifex.mupdf.fitz.PDFWidget;
import com.artifex.mupdf.fitz.Quad;
import com.artifex.sonui.editor.PDFFormTextEditor;

import app.doc.TaskQueue.BaseTextTask;

import java.util.ArrayList;
import java.util.List;

public class WidgetTextUpdater extends BaseTextTask
{
    public WidgetTextUpdater(final PDFFormTextEditor editor, final Runnable onChange)
    {
        super();
        this.editor = editor;
        this.onChange = onChange;
    }

    @Override
    public void updateTextRects()
    {

        // A null widget leaves highlightRects null, so run returns at once.
        PDFWidget widget = editor.mWidget.a;
        Rect[] rects = null;
        if (widget != null)
        {
            Quad[] quads = widget.textQuads();
            rects = new Rect[quads.length];
            for (int i = 0; i < quads.length; i++)
            {
                com.artifex.mupdf.fitz.Rect qrect = quads[i].toRect();
                // Float bounds are truncated by the cast: a quad from x 10.7 to 55.2 becomes 10 to
                // 55.
                rects[i] = new Rect((int)qrect.x0, (int)qrect.y0, (int)qrect.x1, (int)qrect.y1);
            }
        }
        highlightRects = rects;
    }

    @Override
    public void run()
    {
        // Nothing happens until updateTextRects has produced rectangles.
        if (highlightRects == null)
            return;
        String text = editor.mEditText.getText().toString();

        List<Rect> lineArray = new ArrayList();
        int i = 0;
        String textClean = "";
        // For "ab\nc" with three rectangles: a and b take rectangles 0 and 1, the newline gets a
        // zero-width rectangle at 1's right edge, and c takes 2, giving four entries.
        for (char ch : text.toCharArray())
        {
            // Checked before the newline test, so every character after the last rectangle,
            // newlines too, is dropped; with no rectangles the text becomes empty.
            if (i >= highlightRects.length) break;
            if (ch == '\n' || ch == '\r')
            {
                Rect r;
                // A leading line break uses the left edge of rectangle 0, which exists because of
                // the break check above.
                if (i == 0)
                {
                    r = new Rect(highlightRects[i].left, highlightRects[i].top,
                        highlightRects[i].left, highlightRects[i].bottom);
                }
                else
                {
                    r = new Rect(highlightRects[i - 1].right, highlightRects[i - 1].top,
                        highlightRects[i - 1].right, highlightRects[i - 1].bottom);
                }
                lineArray.add(r);
                textClean = textClean + ch;
            }
            else
            {
                // The character and its rectangle are kept only when a accepts that rectangle.
                if (i < highlightRects.length
                    && PDFFormTextEditor.a(editor, highlightRects[i]))
                {
                    lineArray.add(highlightRects[i]);
                    textClean = textClean + ch;
                }
                // Advances for every non-newline character, kept or not, so a dropped character
                // still uses up its rectangle.
                i++;
            }
        }
        // Rectangles not claimed by any character are appended at the end.
        while (i < highlightRects.length)
        {
            lineArray.add(highlightRects[i++]);
        }
        editor.c = lineArray.toArray(new Rect[lineArray.size()]);
        // onChange runs before the text is rewritten below.
        if (onChange != null)
            onChange.run();

        // Only a text that lost characters is replaced.
        if (!textClean.equals(text))
        {
            final int selStart = editor.mEditText.getSelectionStart();
            final int selEnd = editor.mEditText.getSelectionEnd();
            editor.mEditText.setText(textClean);
            // Only a caret is restored; a range selection is not carried over to the new text.
            if (selStart == selEnd)
            {
                // The caret is clamped to the new length: a caret at 12 in text cleaned to 9
                // characters goes to 9.
                int i2 = selStart > textClean.length() ? textClean.length() : selStart;
                PDFFormTextEditor.a(editor, i2, i2);
            }
        }
    }

    final public PDFFormTextEditor editor;
    /**
     * Null until updateTextRects runs; run reads it.
     */
    public Rect[] highlightRects;
    /**
     * May be null; run checks before calling it.
     */
    final public Runnable onChange;
}
