/*
 * Holds one shared constant: two weeks in seconds, 14 × 86,400 = 1,209,600.
 */
package com.normevex.connect;

import java.util.concurrent.TimeUnit;

public interface CallTimeConstants {
    int twoWeeksInSeconds = (int) TimeUnit.DAYS.toSeconds(14L);
}
