/*
 * Stand-in for the theme-configuration server: a small HTTP server on 127.0.0.1 that answers
 * PATH with the configuration JSON it is given (stubs/theme-config.json for a start run), as
 * application/json with no charset named. A run points MainActivity.THEMEURL at url().
 */
package themeconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ThemeConfigServer {
    public static final String PATH = "/v0/theme/configuration";
    private final HttpServer mServer;

    public ThemeConfigServer(final byte[] config) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, config.length);
                OutputStream body = exchange.getResponseBody();
                body.write(config);
                body.close();
            }
        });
        mServer.start();
    }

    /** The base URL to which MainActivity appends the version code. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH + "?version_code=";
    }

    public void stop() {
        mServer.stop(0);
    }
}
