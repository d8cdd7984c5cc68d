// Stand-in for the app rating dialog library's listener: the host activity of an AppRatingDialog implements it.
package com.stepstone.apprating.f;

public interface b_2 {
    /** Positive button: the chosen number of stars (0 when none) and the comment ("" without comment input). */
    void a(int rate, String comment);

    /** Negative button. */
    void c();

    /** Neutral button. */
    void h();
}
