/*
 * Stand-in for PJSUA2's invite session states (the SIP stack on the device): the states a call
 * goes through, with their numeric values. Used by the stand-in SIP service in net.gotev.sipservice.
 */
package org.pjsip.pjsua2;

public enum pjsip_inv_state {
    PJSIP_INV_STATE_NULL(0),
    PJSIP_INV_STATE_CALLING(1),
    PJSIP_INV_STATE_INCOMING(2),
    PJSIP_INV_STATE_EARLY(3),
    PJSIP_INV_STATE_CONNECTING(4),
    PJSIP_INV_STATE_CONFIRMED(5),
    PJSIP_INV_STATE_DISCONNECTED(6);

    private final int value;

    pjsip_inv_state(int value) {
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    public static pjsip_inv_state swigToEnum(int value) {
        for (pjsip_inv_state state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_inv_state.class + " with value " + value);
    }
}
