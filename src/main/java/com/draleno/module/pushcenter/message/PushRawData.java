/*
 * Holds the header fields and decoded text of one push packet, as filled in by
 * MultiPushParser.parseRawData. Only version, guid and content can be read back. length and
 * checkNum appear only in toString.
 */
package com.draleno.module.pushcenter.message;

public class PushRawData {
    private int version;
    /**
     * Big-endian value of bytes 4 to 12 of the packet.
     */
    private long guid;
    private int type;
    private int format;
    /**
     * Declared size of the content after decompression, which verifyContent compares with the real
     * size.
     */
    private long length;
    /**
     * CRC32 of the decompressed content, checked by verifyContent.
     */
    private long checkNum;
    /**
     * Null when decompression failed or the output exceeded the declared length.
     */
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getGuid() {
        return guid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getContent() {
        return content;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setCheckNum(long checkNum) {
        this.checkNum = checkNum;
    }

    @Override
    public String toString() {
        return "PushRawData{" +
                "version=" + version +
                ", guid=" + guid +
                ", type=" + type +
                ", format=" + format +
                ", length=" + length +
                ", checkNum=" + checkNum +
                ", content='" + content + '\'' +
                '}';
    }
}
