/*
 * Stand-in for the com.jkb.vcedittext VerificationCodeEditText library, which no registry here
 * serves. Own code written from the app's calls: a digits-only text field that takes a code of a
 * fixed length (4, the length the screens wait for).
 */
package com.jkb.vcedittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class VerificationCodeEditText extends AppCompatEditText {

    /**
     * The length is fixed here; the library reads it from its figures attribute and draws one cell
     * per digit.
     */
    private static final int CODE_LENGTH = 4;

    public VerificationCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(CODE_LENGTH)});
    }
}
