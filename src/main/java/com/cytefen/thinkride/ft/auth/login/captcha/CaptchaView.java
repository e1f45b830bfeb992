/*
 * An EditText that hides its own text and instead draws a row of boxes across its width, each
 * typed character centred in its box. Box count, spacing and colour come from XML attributes, and
 * the box count also caps input length through a filter. Whenever a change leaves the text exactly
 * full, it hides the keyboard and calls the listener. Cursor, long-press and text context-menu
 * actions are disabled.
 */
package com.cytefen.thinkride.ft.auth.login.captcha;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.SkinViewHelper;
import com.cytefen.thinkerride.R;

/**
 * Captcha input
 */
public class CaptchaView extends AppCompatEditText {
    public interface OnInputFinishedListener {
        /**
         * The listener receives the whole text and the box count.
         */
        void onInputFinished(CharSequence input, int length);
    }

    private OnInputFinishedListener inputFinishedListener;
    private int boxSpacing = 20;
    /**
     * onDraw captures this before making the text transparent, and drawCharacters paints with it.
     */
    private int textColor;
    private int maxLength;
    private int boxColor;

    /**
     * drawBoxes and drawCharacters share this rectangle as scratch space, and getTextBounds
     * overwrites it.
     */
    private final Rect boxRect = new Rect();

    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CaptchaView);
        // R.styleable.CaptchaView indices: 2 is box spacing (default 20 px), 1 is box count
        // (default 6), and 0 is box colour (default grey).
        boxSpacing = (int) typedArray.getDimension(R.styleable.CaptchaView_captchaBoxSpacing, 20.0F);
        maxLength = typedArray.getInteger(R.styleable.CaptchaView_captchaBoxCount, 6);
        boxColor = typedArray.getColor(R.styleable.CaptchaView_captchaBoxColor, Color.GRAY);
        typedArray.recycle();

        // The filter and the box count share one value, so typing stops at the last box.
        setMaxLength(maxLength);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.inputFinishedListener = listener;
    }

    private void setMaxLength(int maxLength) {
        // A negative count installs an empty filter array, removing any filters set earlier. Zero
        // or more installs one LengthFilter.
        if (maxLength >= 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            setFilters(FilterArray);
        } else {
            setFilters(new InputFilter[0]);
        }
    }

    private void drawBoxes(Canvas canvas) {
        // Example: width 600, spacing 20, 6 boxes gives (600 - 100) / 6 = 83. The integer division
        // leaves spare pixels at the right.
        int boxWidth = (getMeasuredWidth() - boxSpacing * (maxLength - 1)) / maxLength;
        int boxHeight = getMeasuredHeight();

        boxRect.left = 0;
        boxRect.top = 0;
        boxRect.right = boxWidth;
        boxRect.bottom = boxHeight;

        // restoreToCount to this value undoes every save and translation made in the loop below.
        int currentState = canvas.getSaveCount();
        Paint boxPaint = new Paint();
        boxPaint.setColor(boxColor);
        canvas.save();
        int dx;
        // Each pass draws at the current origin, then shifts right by box width plus spacing (83 +
        // 20 = 103 in the example).
        for (int i = 0; i < maxLength; i++) {
            dx = boxRect.right + boxSpacing;
            canvas.drawRect(boxRect, boxPaint);
            canvas.save();
            canvas.translate(dx, 0);
        }
        canvas.restoreToCount(currentState);
        canvas.translate(0, 0);

        // This moves boxRect to the slot after the last character. With 2 characters: left = 2*83
        // + 2*20 = 206 and right = 289.
        int indexToClear = Math.max(0, getEditableText().length());
        boxRect.left = indexToClear * boxWidth + indexToClear * boxSpacing;
        boxRect.right = boxRect.left + boxWidth;
    }

    private void drawCharacters(Canvas canvas) {
        int boxWidth = (getMeasuredWidth() - boxSpacing * (maxLength - 1)) / maxLength;
        int currentState = canvas.getSaveCount();
        canvas.translate(0, 0);
        int length = getEditableText().length();
        // Every character is drawn in the skin helper's typeface 0.
        Typeface typeface = SkinViewHelper.from(getContext()).getTypeface(0);
        for (int i = 0; i < length; i++) {
            String value = String.valueOf(getEditableText().charAt(i));
            TextPaint textPaint = getPaint();
            textPaint.setColor(textColor);
            // Writing the glyph bounds into boxRect gives the offsets used to centre the
            // character.
            textPaint.getTextBounds(value, 0, 1, boxRect);
            textPaint.setTypeface(typeface);
            // This is the box centre: i = 1 gives 83 + 20 + 41 = 144. Subtracting the glyph's
            // centre x centres the glyph there.
            int dx = i * boxWidth + i * boxSpacing + boxWidth / 2;
            float xPos = dx - boxRect.centerX();
            // Adding half the glyph height to half the canvas height puts the baseline so the
            // glyph sits vertically centred.
            float yPos = canvas.getHeight() / 2 + boxRect.height() / 2;
            canvas.drawText(value, xPos, yPos, textPaint);
        }
        canvas.restoreToCount(currentState);
    }

    /**
     * 关闭软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//软键盘隐藏标记
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is made transparent only while super.onDraw runs, so the editor keeps its input
        // behaviour but paints no characters. The colour is restored before the boxes and
        // characters are drawn.
        textColor = getCurrentTextColor();
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        setTextColor(textColor);
        drawBoxes(canvas);
        drawCharacters(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A change that reaches full length, by typing or setText, fires this. Clearing with
        // setText("") does not, because the length is then 0.
        if (getEditableText().length() == maxLength) {
            hideKeyboard();
            if (inputFinishedListener != null)
                inputFinishedListener.onInputFinished(getEditableText().toString(), maxLength);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false for every id blocks cut, copy, paste and other menu actions.
        return false;
    }
}
