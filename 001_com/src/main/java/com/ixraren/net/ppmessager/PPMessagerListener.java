package com.ixraren.net.ppmessager;

/**
 * Callbacks for one messager; PPMessagerFactory binds each PPMessagerImpl to exactly one listener.
 */
public interface PPMessagerListener {

    void onConnectionLost();

    void onLoginFailed(LoginError error);

    void onLogined();

    void onMessage(boolean is_master, String topic, String sender, byte[] message);
}
