/*
 * Stand-in for the deep-link web service that BakongKHQR.generateDeepLink calls; the real service
 * can't be had here. JDK only, listening on loopback:
 *
 *     java stubs/DeepLinkService.java PORT
 *
 * It answers a POST whose JSON body holds a "qr" with {"shortLink": "..."}, a link made from the
 * SHA-256 of that qr as it stands in the request, so each code gets its own link. A request
 * without a qr is refused with status 400 and a plain-text message.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkService {
    private static final Pattern QR = Pattern.compile("\"qr\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");

    public static void main(String[] args) throws Exception {
        final int port = Integer.parseInt(args[0]);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            final String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            final Matcher qr = QR.matcher(request);
            final int status;
            final String answer;
            if ("POST".equals(exchange.getRequestMethod()) && qr.find()) {
                final byte[] hash;
                try {
                    hash = MessageDigest.getInstance("SHA-256").digest(qr.group(1).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                final String host = exchange.getRequestHeaders().getFirst("Host");
                status = 200;
                answer = "{\"shortLink\":\"http://" + host + "/" + HexFormat.of().formatHex(hash, 0, 6) + "\"}";
            } else {
                status = 400;
                answer = "a POST with a JSON body holding \"qr\" is required";
            }
            final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Deep-link stand-in listening on port " + port);
    }
}
