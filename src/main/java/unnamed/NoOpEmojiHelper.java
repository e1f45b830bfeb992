/*
 * Implements EmojiProvider with fixed empty answers: a null drawable, zero for every width, height
 * and span length, and false for every emoji or whitespace check. Callers get these results
 * without any lookup.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class NoOpEmojiHelper implements EmojiProvider {
    @Override
    public Drawable getDrawable(CharSequence text) {
        return null;
    }

    @Override
    public int getWidth(int unicode) {
        return 0;
    }

    @Override
    public int getCharWidth(char unicode) {
        return 0;
    }

    @Override
    public int getTextWidth(CharSequence text) {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean isEmoji(int unicode) {
        return false;
    }

    @Override
    public int getSpanLength(int index, int size) {
        return 0;
    }

    @Override
    public boolean isWhitespace(char c) {
        return false;
    }
}
