// Stands in for the product server at ServerUrls.baseUrl: answers product code queries from a
// products file (code=type per line), on 127.0.0.1.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import org.json.JSONObject;

public final class ProductServer {
  private static final String QUERY_PATH = "/moa/productcode/queryProductByCode";

  /** Starts serving the products of the file on a free port. */
  public static HttpServer start(String productsFile) throws IOException {
    Properties products = new Properties();
    try (Reader in = Files.newBufferedReader(Paths.get(productsFile), UTF_8)) {
      products.load(in);
    }
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext(QUERY_PATH, exchange -> {
      String code = formField(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "code");
      String type = code == null ? null : products.getProperty(code);
      String answer = type == null
          ? "{\"rel\":0,\"errContent\":" + JSONObject.quote("未找到产品码:" + code) + "}"
          : "{\"rel\":1,\"type\":" + JSONObject.quote(type) + "}";
      byte[] bytes = answer.getBytes(UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    return server;
  }

  /** The query's address on a started server, for ServerUrls.productQueryUrl. */
  public static String queryUrl(HttpServer server) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + QUERY_PATH;
  }

  private static String formField(String form, String name) {
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), UTF_8).equals(name)) {
        return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
      }
    }
    return null;
  }
}
