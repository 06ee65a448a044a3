package com.velvetia.mcdnt;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs Azurite, the Azure Storage emulator from npm (installed into node_modules by .ci/run, or by
 * `npm install --no-save azurite@3.35.0`), as the blob store that the app's uploads go to: the stub server's blob
 * config answers "UseDevelopmentStorage=true", which azure-storage-android reads as 127.0.0.1:10000.
 * Started once per test JVM when a test asks for it, in memory, and stopped when the JVM ends.
 */
public final class AzuriteSupport {

    private static Process process;

    private AzuriteSupport() {
    }

    public static synchronized void ensureRunning() throws IOException, InterruptedException {
        if (listening()) {
            return;
        }
        File binary = new File("node_modules/.bin/azurite-blob");
        if (!binary.canExecute()) {
            throw new IllegalStateException("Azurite is not installed: npm install --no-save azurite@3.35.0");
        }
        process = new ProcessBuilder(binary.getPath(), "--blobHost", "127.0.0.1", "--blobPort", "10000",
                "--inMemoryPersistence", "--skipApiVersionCheck", "--silent")
                .redirectErrorStream(true).redirectOutput(new File("target/azurite.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
        if (!listening()) {
            throw new IllegalStateException("Azurite did not start: see target/azurite.log");
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 10000), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
