package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; the catch type tells the failure.
 */
public class MasterPrivilegeNeededException extends PushException {
}
