package bugreport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's bug-report server, which is not rebuilt here. It takes POST
 * /api/bug_report on 127.0.0.1, decodes the form fields (version, channelCode, type, message),
 * prints each report, keeps it in reports and answers 200.
 * Start: java stubs/java/bugreport/BugReportServer.java PORT
 */
public class BugReportServer {
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BugReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/bug_report", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) {
                Map<String, String> report = new LinkedHashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String field : body.split("&")) {
                    int equals = field.indexOf('=');
                    if (equals > 0) {
                        report.put(field.substring(0, equals),
                                URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
                    }
                }
                System.out.println("bug report: " + report);
                reports.add(report);
            }
            byte[] answer = (post ? "received" : "POST only").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(post ? 200 : 405, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BugReportServer server = new BugReportServer(Integer.parseInt(args[0]));
        System.out.println("bug-report server on http://127.0.0.1:" + server.getPort());
    }
}
