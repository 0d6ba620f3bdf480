/*
 * A query without num puts every article on page 1. An unparsable page or num is printed and
 * ignored, a page past the end gives an empty array, and any method other than GET gets 405 with
 * no body.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the article server, which can't be had here: a JDK single-file program that
 * answers GET with a JSON array of the articles in a data file (stubs/articles.json, one article
 * object a line), honouring page (from 1) and num (articles a page).
 * Run: java stubs/ArticleServer.java [port, 8089] [data file, stubs/articles.json]
 */
public class ArticleServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/articles.json");
        List<String> articles = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("{"))
                articles.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/articles", exchange -> answer(exchange, articles));
        server.start();
        System.out.println("Article server on http://localhost:" + port + "/articles with " + articles.size() + " articles");
    }

    static void answer(HttpExchange exchange, List<String> articles) throws IOException {
        int page = 1, num = articles.size();
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            String[] pair = part.split("=", 2);
            try {
                if (pair[0].equals("page"))
                    page = Math.max(1, Integer.parseInt(pair[1]));
                else if (pair[0].equals("num"))
                    num = Math.max(0, Integer.parseInt(pair[1]));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        int from = (int) Math.min(articles.size(), (long) (page - 1) * num);
        int to = (int) Math.min(articles.size(), (long) from + num);
        byte[] body = ("[" + String.join(",", articles.subList(from, to)) + "]").getBytes(StandardCharsets.UTF_8);
        int status = exchange.getRequestMethod().equals("GET") ? 200 : 405;
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (status == 200)
                out.write(body);
        }
    }
}
