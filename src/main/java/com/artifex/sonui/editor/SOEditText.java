/*
 * An EditText that forwards selection and text changes to one listener each. It also wraps
 * editor-action listeners so they receive the view typed as SOEditText.
 */
package com.artifex.sonui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class SOEditText extends EditText
{
    public SOEditText(Context context) {
        super(context);
    }

    public SOEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SOEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SOEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each field holds a single listener, null until set; setting it again replaces the previous
     * one.
     */
    public SOEditTextOnSelectionChangeListener selectionListener = null;
    public SOEditTextOnTextChangeListener textListener = null;

    /**
     * Forwards every selection change, with start and end offsets, only when a listener is set.
     */
    public void onSelectionChanged(int selStart, int selEnd)
    {
        if (selectionListener != null)
            selectionListener.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Only the full current text is passed on; the start and length arguments are dropped.
     */
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        if (textListener != null)
            textListener.onTextChanged(text);
    }

    public void setOnEditorActionListener(final SOEditTextOnEditorActionListener listener)
    {
        // The cast holds because the framework passes this view as v; the listener's return value
        // decides whether the action counts as handled.
        super.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return listener.onEditorAction((SOEditText)v, actionId, event);
            }
        });
    }

    public void setOnSelectionChangeListener(SOEditTextOnSelectionChangeListener listener)
    {
        selectionListener = listener;
    }

    public void setOnTextChangeListener(SOEditTextOnTextChangeListener listener)
    {
        textListener = listener;
    }
}
