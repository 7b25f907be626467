/*
 * Turns an encoded push payload string into a PushRawData. PushDataDecoder converts the string to
 * bytes, fixed byte ranges give big-endian header fields, and the remaining tail is XOR-unmasked
 * and then gunzipped into text. verifyContent repeats that content path and accepts the payload
 * only when the gunzipped size equals the header length and its CRC32 equals the header check
 * number. Every method is static and shares only the public range arrays, so changing an array
 * alters every later parse.
 */
package com.draleno.module.pushcenter.codec;

import com.draleno.module.pushcenter.message.PushRawData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiPushParser {
    private static final Logger logger = LoggerFactory.getLogger("MultiPushParser");

    // Byte ranges [start, end) of each field in a decoded push packet; the content runs to the end.
    public static int[] versionRange = new int[]{0, 4};
    public static int[] guidRange = new int[]{4, 12};
    public static int[] typeRange = new int[]{12, 16};
    public static int[] formatRange = new int[]{16, 20};
    public static int[] lengthRange = new int[]{20, 28};
    public static int[] checkNumRange = new int[]{28, 36};
    /**
     * The -1 end is only a marker: parseContent and verifyContent pass bytes.length as the end, so
     * the content is everything after byte 36.
     */
    public static int[] contentRange = new int[]{36, -1};

    /**
     * Reads the first four bytes big-endian with each byte masked to unsigned, so {0,0,1,2} gives
     * 258. The array needs at least four bytes, which copyRange always supplies for the header
     * ranges.
     */
    public static int bytesToInt(byte[] buf) {
        int b = (((buf[0] & 0xff) << 24) | ((buf[1] & 0xff) << 16) | ((buf[2] & 0xff) << 8) | (buf[3] & 0xff));
        return b;
    }

    /**
     * Shifts in eight bytes big-endian, so {0,0,0,0,0,0,1,0} gives 256. Eight bytes fill the long
     * exactly, so no masking of the result is needed.
     */
    public static long bytesToLong(byte[] buf) {
        long b = 0x00;
        for (int i = 0; i < 8; i++) {
            b = (b << 8) | (buf[i] & 0xff);
        }
        return b;
    }

    /**
     * Only decodes the fields and does no integrity check, so call verifyContent separately. A
     * payload shorter than 36 bytes still parses, because copyRange pads the missing bytes with
     * zeros.
     */
    public static PushRawData parseRawData(String str) {
        byte[] bytes = PushDataDecoder.decode(str);
        PushRawData rawData = new PushRawData();
        rawData.setVersion(parseVersion(bytes));
        rawData.setGuid(parseGuid(bytes));
        rawData.setType(parseType(bytes));
        rawData.setFormat(parseFormat(bytes));
        rawData.setLength(parseLength(bytes));
        rawData.setCheckNum(parseCheckNum(bytes));
        rawData.setContent(parseContent(bytes));
        return rawData;
    }

    public static int parseVersion(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, versionRange[0], versionRange[1]);
        return bytesToInt(subBytes);
    }

    public static long parseGuid(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, guidRange[0], guidRange[1]);
        return bytesToLong(subBytes);
    }

    public static int parseType(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, typeRange[0], typeRange[1]);
        return bytesToInt(subBytes);
    }

    public static int parseFormat(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, formatRange[0], formatRange[1]);
        return bytesToInt(subBytes);
    }

    public static long parseLength(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, lengthRange[0], lengthRange[1]);
        return bytesToLong(subBytes);
    }

    public static long parseCheckNum(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, checkNumRange[0], checkNumRange[1]);
        return bytesToLong(subBytes);
    }

    /**
     * The header length caps decompression. If gunzip fails or the output would exceed that
     * length, the content is null. Text is built with the platform default charset.
     */
    public static String parseContent(byte[] bytes) {
        byte[] subBytes = copyRange(bytes, contentRange[0], bytes.length);
        byte[] xorDecodeBytes = xorDecode(subBytes);
        byte[] gunzipBytes = gunzip(xorDecodeBytes, parseLength(bytes));
        return gunzipBytes == null ? null : new String(gunzipBytes);
    }

    /**
     * Decodes the string independently of parseRawData, so a caller that does both decodes it
     * twice.
     */
    public static boolean verifyContent(String pushJson) {
        boolean ret = false;
        byte[] bytes = PushDataDecoder.decode(pushJson);

        long length = parseLength(bytes);
        long checkNum = parseCheckNum(bytes);

        byte[] contentGzipByte = copyRange(bytes, contentRange[0], bytes.length);
        byte[] afterXor = xorDecode(contentGzipByte);
        byte[] afterGzip = gunzip(afterXor, length);

        // Logs the whole payload at error level on every call.
        logger.error("parsePushContent pushJson " + pushJson);
        logger.error("parsePushContent length " + length + ", contentGzipByte " + contentGzipByte + ", checkNum " + checkNum + ", afterGzip " + afterGzip);

        if (afterGzip != null) {
            CRC32 crc32 = new CRC32();
            crc32.update(afterGzip);
            long crc32Value = crc32.getValue();
            // Both checks are needed. The length check rejects truncated output, and the CRC32
            // check rejects same-length output with altered bytes.
            if (length == afterGzip.length && checkNum == crc32Value) {
                logger.error("1 parsePushContent crc32 true");
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Indices outside the source are skipped and left as zero instead of throwing, and end < start
     * yields an empty array. Example: from a 30-byte array, range 28..36 gives two real bytes
     * followed by six zeros.
     */
    public static byte[] copyRange(byte[] bytes, int start, int end) {
        byte[] subBytes = new byte[Math.max(0, end - start)];
        for (int i = 0; i < subBytes.length; i++) {
            int index = start + i;
            if (index < 0 || index >= bytes.length) {
                continue;
            }
            subBytes[i] = bytes[index];
        }
        return subBytes;
    }

    /**
     * The int constant is cast back to byte, so only its low eight bits affect each output byte.
     * Applying the same XOR twice restores the input.
     */
    public static byte[] xorDecode(byte[] bytes) {
        byte[] afterXor = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            afterXor[i] = (byte) (bytes[i] ^ 0x55555555);
        }
        return afterXor;
    }

    /**
     * Overload with no effective size cap.
     */
    public static byte[] gunzip(byte[] bytes) {
        return gunzip(bytes, Long.MAX_VALUE);
    }

    /**
     * Reads in 1024-byte chunks and returns null on any exception or when the next chunk would
     * push the total past maxLength. Example: with maxLength 1500, a first read of 1024 bytes is
     * kept, and a second read of 1024 would make 2048, so it stops and returns null.
     */
    private static byte[] gunzip(byte[] bytes, long maxLength) {
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        byte[] b = null;
        try {
            in = new ByteArrayInputStream(bytes);
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            out = new ByteArrayOutputStream();
            boolean tooLarge = false;
            while ((offset = ginzip.read(buffer, 0, buffer.length)) != -1) {
                // Widening to long keeps the sum from overflowing int when maxLength is
                // Long.MAX_VALUE.
                if ((long) out.size() + offset > maxLength) {
                    tooLarge = true;
                    break;
                }
                out.write(buffer, 0, offset);
            }
            if (tooLarge) {
                logger.error("unGZip content exceeds length " + maxLength);
            } else {
                b = out.toByteArray();
            }
            logger.error("unGZip b " + b);
            out.flush();
            out.close();
            ginzip.close();
            in.close();

        } catch (Exception e) {
            logger.error("unGZip Exception " + e);
        }
        return b;
    }
}
