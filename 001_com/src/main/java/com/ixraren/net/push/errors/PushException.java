package com.ixraren.net.push.errors;

/**
 * Base of every failure a push task-control request reports.
 */
public class PushException extends Exception {
}
