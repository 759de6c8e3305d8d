/*
 * Tests the lamp socket protocol end to end. The server starts once for the whole class on a
 * background thread, and each test opens a fresh TCP connection, sends one plus-separated request
 * and compares the text reply. One test first changes brightness over HTTP to show that the socket
 * reply reads the stored value. Another feeds the handler directly through an embedded channel.
 */
package com.selrivik.lamp.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.util.CharsetUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class EartagServer2Test {

    @Autowired
    private EartagServer2 eartagServer2;

    @Autowired
    private EartagServerHandler2 eartagServerHandler2;

    @Autowired
    private MockMvc mockMvc;

    @Value("${netty.port}")
    private int port;

    @BeforeAll
    void startServer() throws Exception {
        //同main一样启动netty服务,放在后台线程
        Thread thread = new Thread(() -> {
            try {
                eartagServer2.run();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // run blocks until the server closes, so a daemon thread keeps it from holding the JVM
        // open after the tests finish.
        thread.setDaemon(true);
        thread.start();
        // Polls for about 5 seconds in total, 50 tries at 100 ms each, and returns on the first
        // successful connect; if none succeeds, the method ends quietly and the tests then fail on
        // their own connects.
        for (int i = 0; i < 50; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    /**
     * 像设备一样发送一条请求,返回应答,没有应答时返回null
     */
    private String send(String askText) throws IOException {
        try (Socket socket = new Socket("localhost", port)) {
            // Limits the wait for a reply to 1 second; a timeout becomes null, which the no-answer
            // test relies on.
            socket.setSoTimeout(1000);
            socket.getOutputStream().write(askText.getBytes());
            byte[] buf = new byte[256];
            // Makes a single read of at most 256 bytes, so the reply must arrive in one piece; -1
            // means the server closed without replying.
            int n = socket.getInputStream().read(buf);
            return n < 0 ? null : new String(buf, 0, n);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    @Test
    void registration() throws Exception {
        assertEquals("hm+1+0+802001+123+8+end", send("hm+808000+1+end"));
    }

    @Test
    void serverTime() throws Exception {
        String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String answer = send("hm+808000+2+end");
        assertTrue(answer.matches("hm\\+2\\+\\d{14}\\+4\\+end"), answer);
        // The 14 digits follow the 5 characters of hm+2+, so substring(5, 19) picks them out;
        // fixed-width yyyyMMddHHmmss strings sort in time order, so the reply time must not be
        // earlier than the request time.
        assertTrue(answer.substring(5, 19).compareTo(before) >= 0, answer);
    }

    @Test
    void heartbeat() throws Exception {
        assertEquals("hm+3+6+end", send("hm+808000+3+end"));
    }

    @Test
    void temperature() throws Exception {
        assertEquals("hm+4+7+end", send("hm+808000+4+end"));
    }

    @Test
    void brightnessFollowsStoredChange() throws Exception {
        mockMvc.perform(post("/lamp/updateLightness").contentType(MediaType.APPLICATION_JSON).content("{\"lightness\": 63}"));
        assertEquals("hm+7+63+0+end", send("hm+808000+7+end"));
    }

    @Test
    void requestBufferIsReleased() {
        ByteBuf ask = Unpooled.copiedBuffer("hm+808000+3+end", CharsetUtil.UTF_8);
        // A reference count of 0 afterwards shows that the handler released the inbound buffer
        // once it had handled it.
        new EmbeddedChannel(eartagServerHandler2).writeInbound(ask);
        assertEquals(0, ask.refCnt());
    }

    @Test
    void unknownHeaderGetsNoAnswer() throws Exception {
        assertNull(send("xx+808000+3+end"));
    }
}
