/*
 * Serves a short text body from a local HTTP server and sends the app a push command naming its
 * URL. It then waits for report.txt under the vault's broadcast folder and compares the contents.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixvetra.client.ClientAppStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Test
    public void aPushedFileIsDownloadedIntoTheVault() throws Exception {
        byte[] body = "pushed by the administrator".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which the URL below reads back from the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report.txt", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ClientAppStandIn.install(app);
            ClientAppStandIn.pushConfiguration(app);
            Bundle command = new Bundle();
            command.putString("PUSH_SEND_FILE_VALUE", "http://127.0.0.1:" + server.getAddress().getPort() + "/report.txt");

            // Delivers command 5011 with the URL bundle. The download completes in the background,
            // hence the polling below.
            ClientAppStandIn.push(app, 5011, command);

            File file = new File(new File(app.getDir("mVault", Context.MODE_PRIVATE), "broadcast"), "report.txt");
            // Polls up to 100 times at 100 ms, about ten seconds, until the file holds the whole
            // body. A file not yet created reports length 0 and keeps the loop going.
            for (int wait = 0; wait < 100 && file.length() < body.length; wait++) {
                Thread.sleep(100);
            }
            assertEquals("pushed by the administrator", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stopping in finally frees the port even when the download or an assertion fails.
            server.stop(0);
        }
    }
}
