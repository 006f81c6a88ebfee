package com.elnevel.mengene.library;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the support screen.
 */
public class SSTextView extends AppCompatTextView {
    public SSTextView(Context context) {
        super(context);
    }
}
