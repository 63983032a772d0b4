package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; callers tell failures apart by type.
 */
public class NotAuthorizedException extends PushException {
}
