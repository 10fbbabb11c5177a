// Stand-in for the app's config server (the real one can't be reached here): an HTTP server on
// 127.0.0.1 that answers api/queryConfigByKey with the ad switch it was started with.
package com.lanvofen.handset.housekeeper.stub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ConfigServer implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final int closeAd;

    public ConfigServer(int closeAd) throws IOException {
        this.closeAd = closeAd;
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "config-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base address that ApiConfig's paths are appended to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/m/";
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = reader.readLine();
                for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
                    // skip the headers
                }
                boolean known = requestLine != null && requestLine.contains("/m/api/queryConfigByKey");
                String body = known ? "{\"code\":200,\"msg\":\"ok\",\"closeAd\":" + closeAd + ",\"obj\":{}}" : "{\"code\":0,\"msg\":\"not found\"}";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(((known ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/json\r\nContent-Length: "
                        + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                // a closed server ends the loop; a broken request is dropped
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
