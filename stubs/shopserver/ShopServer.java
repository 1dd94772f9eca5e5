/*
 * Stand-in for the app's shop server, which can't be had here. It listens on loopback only and
 * answers GET /goods/sid_<n>/p_<page> with that page of category n's goods, ten to a page, as a
 * JSON array of {"name": text, "price": number}, read from goods.txt beside it (a line each:
 * category,name,price). A page past the end or an unknown category gives [].
 * Run from the project's root: java stubs/shopserver/ShopServer.java [port]  (default 8765)
 */
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern GOODS_PAGE = Pattern.compile("/goods/sid_(\\d+)/p_(\\d+)");

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        List<String[]> goods = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/shopserver/goods.txt"), StandardCharsets.UTF_8)) {
            String[] fields = line.split(",");
            if (fields.length == 3) {
                goods.add(fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Matcher matcher = GOODS_PAGE.matcher(exchange.getRequestURI().getPath());
            if (!matcher.matches()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int first = (Integer.parseInt(matcher.group(2)) - 1) * PAGE_SIZE;
            int index = 0;
            StringBuilder json = new StringBuilder("[");
            for (String[] item : goods) {
                if (item[0].trim().equals(matcher.group(1)) && index++ >= first && index <= first + PAGE_SIZE) {
                    json.append(json.length() > 1 ? "," : "").append("{\"name\":\"")
                            .append(item[1].trim().replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\",\"price\":").append(new BigDecimal(item[2].trim())).append('}');
                }
            }
            byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("shop server on http://localhost:" + port);
    }
}
