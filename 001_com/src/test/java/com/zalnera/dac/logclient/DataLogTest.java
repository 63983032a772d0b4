/*
 * Checks DataLog.getLogUrl against its encoding rebuilt by hand: the meta pairs and then the item
 * pairs are joined as k=v&..., turned into UTF-8 bytes, shifted by the source key and
 * Base64-encoded.
 */
package com.zalnera.dac.logclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.Base64;
import java.util.Map;

public class DataLogTest {

    @Test
    @SuppressWarnings("unchecked")
    public void logUrlCarriesItemsKeyAddedAndBase64Encoded() {
        Map.Entry<String, String>[] meta = new Map.Entry[]{
                new SimpleEntry<>("Action", "0"), new SimpleEntry<>("A", "C")};
        Map.Entry<String, String>[] items = new Map.Entry[]{
                new SimpleEntry<>("F", "dev 1"), new SimpleEntry<>("X", "a&b=c%d"), new SimpleEntry<>("TV", "版本2")};

        String url = new DataLog(DataLogSource.PPBbsApp).getLogUrl(meta, items, "zalnera");

        // documented scheme: k=v&... (only values holding % & = are URL-encoded), UTF-8, + key bytes, Base64
        byte[] data = "Action=0&A=C&F=dev 1&X=a%26b%3Dc%25d&TV=版本2".getBytes(StandardCharsets.UTF_8);
        byte[] key = DataLogSource.PPBbsApp.getKeyBytes();
        // Byte addition wraps modulo 256 and the key repeats, since byte i uses key[i %
        // key.length]; with a 4-byte key, byte 5 uses key[1].
        for (int i = 0; i < data.length; i++) {
            data[i] += key[i % key.length];
        }
        assertEquals("http://forum.datalog.example/1.html?" + Base64.getEncoder().encodeToString(data), url);
    }
}
