package ru.melsario.lib_boardcontrol_demo;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText that reports each change of its selection (the text cursor) through
 * runnable_OnSelectionChanged.
 */
public class TEditText extends AppCompatEditText {

    /**
     * Run after every selection change once set; TextView already changes the selection while it
     * is built, before anyone can set this.
     */
    public Runnable runnable_OnSelectionChanged = null;

    public TEditText(Context context) {
        super(context);
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (runnable_OnSelectionChanged != null) {
            runnable_OnSelectionChanged.run();
        }
    }
}
