/*
 * Runs the Python server that answers as the PBX, at most once per JVM, and reads back what it
 * recorded. start deletes the previous uploads file and kills any server still running. It then
 * launches a new server with its certificate and key and polls port 443 until a connection
 * succeeds. Only after that does it set the pbx.running property. uploads reads the file that the
 * server writes to.
 */
package com.normevex.connect;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs the PBX stand-in (stubs/pbx/server.py) in its own process, once per JVM, on port 443 of this
 * machine; the JVM reaches it by name through the hosts and trust store settings of the pom.
 */
public final class PbxStandIn {
    public static final String HOST = "pbx.connect.test";
    private static final File DIR = new File(System.getProperty("pbx.dir", "target/pbx"));
    private static final File UPLOADS = new File(DIR, "uploads.jsonl");

    private PbxStandIn() {
    }

    /** The system properties are shared by every Robolectric sandbox of the JVM. */
    public static synchronized void start() throws IOException, InterruptedException {
        // A static flag would not be enough here, because each sandbox loads its own copy of this
        // class, and synchronized only locks that copy.
        if (Boolean.getBoolean("pbx.running")) {
            return;
        }
        // Deleted before launch, so uploads() only ever returns what this JVM's server received.
        Files.deleteIfExists(UPLOADS.toPath());
        // A stand-in left over by a JVM that was killed would hold the port.
        new ProcessBuilder("pkill", "-f", "stubs/pbx/server.py").start().waitFor();
        Process process = new ProcessBuilder("python3", "stubs/pbx/server.py",
                "--cert", new File(DIR, "pbx-cert.pem").getPath(),
                "--key", new File(DIR, "pbx-key.pem").getPath(),
                "--uploads", UPLOADS.getPath())
                .redirectErrorStream(true)
                .redirectOutput(new File(DIR, "server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // At most 100 tries, each a connect of up to 200 ms followed by a 100 ms pause, so about
        // 30 seconds in all. A server that exits early fails at once and names its log.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
                System.setProperty("pbx.running", "true");
                return;
            } catch (IOException notYet) {
                if (!process.isAlive()) {
                    throw new IOException("PBX stand-in exited, see " + new File(DIR, "server.log"));
                }
                Thread.sleep(100);
            }
        }
        throw new IOException("PBX stand-in did not listen on port 443");
    }

    /** Every stats upload the stand-in received, one JSON object per line. */
    public static List<String> uploads() throws IOException {
        // Returns an empty list while the file does not exist, as is the case right after start
        // deleted it.
        return UPLOADS.exists() ? Files.readAllLines(UPLOADS.toPath(), StandardCharsets.UTF_8) : java.util.Collections.<String>emptyList();
    }
}
