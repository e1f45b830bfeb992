/*
 * A text view that also serves as a ChainNode: it only stores the next node through getNext and
 * setNext and passes nothing along itself, and its three constructors match the usual TextView
 * ones.
 */
package com.cytefen.thinkride.logger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ChainNode;

public class LogView extends AppCompatTextView implements ChainNode {
    public ChainNode next;

    public LogView(Context context) {
        super(context);
    }

    public ChainNode getNext() {
        return next;
    }

    public void setNext(ChainNode node) {
        next = node;
    }

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
