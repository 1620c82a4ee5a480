/*
 * Builds the whole layout in code. The constructor adds every part to one vertical column, all
 * hidden, and Builder.create or the button setters then fill in and show only the parts that were
 * asked for. The parts are package fields so Builder can reach them directly. The button bar
 * appears only once a button is set, and only while buttonsVisible is true; create copies that
 * flag from the builder before it sets the positive button. The cancel and outside-touch rules are
 * applied last.
 */
package com.meltavex.teach.android.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The app's dialog: an optional title, a message, an input field or a list of items, and one or
 * two buttons. A button without a listener just dismisses the dialog; a tapped item dismisses it
 * and then reaches the listener. Built with {@link Builder}; buttons are set on the dialog.
 */
public class TeachDialog extends Dialog {
    /**
     * Package-private views, added top to bottom in this order, so Builder.create can fill them
     * without getters.
     */
    final TextView titleView;
    final TextView messageView;
    final EditText editText;
    final ListView listView;
    final LinearLayout buttonBar;
    final Button negativeButton;
    final Button positiveButton;
    /**
     * Read by showButton when a button is shown, so it must be set before the buttons are.
     * Changing it later does not hide a bar that is already shown.
     */
    boolean buttonsVisible = true;

    public TeachDialog(Context context) {
        this(context, 0);
    }

    /** A theme below 0x01000000 (an AlertDialog theme number such as 3) means the default one. */
    public TeachDialog(Context context, int theme) {
        super(context, theme >= 0x01000000 ? theme : 0);
        // Must come before setContentView, because the platform accepts window features only
        // before content is added. The dialog draws its own title view instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp of padding on every side, converted to pixels for this screen.
        int pad = dp(context, 16.0F);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = addGone(root, new TextView(context));
        messageView = addGone(root, new TextView(context));
        editText = addGone(root, new EditText(context));
        editText.setId(com.meltavex.teach.android.R.id.teach_dialog_edit_text);   // so steps can type into it
        listView = addGone(root, new ListView(context));
        buttonBar = addGone(root, new LinearLayout(context));
        negativeButton = addButton(buttonBar, new Button(context));
        positiveButton = addButton(buttonBar, new Button(context));
        // Fixed width of 300 dp, with the height wrapping the visible parts.
        setContentView(root, new ViewGroup.LayoutParams(dp(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Every part starts GONE, so an unused title, message, input or list takes no space. Each part
     * fills the width.
     */
    private static <V extends View> V addGone(LinearLayout parent, V view) {
        view.setVisibility(View.GONE);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Zero width with weight 1 shares the bar equally between the visible buttons, so a button
     * shown alone spans the whole bar.
     */
    private static Button addButton(LinearLayout bar, Button button) {
        button.setVisibility(View.GONE);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        return button;
    }

    /**
     * Shows the button and its bar and sets its click handler, replacing any earlier one. With a
     * null listener a tap dismisses the dialog. With a listener only the listener runs, so a
     * positive listener must dismiss the dialog itself if it should close.
     */
    private void showButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(buttonsVisible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty hides the title row, so a dialog without a title loses that space too.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        showButton(positiveButton, text, listener);
    }

    /** The negative (cancel) button closes the dialog after its listener: its callers never dismiss there. */
    public void setNegativeButton(String text, final View.OnClickListener listener) {
        // Always hands showButton a non-null wrapper, so showButton's dismiss-on-null path is
        // never taken here, and dismiss runs after the listener in every case.
        showButton(negativeButton, text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    /** One button across the bar. */
    public void setSingleButton(String text, View.OnClickListener listener) {
        // Hides a negative button that may already be shown; with weight 1 the positive button
        // then fills the bar.
        negativeButton.setVisibility(View.GONE);
        setPositiveButton(text, listener);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns whatever has been typed, or the starting text from the builder; it is empty when
     * nothing was set.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public String getEditTextContent() {
        return getInputText();
    }

    /**
     * Collects settings through chained setters and applies them only in create, so the order of
     * the setter calls does not matter. The many alias setters all route to the same few fields.
     */
    public static class Builder {
        private final Context context;
        private final int theme;
        private CharSequence title;
        private CharSequence message;
        private String[] items;
        private AdapterView.OnItemClickListener itemListener;
        private boolean hasEditText;
        private String hint;
        private String text;
        private int hintId;
        private int inputType;
        private int background;
        /**
         * 0 or less means no length limit.
         */
        private int maxLength;
        /**
         * By default the dialog can be cancelled with back and with a touch outside.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        /**
         * False skips setTitle entirely, so the title row stays hidden even when a title is set.
         */
        private boolean titleVisible = true;
        private boolean buttonsVisible = true;
        private String positiveText;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // Resolved to a string at once, using the builder's context.
            return setTitle(context.getString(titleId));
        }

        public Builder setTitleRes(int titleId) {
            return setTitle(titleId);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public Builder setMessageRes(int messageId) {
            return setMessage(messageId);
        }

        public Builder setMessageId(int messageId) {
            return setMessage(messageId);
        }

        public Builder setMessageResource(int messageId) {
            return setMessage(messageId);
        }

        public Builder setMessageText(String message) {
            return setMessage(message);
        }

        /** A list of items; a tap dismisses the dialog and then calls the listener. */
        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        /**
         * An input field: hint (or hintId when not 0), starting text, input type and background
         * drawable (0 for none).
         */
        public Builder setEditText(String hint, String text, int hintId, int inputType, int background) {
            this.hasEditText = true;
            this.hint = hint;
            this.text = text;
            this.hintId = hintId;
            this.inputType = inputType;
            this.background = background;
            return this;
        }

        public Builder setInput(String hint, String text, int hintId, int inputType, int background) {
            return setEditText(hint, text, hintId, inputType, background);
        }

        public Builder addEditText(String hint, String text, int hintId, int inputType, int background) {
            return setEditText(hint, text, hintId, inputType, background);
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setInputMaxLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        public Builder setEditTextMaxLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        public Builder setMaxInputLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        public Builder setEditMaxLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTitleVisible(boolean visible) {
            this.titleVisible = visible;
            return this;
        }

        public Builder setButtonsVisible(boolean visible) {
            this.buttonsVisible = visible;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public TeachDialog create() {
            // Makes a fresh dialog on every call, so one builder can produce several identical
            // dialogs.
            final TeachDialog dialog = new TeachDialog(context, theme);
            if (titleVisible) {
                dialog.setTitle(title);
            }
            // Null or empty leaves the message row hidden.
            if (!TextUtils.isEmpty(message)) {
                dialog.messageView.setText(message);
                dialog.messageView.setVisibility(View.VISIBLE);
            }
            if (hasEditText) {
                EditText et = dialog.editText;
                et.setVisibility(View.VISIBLE);
                // A hint resource takes precedence over the hint string.
                if (hintId != 0) {
                    et.setHint(hintId);
                } else {
                    et.setHint(hint);
                }
                // 0 keeps the EditText's default input type.
                if (inputType != 0) {
                    et.setInputType(inputType);
                }
                if (background != 0) {
                    et.setBackgroundResource(background);
                }
                if (maxLength > 0) {
                    // Replaces any existing filters on the field with a single length limit.
                    et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                }
                // Set after the filter, so a starting text longer than maxLength is cut to fit;
                // for example, maxLength 4 with text "123456" leaves "1234".
                et.setText(text);
            }
            if (items != null) {
                dialog.listView.setVisibility(View.VISIBLE);
                dialog.listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
                // Reads itemListener from the builder at tap time, so the builder stays reachable
                // for as long as the dialog lives.
                dialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The dialog is dismissed first, and only then does the listener get the
                        // tapped position.
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
            }
            // Copied before setPositiveButton so that showButton sees the builder's choice when it
            // decides whether the bar is visible.
            dialog.buttonsVisible = buttonsVisible;
            // Without positive text no button is shown here, and the bar stays hidden until a
            // button is set on the dialog.
            if (positiveText != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }
            dialog.setCancelable(cancelable);
            // A dialog that cannot be cancelled never cancels on an outside touch either, whatever
            // the builder says.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
            return dialog;
        }

        public TeachDialog build() {
            return create();
        }
    }

    static int dp(Context context, float dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. For example, 16
        // dp at density 2.0 is 32.5, which truncates to 32, while 15 dp at 1.5 is 22.5 + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
