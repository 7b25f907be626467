/*
 * Logback encoder that sends each event to one of several log files by logger-name prefix and can
 * pass each formatted line through EncryptUtil.desEncode. With log type lbs_log, agent_log,
 * event_log or RPC, only events whose logger name starts with that prefix are written. Any other
 * non-empty type takes every event except those four prefixes, and with no type set every event
 * passes. The setters let logback's configuration set the type, key and encryption flag.
 */
package com.midario;

import android.text.TextUtils;

import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;

import com.midario.utils.EncryptUtil;

import java.io.IOException;

public class EncodePatternLayoutEncoder extends PatternLayoutEncoder {

    private String mLogType;

    private byte[] convertToBytes(String s) {
        // String.getBytes uses the platform default charset.
        return s.getBytes();
    }

    /**
     * Encoding is on unless the configuration turns it off.
     */
    private Boolean doEncryption = true;

    private String key = "";

    @Override
    public void doEncode(ILoggingEvent event) throws IOException {
        if (event != null) {
            try {
                String getName = event.getLoggerName();
                // Only write events whose logger name matches the configured log type
                if (!TextUtils.isEmpty(mLogType)) {
                    if (mLogType.equals("lbs_log")) {
                        if (TextUtils.isEmpty(getName) || !getName.startsWith("lbs_log")) {
                            return;
                        }
                    } else if (mLogType.equals("agent_log")) {
                        if (TextUtils.isEmpty(getName) || !getName.startsWith("agent_log")) {
                            return;
                        }
                    } else if (mLogType.equals("event_log")) {
                        if (TextUtils.isEmpty(getName) || !getName.startsWith("event_log")) {
                            return;
                        }
                    } else if (mLogType.equals("RPC")) {
                        if (TextUtils.isEmpty(getName) || !getName.startsWith("RPC")) {
                            return;
                        }
                    } else {
                        // Catch-all file: drops events that one of the four dedicated types would
                        // take; an empty logger name passes.
                        if (!TextUtils.isEmpty(getName)) {
                            if (getName.startsWith("lbs_log")
                                    || getName.startsWith("agent_log")
                                    || getName.startsWith("event_log")
                                    || getName.startsWith("RPC")) {
                                return;
                            }
                        }
                    }
                }

                String line = layout.doLayout(event);
                // An encoded line gets its own newline; a plain line keeps whatever ending the
                // layout pattern gives it.
                String outStr = doEncryption ? EncryptUtil.desEncode(line, key) + "\n" : line;

                outputStream.write(convertToBytes(outStr));

                // With immediate flush on, each event reaches the stream before doEncode returns.
                if (isImmediateFlush()) {
                    outputStream.flush();
                }
            } catch (Throwable throwable) {
                // Any failure, including one from the encoder call, is printed and dropped, so one
                // event cannot stop the appender.
                throwable.printStackTrace();
            }
        }
    }

    public void setDoEncryption(Boolean doEncryption) {
        this.doEncryption = doEncryption;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLogType(String logType) {
        mLogType = logType;
    }

}
