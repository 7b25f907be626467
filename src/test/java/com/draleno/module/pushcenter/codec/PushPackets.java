package com.draleno.module.pushcenter.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Builds push packets as the push server sends them: header, then gzip content XORed with 0x55,
 * all in Base64.
 */
public class PushPackets {

    public static String encode(long guid, String content) {
        return encode(guid, content, content.getBytes().length, null);
    }

    /** declaredLength and crc (null: the real one) let a test break the header */
    public static String encode(long guid, String content, long declaredLength, Long crc) {
        try {
            byte[] plain = content.getBytes();
            CRC32 crc32 = new CRC32();
            crc32.update(plain);
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(plain);
            }
            byte[] body = zipped.toByteArray();
            ByteBuffer packet = ByteBuffer.allocate(36 + body.length);
            packet.putInt(1).putLong(guid).putInt(1).putInt(0).putLong(declaredLength)
                    .putLong(crc == null ? crc32.getValue() : crc);
            for (byte b : body) {
                packet.put((byte) (b ^ 0x55));
            }
            return Base64.encodeToString(packet.array(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
