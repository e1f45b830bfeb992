/*
 * Paints a span in span_tv_color, looked up through its activity field.
 */
package com.cytefen.thinkride.ft.auth.login;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.cytefen.thinkerride.R;

/**
 * Span drawn in the link colour without an underline
 */
class RegClickableSpan extends UnderlineSpan {
    /**
     * This is dereferenced on every draw, so it must be assigned first.
     */
    public LoginActivity activity;

    @Override
    public void updateDrawState(TextPaint ds) {
        // The order matters here: setUnderlineText(false) overrides what super applied.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.span_tv_color));
        ds.setUnderlineText(false);
    }
}
