/*
 * Callers ask per code point as int or per UTF-16 unit as char, and one height serves all emoji.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tells a text view which characters are emoji and how big they draw.
 */
public interface EmojiProvider {
    Drawable getDrawable(CharSequence text);

    int getWidth(int unicode);

    int getCharWidth(char unicode);

    int getTextWidth(CharSequence text);

    int getHeight();

    boolean isEmoji(int unicode);

    int getSpanLength(int index, int size);

    boolean isWhitespace(char c);
}
