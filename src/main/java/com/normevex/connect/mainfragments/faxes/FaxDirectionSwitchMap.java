/*
 * Gives each FaxDirection ordinal a case number: INBOUND is 1 and OUTBOUND is 2. Any other
 * constant keeps the array's default of 0.
 */
package com.normevex.connect.mainfragments.faxes;

import com.normevex.connect.webservices.orchestra.models.Faxes;

public final class FaxDirectionSwitchMap {
    // Switch index for each fax direction
    public static final int[] $EnumSwitchMapping$0 = new int[Faxes.FaxDirection.values().length];

    static {
        $EnumSwitchMapping$0[Faxes.FaxDirection.INBOUND.ordinal()] = 1;
        $EnumSwitchMapping$0[Faxes.FaxDirection.OUTBOUND.ordinal()] = 2;
    }
}
