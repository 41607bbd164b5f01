package com.dalrira.magicball.event;

/**
 * DialerTile stores inCall to decide whether a tap posts ForegroundEvent.
 */
public class CallStateEvent {
    public final boolean inCall;

    public CallStateEvent(boolean inCall) {
        this.inCall = inCall;
    }
}
