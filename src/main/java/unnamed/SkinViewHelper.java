/*
 * Holds one shared pair of text faces and applies them to views. from() builds the pair on its
 * first call with a non-null context and returns that same instance afterwards; the context is
 * only checked for null, never kept, so every caller shares one helper. useTitleFont and
 * useBodyFont set the face only on TextView instances, which include buttons and edit texts, and
 * leave any other view untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * The app's two text faces: the title face (headings, tips, buttons, values) and the body face
 * (inputs, secondary text). from() gives null when there is no context yet (a fragment before it
 * is attached).
 */
public class SkinViewHelper {
    /**
     * Created by from() on its first call with a non-null context; stays null until then.
     */
    private static SkinViewHelper instance;

    public final Typeface titleTypeface;
    public final Typeface bodyTypeface;

    public SkinViewHelper(Typeface titleTypeface, Typeface bodyTypeface) {
        this.titleTypeface = titleTypeface;
        this.bodyTypeface = bodyTypeface;
    }

    public static SkinViewHelper from(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new SkinViewHelper(Typeface.create("sans-serif-medium", Typeface.NORMAL),
                    Typeface.create("sans-serif", Typeface.NORMAL));
        }
        return instance;
    }

    /**
     * 0 is the title face, any other index the body face.
     */
    public Typeface getTypeface(int index) {
        return index == 0 ? titleTypeface : bodyTypeface;
    }

    public void useTitleFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(titleTypeface);
        }
    }

    public void useBodyFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(bodyTypeface);
        }
    }
}
