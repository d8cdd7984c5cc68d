// Stand-in for the app rating dialog library's listener: the host activity of an AppRatingDialog implements it.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    /** Positive button: the chosen number of stars (0 when none) and the comment ("" without comment input). */
    void onPositiveButtonClicked(int rate, String comment);

    /** Negative button. */
    void onNegativeButtonClicked();

    /** Neutral button. */
    void onNeutralButtonClicked();
}
