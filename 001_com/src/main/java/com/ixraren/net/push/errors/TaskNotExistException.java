package com.ixraren.net.push.errors;

/**
 * PushException subtype with no fields; distinguished from siblings by type.
 */
public class TaskNotExistException extends PushException {
}
