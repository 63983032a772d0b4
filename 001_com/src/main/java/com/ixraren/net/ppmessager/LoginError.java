/*
 * Maps refusal codes to readable reasons, and falls back to a default for codes it does not know.
 */
package com.ixraren.net.ppmessager;

/**
 * CONNACK refusal codes 1 to 5, in code order.
 */
public enum LoginError {
    UnacceptableProtocolVersion,
    NotAuthorized,
    ServerUnavailable,
    ClientIdOccupied,
    ServerBusy;

    public static LoginError fromCode(int code) {
        // Code 3 gives values()[2], which is ServerUnavailable. Codes 0, 6 or any negative code
        // also give ServerUnavailable.
        return code >= 1 && code <= 5 ? values()[code - 1] : ServerUnavailable;
    }
}
