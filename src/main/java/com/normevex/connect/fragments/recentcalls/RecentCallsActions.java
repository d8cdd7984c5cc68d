/*
 * Row actions for recent calls; RecentCallsFragment implements them and passes itself both to its
 * adapter and to RecentCallDetails.
 */
package com.normevex.connect.fragments.recentcalls;

import com.normevex.connect.webservices.orchestra.models.RecentCalls;

public interface RecentCallsActions {
    void openCallDetails(RecentCalls.Call callDetails);
    void openConversation(String number);
    void startCall(String number);
    void copyNumber(final String number);
    void startDirectCall(String number);
}
