package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; identified only by its class.
 */
public class ServiceInternalErrorException extends PushException {
}
