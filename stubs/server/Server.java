// Stands in for the app's backend (gov-portal.example, portal.example, gov-service.example, service-portal.example, upload.example, …): a small HTTP server reached through the JVM proxy setting.
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code Server.start(18080)} (tests) or {@code java server.Server 18080} (start command); the app
 * reaches it through {@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080}, so requests arrive with absolute
 * URIs and are dispatched on host + path. Data comes from the seed file (system property {@code server.seed},
 * else classpath {@code server/seed.json}, else {@code stubs/server/seed.json}) and changes with what the app posts.
 * Plain HTTP/1.1 on a socket, one request per connection: the app's URLs carry raw (unencoded) Chinese text,
 * which the JDK's com.sun.net.httpserver refuses with 400.
 */
public class Server {
    private final ServerSocket socket;
    private Thread acceptor;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** The data this server keeps; tests may read it. */
    public final Backend backend;

    private Server(ServerSocket socket, Backend backend) {
        this.socket = socket;
        this.backend = backend;
    }

    public static Server start(int port) throws IOException {
        return start(port, Backend.load());
    }

    public static Server start(int port, Backend backend) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true); // tests stop and start it on the same port
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        Server server = new Server(socket, backend);
        server.acceptor = new Thread(server::acceptLoop, "backend-stand-in-accept");
        server.acceptor.setDaemon(true);
        server.acceptor.start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdownNow();
        try {
            acceptor.join(2000); // the port is free once the accepting thread has left accept()
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request as the handlers see it. */
    static final class Request {
        String method;
        String host;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One answer: body bytes and content type. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(Object value) {
            return text(Json.write(value), "application/json;charset=utf-8");
        }

        static Reply text(String text, String type) {
            return new Reply(200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            Reply reply;
            String method = "GET";
            try {
                Request req = read(in);
                if (req == null) return;
                method = req.method;
                reply = backend.dispatch(req);
                if (reply == null) {
                    reply = new Reply(404, "application/json;charset=utf-8",
                            Json.write(Backend.map("modecode", "404", "message", "no such path: " + req.host + req.path))
                                    .getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = sock.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(method)) out.write(reply.body);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c < 0 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Reads one request: request line with an absolute (proxy) or origin-form target, headers, body. */
    private static Request read(InputStream in) throws IOException {
        String first = line(in);
        if (first == null || first.isEmpty()) return null;
        String[] parts = first.split(" ");
        Request req = new Request();
        req.method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        Map<String, String> headers = new LinkedHashMap<>();
        for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        String host = headers.getOrDefault("host", "");
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            host = slash < 0 ? target.substring(scheme + 3) : target.substring(scheme + 3, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        req.host = host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        req.path = formDecode(rawPath.replace("+", "%2B")).replaceAll("/{2,}", "/");
        if (q >= 0) parseForm(target.substring(q + 1), req.params);
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (String size = line(in); size != null; size = line(in)) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) break;
                b.write(readN(in, n));
                line(in);
            }
            body = b.toByteArray();
        } else {
            body = readN(in, Integer.parseInt(headers.getOrDefault("content-length", "0").trim()));
        }
        if (body.length > 0) {
            String type = headers.get("content-type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
        }
        return req;
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) break;
            off += r;
        }
        return off == n ? b : java.util.Arrays.copyOf(b, off);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(formDecode(k), formDecode(v));
        }
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    req.files.put(name, content);
                    req.fileNames.put(name, fileName);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
