package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the PIN field of the pin-edittext-field library, which no registry here serves.
 * The app uses it as a plain EditText (text, input type, filters, text watcher), so this one is
 * an EditText and nothing more.
 */
public class LinePinField extends AppCompatEditText {
    public LinePinField(Context context) {
        super(context);
    }

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
