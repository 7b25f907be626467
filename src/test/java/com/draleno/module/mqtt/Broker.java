/*
 * ensureRunning checks the port with a plain TCP connect and starts the mosquitto process only
 * when nothing answers. It then polls every 50 ms for up to 5 seconds until the port accepts
 * connections, and throws otherwise. publish opens a new blocking client connection for each
 * message, sends it with at-least-once delivery without the retain flag, and disconnects.
 */
package com.draleno.module.mqtt;

import java.io.IOException;
import java.net.Socket;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

/**
 * Debian's mosquitto on 127.0.0.1:1883 for the MQTT tests: started here when .ci/run has not
 * started it, and stopped when the tests end. publish() plays the push server.
 */
public class Broker {
    public static final int PORT = 1883;
    /**
     * This stays null when a broker was already listening, so only a process started here gets the
     * shutdown hook.
     */
    private static Process process;

    /**
     * Synchronized so that callers on two threads cannot both find the port closed and start two
     * brokers.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        process = new ProcessBuilder("mosquitto").redirectErrorStream(true).start();
        // The broker outlives the tests unless it is destroyed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        // The process may start before it accepts connections, so the port is polled against a
        // 5-second deadline.
        long end = System.currentTimeMillis() + 5000;
        while (!listening()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("mosquitto did not start");
            }
            Thread.sleep(50);
        }
    }

    /**
     * Any IOException, including a refused connection, counts as not listening. The socket is
     * closed as soon as it opens.
     */
    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void publish(String topic, String message) throws Exception {
        MQTT mqtt = new MQTT();
        mqtt.setHost("127.0.0.1", PORT);
        BlockingConnection connection = mqtt.blockingConnection();
        connection.connect();
        // With retain false, the broker keeps no copy of the message for clients that subscribe
        // later, so each publish is delivered once to the current subscribers.
        connection.publish(topic, message.getBytes("UTF-8"), QoS.AT_LEAST_ONCE, false);
        connection.disconnect();
    }
}
