/*
 * Robolectric tests for three helpers. The first checks that DESede decryption undoes encryption.
 * The second checks UTF-8 reading of a stream that delivers its bytes in two pieces. The third
 * checks a file download from a local HttpServer that announces no length. Each test builds its
 * own input and server, so the tests share no state.
 */
package com.zl.swu;

import com.sun.net.httpserver.HttpServer;
import com.zl.swu.thread.FileDownloadThread;
import com.zl.swu.util.DESedeUtil;
import com.zl.swu.util.Util_G;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The helpers in util/ and thread/ that no screen reaches today. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void tripleDesDecryptsWhatItEncrypted() {
        // 24 ASCII bytes, which is the key length DESede takes.
        byte[] key = "0123456789abcdefghijklmn".getBytes(StandardCharsets.US_ASCII);
        byte[] data = "校园卡余额".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, DESedeUtil.decrypt(DESedeUtil.encrypt(data, key), key));
    }

    @Test
    public void streamTextIsReadWholeWhenLessIsAvailableAtFirst() {
        // SequenceInputStream reports only the current stream's bytes as available. A reader that
        // stopped at the first available() count would therefore return just the first two
        // characters.
        SequenceInputStream in = new SequenceInputStream(
                new ByteArrayInputStream("校园".getBytes(StandardCharsets.UTF_8)),
                new ByteArrayInputStream("门户".getBytes(StandardCharsets.UTF_8)));
        assertEquals("校园门户", Util_G.utf8InputStream(in));
    }

    @Test
    public void downloadWithoutALengthReadsToTheEnd() throws Exception {
        byte[] body = new byte[3000];
        Arrays.fill(body, (byte) 'a');
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/update.apk", ex -> {
            // A length of 0 makes the server send the body chunked with no Content-Length, so the
            // download cannot know the size in advance and must read to the end of the stream.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        File file = new File(Files.createTempDirectory("download").toFile(), "update.apk");
        try {
            FileDownloadThread download = new FileDownloadThread(
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/update.apk", file.getPath());
            // The download is expected to be complete when the constructor returns, since
            // isFinished is checked at once with no waiting.
            assertTrue(download.isFinished());
            assertEquals(body.length, download.getDownloadSize());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            http.stop(0);
        }
    }
}
