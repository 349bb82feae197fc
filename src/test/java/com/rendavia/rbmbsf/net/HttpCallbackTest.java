/*
 * Tests that HttpCallback routes each kind of outcome (success, a nonzero code in the body, an
 * HTTP error status, a network failure) to exactly one of onSuccess or onError. Also tests that
 * RetrofitClient rebuilds its service when ConstantData.MAIN_ADDRESS changes and sends the stored
 * token. Each test gets a fresh TokenStore and a local HttpServer on a free port. The server
 * answers every path with the status and body fields and records the port, path and token header
 * in lastRequest. call sends one SMS-code request and pumps the main looper until a callback fills
 * in the result.
 */
package com.rendavia.rbmbsf.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.rendavia.rbmbsf.baseclass.BaseResponse;
import com.rendavia.rbmbsf.callback.HttpCallback;
import com.rendavia.rbmbsf.common.ConstantData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;

import retrofit2.Call;

/**
 * HttpCallback's rules and RetrofitClient following ConstantData.MAIN_ADDRESS, against small
 * servers on 127.0.0.1. The plain Application keeps MyApplication out of the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCallbackTest {

    /**
     * These fields are volatile because the server's handler thread reads status and body and
     * writes lastRequest while the test thread sets and reads them.
     */
    private volatile int status = 200;
    private volatile String body;
    private volatile String lastRequest;
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        // A fresh store per test keeps the token saved in clientFollowsChangedAddressAndSendsToken
        // out of the other tests.
        TokenStore.tokenStore = new TokenStore(RuntimeEnvironment.getApplication());
        server = startServer();
        // Points the client at this test's server before any call is made.
        ConstantData.MAIN_ADDRESS = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void successReachesOnSuccess() throws Exception {
        body = "{\"code\":0,\"msg\":\"ok\",\"data\":\"sent\"}";
        assertEquals("success sent", call());
        // No token was stored, so getFirst finds no header and the record shows null.
        assertEquals(server.getAddress().getPort() + " /mobile/user/sms_code null", lastRequest);
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        body = "{\"code\":40001,\"msg\":\"bind first\"}";
        // An HTTP 200 whose body carries a nonzero code still goes to onError, with that code and
        // msg.
        assertEquals("error 40001 bind first", call());
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        status = 500;
        body = "{}";
        // For an HTTP error, onError gets the status and its reason phrase, not the body.
        assertEquals("error 500 Internal Server Error", call());
    }

    @Test
    public void networkFailureReachesOnError() throws Exception {
        server.stop(0);
        // With the server stopped, the connection fails and onError gets -1. Only the prefix is
        // checked, since the message depends on the failure.
        assertTrue(call().startsWith("error -1 "));
    }

    @Test
    public void clientFollowsChangedAddressAndSendsToken() throws Exception {
        body = "{\"code\":0,\"data\":\"a\"}";
        RefreshTokenData data = TokenStore.getTokenStore().getRefreshTokenData();
        data.setToken("t1");
        TokenStore.getTokenStore().setRefreshTokenData(data);
        APIService first = RetrofitClient.getAPIService();
        // This first call builds the client for the first address.
        call();

        HttpServer second = startServer();
        try {
            ConstantData.MAIN_ADDRESS = "http://127.0.0.1:" + second.getAddress().getPort() + "/";
            // A different instance after the address change shows the service is rebuilt, not
            // reused.
            assertNotSame(first, RetrofitClient.getAPIService());
            assertEquals("success a", call());
            // The second server's port and the t1 header prove the new client uses the new address
            // and the token stored before the change.
            assertEquals(second.getAddress().getPort() + " /mobile/user/sms_code t1", lastRequest);
        } finally {
            second.stop(0);
        }
    }

    private HttpServer startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 leaves the queue length to the
        // system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastRequest = exchange.getLocalAddress().getPort() + " " + exchange.getRequestURI().getPath()
                        + " " + exchange.getRequestHeaders().getFirst("token");
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length is given in UTF-8 bytes, which can differ from the string's length in
                // characters.
                exchange.sendResponseHeaders(status, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        s.start();
        return s;
    }

    /** Sends one request and returns "success data" or "error code msg". */
    private String call() throws InterruptedException {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final String[] result = new String[1];
        RetrofitClient.getAPIService().postSMSCode("13800000000").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                result[0] = "success " + response.getData();
            }

            @Override
            public void onError(int code, String msg) {
                result[0] = "error " + code + " " + msg;
            }
        });
        // Robolectric runs main-looper tasks only when idled, so the loop idles it every 10 ms
        // until a callback writes the result or 10 seconds pass. On timeout the method returns
        // null.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }
}
