/*
 * Tests two network paths against local servers. WebserviceCall's SOAP calls go to the service
 * that AppDriver starts. NetworkHandler.sendCData goes first to an HTTP server inside the test
 * that echoes the request method and body, then to a port with no listener.
 */
package com.talriria.venugopal.unnathitrainingapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talriria.venugopal.unnathitrainingapp.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void soapCallGivesResultOrFaultText() throws Exception {
        AppDriver.startService();
        WebserviceCall call = new WebserviceCall();
        assertTrue(call.callCService(Constant.url_registration, Constant.method_getmandals,
                new String[]{"dist_id"}, new String[]{"11"}).contains("\"mandal_name\":\"Palasa\""));
        // The single-name overload of callCService must reach the same service, here for district
        // 12.
        assertTrue(call.callCService(Constant.url_registration, Constant.method_getmandals,
                "dist_id", "12").contains("\"mandal_name\":\"Bobbili\""));
        // A method the service doesn't answer must come back as text containing the fault message
        // rather than as an exception.
        assertTrue(call.callCService(Constant.url_registration, Constant.method_getSHGS,
                new String[0], new String[0]).contains("Unknown method getSHGS"));
    }

    @Test
    public void sendCDataUsesTheMethodOrSays100() throws Exception {
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Echoes "METHOD body", so the assertions below see both the verb and what was
                // sent.
                byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes())).getBytes();
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        echo.start();
        try {
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
            assertEquals("POST VersionId=Ver6", new NetworkHandler().sendCData(url, "VersionId=Ver6", NetworkHandler.METHOD_POST));
            // trim drops the space after GET that the empty body leaves.
            assertEquals("GET", new NetworkHandler().sendCData(url, "", NetworkHandler.METHOD_GET).trim());
        } finally {
            echo.stop(0);
        }
        // Binding and then closing a socket yields a local port with nothing listening, so the
        // connection is refused; sendCData still returns a $100 text instead of throwing.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        closed.close();
        assertEquals("$100 Network is unreachable<!", new NetworkHandler().sendCData(
                "http://127.0.0.1:" + closed.getLocalPort() + "/", "x", NetworkHandler.METHOD_POST));
    }
}
