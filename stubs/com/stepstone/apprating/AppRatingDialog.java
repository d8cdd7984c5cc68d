// Stand-in for the app rating dialog library: a dialog built in code with a title, a description, a row of stars with the chosen star's note, an optional comment and buttons calling the host activity's listener (listener.RatingDialogListener).
package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;
import com.stepstone.apprating.preconditions.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class AppRatingDialog {
    private static final int DEFAULT_STARS = 5;

    private final Activity activity;
    private final RatingDialogListener listener;
    private final Builder data;
    private AlertDialog dialog;

    private AppRatingDialog(Activity activity, Builder data) {
        Preconditions.INSTANCE.checkArgument(activity instanceof RatingDialogListener,
                "%s must implement the rating listener", activity);
        this.activity = activity;
        this.listener = (RatingDialogListener) activity;
        this.data = data;
    }

    /** Shows the dialog. */
    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        // The dialog is built once and reused by this object; the real library shows a
        // DialogFragment, which the fragment manager restores after a configuration change,
        // whereas this dialog is not restored.
        dialog.show();
    }

    private AlertDialog build() {
        int padding = dp(24);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);

        TextView title = text(data.title, 20, data.titleTextColor);
        TextView description = text(data.description, 16, data.descriptionTextColor);
        layout.addView(title);
        layout.addView(description);

        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(data.noteDescriptions.isEmpty() ? DEFAULT_STARS : data.noteDescriptions.size());
        stars.setStepSize(1f);
        stars.setRating(data.defaultRating);
        if (data.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(activity.getColor(data.starColor)));
        }
        LinearLayout.LayoutParams starsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        starsParams.gravity = Gravity.CENTER_HORIZONTAL;
        starsParams.topMargin = dp(16);
        layout.addView(stars, starsParams);

        TextView note = text(note(data.defaultRating), 14, 0);
        note.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(note);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(note((int) rating)));

        EditText comment = null;
        if (data.commentInputEnabled) {
            comment = new EditText(activity);
            comment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // No hint or default comment is set; the real builder offers both.
            layout.addView(comment);
        }
        EditText commentInput = comment;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(data.cancelable);
        if (data.positiveButtonText != null) {
            builder.setPositiveButton(data.positiveButtonText, (d, which) -> listener.onPositiveButtonClicked(
                    (int) stars.getRating(), commentInput != null ? commentInput.getText().toString() : ""));
        }
        // Only positive and negative buttons are built; the real library also offers a neutral
        // button.
        if (data.negativeButtonText != null) {
            builder.setNegativeButton(data.negativeButtonText, (d, which) -> listener.onNegativeButtonClicked());
        }
        AlertDialog result = builder.create();
        result.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        return result;
    }

    private String note(int rating) {
        return rating >= 1 && rating <= data.noteDescriptions.size() ? data.noteDescriptions.get(rating - 1) : "";
    }

    private TextView text(String value, int sizeSp, int colorRes) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(sizeSp);
        if (colorRes != 0) {
            view.setTextColor(activity.getColor(colorRes));
        }
        view.setVisibility(value == null ? View.GONE : View.VISIBLE);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    public static final class Builder {
        private String positiveButtonText;
        private String negativeButtonText;
        private List<String> noteDescriptions = new ArrayList<>();
        private int defaultRating;
        private String title;
        private String description;
        private boolean commentInputEnabled = true;
        private int starColor;
        private int titleTextColor;
        private int descriptionTextColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        /** One note per star, the first for one star. */
        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = new ArrayList<>(notes);
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        public Builder setDescription(String text) {
            description = text;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        /** A colour resource id. */
        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        /** A colour resource id. */
        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        /** A colour resource id. */
        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean value) {
            canceledOnTouchOutside = value;
            return this;
        }

        /** The activity must implement listener.RatingDialogListener, which receives the button presses. */
        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
