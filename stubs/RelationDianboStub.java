/*
 * Stand-in for the content API's relation_dianbo call, which this part of the program cannot reach.
 * JDK only; run from the project root: java stubs/RelationDianboStub.java [port] (default 8089).
 * It listens on 127.0.0.1 and answers a form POST of column_id, starttime, endtime and offset (times
 * as unix seconds) with a JSON array page of up to 5 videos of stubs/videos.tsv (id, column id,
 * unix time, title) in that column and time window, starting at offset.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RelationDianboStub {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        List<String[]> videos = Files.readAllLines(Paths.get("stubs/videos.tsv")).stream()
                .filter(line -> !line.isBlank()).map(line -> line.split("\t")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/relation_dianbo", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            int code = 200;
            String reply;
            try {
                long start = Long.parseLong(form.get("starttime"));
                long end = Long.parseLong(form.get("endtime"));
                reply = videos.stream()
                        .filter(v -> v[1].equals(form.get("column_id")) && Long.parseLong(v[2]) >= start && Long.parseLong(v[2]) <= end)
                        .skip(Long.parseLong(form.get("offset"))).limit(5)
                        .map(v -> "{\"id\":\"" + v[0] + "\",\"column_id\":\"" + v[1] + "\",\"publish_time\":" + v[2]
                                + ",\"title\":\"" + v[3].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}")
                        .collect(Collectors.joining(",", "[", "]"));
            } catch (RuntimeException e) {
                code = 400;
                reply = "bad request: " + e.getMessage();
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", code == 200 ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("relation_dianbo stand-in on http://127.0.0.1:" + port + "/relation_dianbo");
    }
}
