// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the served 0.9 build sits on
// the pre-AndroidX support library, whose resources clash with AndroidX's when linked into the app.
// Built on the platform AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Builds the dialog on the platform AlertDialog: Builder collects the options, and show() turns
 * them into one AlertDialog with a message, a list, an EditText and buttons wired to the builder's
 * callbacks. Only what the builder sets is carried over.
 */
public class MaterialDialog {
    private final AlertDialog dialog;
    private final EditText input;

    private MaterialDialog(Builder builder) {
        AlertDialog.Builder platform = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setIcon(builder.icon)
                .setCancelable(builder.cancelable);
        if (builder.content != null) {
            platform.setMessage(builder.content);
        }
        if (builder.items != null) {
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(builder.context,
                    android.R.layout.simple_list_item_1, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (builder.itemsColor != 0) {
                        view.setTextColor(builder.itemsColor);
                    }
                    view.setGravity(builder.itemsGravity.gravity);
                    return view;
                }
            };
            platform.setAdapter(adapter, (d, which) -> {
                if (builder.listCallback != null) {
                    // The item view is always passed as null here, unlike material-dialogs, which
                    // hands the callback the clicked row.
                    builder.listCallback.onSelection(this, null, which, builder.items[which]);
                }
            });
        }
        if (builder.inputCallback != null) {
            input = new EditText(builder.context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            if (builder.inputType != -1) {
                input.setInputType(builder.inputType);
            }
            if (builder.alwaysCallInputCallback) {
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        builder.inputCallback.onInput(MaterialDialog.this, s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            if (!builder.allowEmptyInput) {
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        MaterialDialog.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            platform.setView(input);
        } else {
            input = null;
        }
        if (builder.positiveText != null) {
            platform.setPositiveButton(builder.positiveText, (d, which) -> {
                if (input != null && !builder.alwaysCallInputCallback) {
                    builder.inputCallback.onInput(this, input.getText());
                }
                if (builder.buttonCallback != null) {
                    builder.buttonCallback.onPositive(this);
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            // No listener is attached, so the negative button only closes the dialog and no
            // callback hears of it.
            platform.setNegativeButton(builder.negativeText, null);
        }
        dialog = platform.create();
        dialog.setOnShowListener(d -> {
            if (builder.positiveColor != 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.positiveColor);
            }
            if (input != null && !builder.allowEmptyInput) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(input.length() > 0);
            }
        });
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Only onPositive exists and is called here; the material-dialogs ButtonCallback also has
     * onNegative, onNeutral and onAny.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private Drawable icon;
        private CharSequence[] items;
        private int itemsColor;
        private GravityEnum itemsGravity = GravityEnum.START;
        private ListCallback listCallback;
        private int inputType = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private InputCallback inputCallback;
        private boolean allowEmptyInput = true;
        private boolean alwaysCallInputCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveColor;
        private SingleButtonCallback onPositive;
        private ButtonCallback buttonCallback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder itemsGravity(GravityEnum gravity) {
            this.itemsGravity = gravity;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder inputType(int type) {
            this.inputType = type;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder alwaysCallInputCallback() {
            this.alwaysCallInputCallback = true;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.dialog.show();
            return dialog;
        }
    }
}
