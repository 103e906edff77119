/*
 * Starts a JDK HttpServer on a free loopback port and sends a request through HttpHelper.doRequst
 * with method code 3 and an Authorization header. It then checks on the server side that a PUT
 * arrived carrying that header.
 */
package com.fenralia.app.assembly.httpc;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A put goes out with the caller's headers, as a get and a post do. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientsTest {

    @Test
    public void aPutSendsTheCallersHeaders() throws Exception {
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's own thread, so it passes what it saw through a
            // blocking queue.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The body argument is null. The call may return before the server thread has recorded
            // the request, hence the timed poll.
            new HttpHelper().doRequst("http://127.0.0.1:" + server.getAddress().getPort() + "/api/member/sex", null, 3,
                    Collections.singletonMap("Authorization", "Bearer 501"));
            // poll waits up to ten seconds and returns null on timeout, which fails the comparison
            // instead of hanging.
            assertEquals("PUT Bearer 501", seen.poll(10, TimeUnit.SECONDS));
        } finally {
            // stop(0) shuts down at once and runs even when the assertion fails.
            server.stop(0);
        }
    }
}
