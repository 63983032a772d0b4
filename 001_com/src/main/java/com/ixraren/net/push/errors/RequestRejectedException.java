package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; matched by catch type, not message.
 */
public class RequestRejectedException extends PushException {
}
