package com.evam.utils.model.domain;

import java.nio.charset.StandardCharsets;

import net.openhft.lang.io.Bytes;

/**
 * Strings in marshalled events and responses: an int length (-1 for null), then the UTF-8 bytes.
 * lang's own writeUTF fails on Java 9 and later.
 */
final class MarshalledStrings {

    private MarshalledStrings() {
    }

    static int size(String value) {
        // Counts UTF-8 bytes, not chars: "é" is one char but 4 + 2 = 6 bytes.
        return 4 + (value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length);
    }

    static void write(Bytes bytes, String value) {
        if (value == null) {
            // -1 keeps null apart from the empty string, which is written as length 0.
            bytes.writeInt(-1);
            return;
        }
        byte[] encoded = value.getBytes(StandardCharsets.UTF_8);
        bytes.writeInt(encoded.length);
        bytes.write(encoded);
    }

    static String read(Bytes bytes) {
        int length = bytes.readInt();
        // Any negative length reads as null.
        if (length < 0) {
            return null;
        }
        byte[] encoded = new byte[length];
        // Fills the whole array or throws.
        bytes.readFully(encoded);
        return new String(encoded, StandardCharsets.UTF_8);
    }
}
