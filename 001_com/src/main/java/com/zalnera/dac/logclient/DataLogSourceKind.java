/*
 * Labels a log source as either Normal or RealtimeOnline.
 */
package com.zalnera.dac.logclient;

public enum DataLogSourceKind {
    Normal,
    RealtimeOnline
}
