/*
 * Messaging client contract: start with a client id, master flag and app credentials, then
 * publish, send, subscribe and unsubscribe topics. PPMessagerFactory pairs every instance with a
 * PPMessagerListener.
 */
package com.ixraren.net.ppmessager;

public interface PPMessager {

    void close();

    IConnectionManager getConnectionManager();

    boolean isLogined();

    boolean isOpen();

    void login();

    void publish(String topic, String clientid, int timeout, byte[] message);

    void publish(String topic, byte[] message);

    void send(String clientid, String topic, byte[] message);

    void start(String clientid, boolean as_master, String app, String appkey);

    void subscribe(String topic);

    void unsubscribe(String topic);
}
