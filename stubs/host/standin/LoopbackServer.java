/*
 * Part of the stand-ins for outside services (Microsoft Graph, Google's APIs): a plain HTTP/1.1
 * server on loopback that hands each request to the stand-in and writes its answer with the
 * header names as the real services write them (the JDK's own server changes their case, and the
 * clients look up "Content-Type" as written).
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Subclasses call listen, which binds an ephemeral loopback port, sets address and serves
 * connections one at a time on a daemon thread. Each connection becomes one Exchange passed to
 * handle, which must answer through send or json before the socket is closed.
 */
public abstract class LoopbackServer {
    private ServerSocket server;
    /** http://127.0.0.1:port, once listening. */
    protected String address;

    protected abstract void handle(Exchange exchange) throws IOException;

    protected void listen(String name) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        address = "http://127.0.0.1:" + server.getLocalPort();
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    handle(new Exchange(client));
                } catch (IOException | RuntimeException e) {
                    // a client that went away; the next one is served
                }
            }
        }, name);
        serving.setDaemon(true);
        serving.start();
    }

    protected void close() throws IOException {
        server.close();
    }

    /** One request on its connection, answered with "Connection: close". */
    public static final class Exchange {
        final Socket client;
        public final String method;
        public final URI uri;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] body;
        /** Headers of the answer besides its type and length. */
        public final Map<String, String> answerHeaders = new TreeMap<>();

        Exchange(Socket client) throws IOException {
            this.client = client;
            InputStream in = client.getInputStream();
            String[] requestLine = line(in).split(" ");
            method = requestLine[0];
            uri = URI.create(requestLine[1]);
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
            byte[] raw;
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                // Chunk sizes are hex, so 1a means 26 bytes. A zero-size chunk ends the loop, and
                // the line ending each chunk's data is read off.
                for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                     size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                    chunks.write(in.readNBytes(size));
                    line(in);
                }
                raw = chunks.toByteArray();
            } else {
                raw = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            }
            // Google's clients compress what they send
            body = "gzip".equalsIgnoreCase(headers.get("Content-Encoding"))
                    ? new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes() : raw;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query options with or without "$"; values are decoded, and again where a client encoded them itself. */
        public Map<String, String> query() {
            Map<String, String> options = new HashMap<>();
            String raw = uri.getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int equals = pair.indexOf('=');
                    String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                    String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                    // A name repeated in the query keeps all its values joined by commas, so
                    // a=1&a=2 gives a mapped to "1,2". A leading $ is dropped, so $top and top
                    // share a key.
                    options.merge(name.replaceFirst("^\\$", ""), value.replace("%20", " "), (a, b) -> a + "," + b);
                }
            }
            return options;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n' && c != -1; c = in.read()) {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString(StandardCharsets.UTF_8);
        }

        public void send(int status, String type, byte[] content) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\n");
            if (type != null) {
                head.append("Content-Type: ").append(type).append("\r\n");
            }
            answerHeaders.forEach((name, value) -> head.append(name).append(": ").append(value).append("\r\n"));
            head.append("Content-Length: ").append(content == null ? 0 : content.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = client.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (content != null) {
                out.write(content);
            }
            out.flush();
        }

        public void json(int status, Object answer) throws IOException {
            send(status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
