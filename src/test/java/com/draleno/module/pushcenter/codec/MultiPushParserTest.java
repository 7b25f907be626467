/*
 * Round-trips packets built by PushPackets through MultiPushParser. A well-formed packet must pass
 * verifyContent, and parseRawData must return its guid, version 1 and the original text. A packet
 * fails verification if it has a wrong checksum, declares a length one byte short of its content,
 * or is not Base64 at all.
 */
package com.draleno.module.pushcenter.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draleno.module.pushcenter.message.PushRawData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiPushParserTest {
    private static final String CONTENT = "{\"messageType\":\"systemMessage\",\"notifyContent\":\"你好\"}";

    @Test
    public void packetDecodesToItsGuidAndContent() {
        String packet = PushPackets.encode(4242L, CONTENT);

        assertTrue(MultiPushParser.verifyContent(packet));
        PushRawData data = MultiPushParser.parseRawData(packet);
        assertEquals(4242L, data.getGuid());
        assertEquals(1, data.getVersion());
        assertEquals(CONTENT, data.getContent());
    }

    @Test
    public void packetsThatDoNotCheckOutAreRejected() {
        // Byte length rather than char count; with the non-ASCII text in CONTENT the two differ.
        int length = CONTENT.getBytes().length;
        assertFalse("wrong checksum", MultiPushParser.verifyContent(PushPackets.encode(1L, CONTENT, length, 12345L)));
        // One byte fewer than the content holds must be refused, so the parser rejects content
        // that outgrows the declared length.
        assertFalse("content longer than declared", MultiPushParser.verifyContent(PushPackets.encode(1L, CONTENT, length - 1, null)));
        assertFalse("not base64", MultiPushParser.verifyContent("%%%"));
    }
}
