package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; callers branch on its type.
 */
public class ServiceUnreachableException extends PushException {
}
