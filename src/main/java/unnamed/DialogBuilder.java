/*
 * Wraps AlertDialog.Builder with chained setters. Each AlertDialog button click is adapted into
 * the app's single-argument listener, and a null listener leaves only the closing behaviour. build
 * only creates the dialog, so the caller must still call show.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds the app's two-button tip dialogs: a title, an optional message, a confirm button and a
 * cancel button. A button listener gets the button that was pressed; either button closes the
 * dialog.
 */
public class DialogBuilder {

    /**
     * Both listener interfaces have the same shape; setCancelButton takes a PositiveListener and
     * setConfirmButton a NegativeListener.
     */
    public interface PositiveListener {
        void onClick(View view);
    }

    public interface NegativeListener {
        void onClick(View view);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        /**
         * Public, so callers can set anything else on the platform builder before build.
         */
        public final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setConfirmButton(String text, final NegativeListener listener) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // which is DialogInterface.BUTTON_POSITIVE here, and getButton turns it
                        // into the pressed Button view.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
            return this;
        }

        public Builder setCancelButton(String text) {
            // A cancel button with no listener still closes the dialog.
            return setCancelButton(text, null);
        }

        public Builder setCancelButton(String text, final PositiveListener listener) {
            builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            });
            return this;
        }

        public Dialog build() {
            // Each call creates a new dialog from the same settings and does not show it.
            return builder.create();
        }
    }
}
