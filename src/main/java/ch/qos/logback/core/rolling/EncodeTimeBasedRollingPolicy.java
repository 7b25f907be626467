package ch.qos.logback.core.rolling;

import ch.qos.logback.core.rolling.helper.EncodeCompressor;

import java.util.concurrent.Future;

/**
 * Rolls over like TimeBasedRollingPolicy, but the rolled file, whose lines the encoder wrote
 * DES-encoded, is decoded line by line with the file key and zipped with the zip key as password
 * and the encoded zip key as comment (EncodeCompressor.deCodeCompress).
 */
public class EncodeTimeBasedRollingPolicy<E> extends TimeBasedRollingPolicy<E> {

    private String zipKey;
    private String encodeZipKey;
    private String decodeFileKey;

    public void setKey(String zipKey, String encodeZipKey) {
        this.zipKey = zipKey;
        this.encodeZipKey = encodeZipKey;
    }

    public void setDecodeFileKey(String decodeFileKey) {
        this.decodeFileKey = decodeFileKey;
    }

    @Override
    Future asyncCompress(final String nameOfFile2Compress, final String nameOfCompressedFile, final String innerEntryName) {
        final EncodeCompressor compressor = new EncodeCompressor();
        compressor.setContext(context);
        return context.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                compressor.deCodeCompress(nameOfFile2Compress, nameOfCompressedFile, innerEntryName,
                        zipKey, encodeZipKey, decodeFileKey);
            }
        });
    }
}
