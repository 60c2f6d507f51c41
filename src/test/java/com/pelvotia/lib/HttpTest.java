/*
 * Tests the HTTP layer (HttpDataTask, HttpDownloadTask, HttpUploadTask, HttpSession and the
 * failure path to BugReportSDK and HttpLog) against a local MockWebServer. A task is started and
 * then finishes asynchronously through its callback or delegate. The tests wait with await, which
 * keeps idling the main looper so that completions posted there can run. Each test gets a fresh
 * MainActivity and a server on a free loopback port.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.base.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private MockWebServer mServer;
    private MainActivity mActivity;

    /**
     * Keeps the arguments of the completion it receives. The done flag lets await know the
     * completion has arrived.
     */
    static class DataResult implements HttpDataTask.Callback {
        byte[] data;
        HttpResponse response;
        HttpError error;
        boolean done;

        public void didComlection(HttpDataTask task, byte[] data, HttpResponse response, HttpError error) {
            this.data = data;
            this.response = response;
            this.error = error;
            done = true;
        }
    }

    /**
     * One recorder serves both download and upload tasks. The progress list holds the curBytes of
     * every progress call, so its last entry is the final byte count.
     */
    static class TransferResult implements HttpDownloadTask.Delegate, HttpUploadTask.Delegate {
        List<Long> progress = new ArrayList<Long>();
        HttpResponse response;
        HttpError error;
        boolean done;

        public void didComlection(HttpDownloadTask task, HttpResponse response, HttpError error) {
            this.response = response;
            this.error = error;
            done = true;
        }

        public void didProgress(HttpDownloadTask task, long curBytes, long totalBytes) {
            progress.add(curBytes);
        }

        public void didComlection(HttpUploadTask task, HttpResponse response, HttpError error) {
            this.response = response;
            this.error = error;
            done = true;
        }

        public void didProgress(HttpUploadTask task, long curBytes, long totalBytes) {
            progress.add(curBytes);
        }
    }

    /**
     * Keeps the message of each reported throwable, in the order reported.
     */
    static class RecordingBugReport extends BugReportSDK {
        List<String> reports = new ArrayList<String>();

        public void reportException(Throwable throwable) {
            reports.add(throwable.getMessage());
        }
    }

    @Before
    public void startGame() throws Exception {
        mActivity = Robolectric.setupActivity(MainActivity.class);
        mServer = new MockWebServer();
        // Port 0 makes the server pick a free port, and getPort() later supplies it to the
        // candidate-host test.
        mServer.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        mServer.shutdown();
    }

    /**
     * Polls for up to 15000 ms. Each pass idles the main looper so posted callbacks can run, then
     * sleeps 10 ms. The final assert turns a missed completion into a failure with a message
     * instead of a silent pass.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no completion in time", done.getAsBoolean());
    }

    /**
     * Starts a data task with a fresh result object and blocks until its callback has run.
     */
    private DataResult request(HttpRequest request) throws InterruptedException {
        DataResult result = new DataResult();
        HttpDataTask task = new HttpDataTask();
        task.setCallback(result);
        task.start(request);
        await(() -> result.done);
        return result;
    }

    /**
     * Fills the buffer with i*31 truncated to a byte; for example, i = 9 gives 279, stored as 23.
     * The bytes vary along the buffer, so data written at the wrong offset during a resume shows
     * up as a mismatch.
     */
    private static byte[] content(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++)
            bytes[i] = (byte) (i * 31);
        return bytes;
    }

    @Test
    public void dataRequestSendsGetQueryAndPostForm() throws Exception {
        mServer.enqueue(new MockResponse().setBody("hello"));
        HttpRequest get = new HttpRequest(mServer.url("/data").toString());
        // On a GET, params go into the query string, giving /data?id=7. Custom headers are sent as
        // set.
        get.addParam("id", 7);
        get.setHttpHeader("X-Game", "pelvotia");
        DataResult result = request(get);
        assertEquals("hello", new String(result.data, StandardCharsets.UTF_8));
        assertEquals(200, result.response.getStatusCode());
        RecordedRequest recorded = mServer.takeRequest();
        assertEquals("/data?id=7", recorded.getPath());
        assertEquals("pelvotia", recorded.getHeader("X-Game"));

        mServer.enqueue(new MockResponse());
        HttpRequest query = new HttpRequest(mServer.url("/data?v=1").toString());
        query.addParam("id", 7);
        request(query);
        // When the URL already has a query, the param is joined with "&" rather than starting a
        // second "?".
        assertEquals("/data?v=1&id=7", mServer.takeRequest().getPath());

        mServer.enqueue(new MockResponse().setBody("ok"));
        HttpRequest post = new HttpRequest(mServer.url("/form").toString());
        post.setHttpMethod("POST");
        post.addParam("name", "a b");
        request(post);
        recorded = mServer.takeRequest();
        assertEquals("POST", recorded.getMethod());
        // POST params are form-encoded, so the space in "a b" becomes "+", and the content type is
        // set to match.
        assertEquals("name=a+b", recorded.getBody().readUtf8());
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));

        mServer.enqueue(new MockResponse().setBody("ok"));
        HttpRequest json = new HttpRequest(mServer.url("/json").toString());
        json.setHttpMethod("POST");
        // A JSON body is sent byte for byte with an application/json content type.
        json.setJsonHttpBody("{\"a\":1}".getBytes());
        request(json);
        recorded = mServer.takeRequest();
        assertEquals("{\"a\":1}", recorded.getBody().readUtf8());
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void dataRequestRetriesCandidateHostAndReportsBadUrl() throws Exception {
        mServer.enqueue(new MockResponse().setBody("from candidate"));
        // The .invalid host never resolves, so the task has to retry against the candidate
        // host:port given as the second argument. The request still reaches the server, with path
        // "/data?" even though no params were added.
        HttpRequest request = HttpRequest.create("http://game.invalid/data", "127.0.0.1:" + mServer.getPort());
        DataResult result = request(request);
        assertNull(result.error);
        assertEquals("from candidate", new String(result.data, StandardCharsets.UTF_8));
        assertEquals("/data?", mServer.takeRequest().getPath());

        // When the candidate host also fails to resolve, the error carries the
        // UnknownHostException.
        result = request(HttpRequest.create("http://game.invalid/data", "backup.invalid"));
        assertTrue(result.error.getException() instanceof java.net.UnknownHostException);

        // A URL with no scheme fails as HttpBadUrl before any response exists.
        result = request(new HttpRequest("no scheme"));
        assertEquals(HttpError.HttpBadUrl, result.error.getCode());
        assertNull(result.response);
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        // The body is 50000 bytes, so the last progress report must be 50000. Once the file is
        // complete, no ".download" file may remain beside it.
        byte[] body = content(50000);
        mServer.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        File file = new File(mActivity.getCacheDir(), "res.bin");

        TransferResult result = new TransferResult();
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(file.getPath());
        task.setDelegate(result);
        task.start(new HttpRequest(mServer.url("/res.bin").toString()));
        await(() -> result.done);

        assertNull(result.error);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertFalse(new File(file.getPath() + ".download").exists());
        assertEquals(Long.valueOf(50000), result.progress.get(result.progress.size() - 1));
    }

    @Test
    public void brokenDownloadResumesWithRange() throws Exception {
        byte[] body = content(200000);
        File file = new File(mActivity.getCacheDir(), "big.bin");
        // The server drops the connection partway through the body. The task must report an error,
        // keep the partial ".download" file and not create the final file.
        mServer.enqueue(new MockResponse().setBody(new Buffer().write(body))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));

        TransferResult broken = new TransferResult();
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(file.getPath());
        task.setDelegate(broken);
        task.start(new HttpRequest(mServer.url("/big.bin").toString()));
        await(() -> broken.done);
        assertTrue(broken.error != null);
        assertFalse(file.exists());
        assertTrue(new File(file.getPath() + ".download").exists());
        // This drains the first recorded request, so the takeRequest after the resume returns the
        // resumed request.
        mServer.takeRequest();

        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Removing every non-digit from a header such as "bytes=65536-" leaves the start
                // offset, 65536. The reply is a 206 whose Content-Range runs from there to 199999
                // out of 200000, with only those bytes. The resumed request therefore has to carry
                // a Range header.
                int from = Integer.parseInt(request.getHeader("Range").replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length)
                        .setBody(new Buffer().write(body, from, body.length - from));
            }
        });
        TransferResult resumed = new TransferResult();
        task = new HttpDownloadTask();
        task.setSavePath(file.getPath());
        task.setDelegate(resumed);
        task.start(new HttpRequest(mServer.url("/big.bin").toString()));
        await(() -> resumed.done);

        assertNull(resumed.error);
        assertEquals(206, resumed.response.getStatusCode());
        // A Range other than bytes=0- shows the task resumed from the partial file's length. The
        // full-file compare shows the two parts were joined at the right offset.
        assertFalse("bytes=0-".equals(mServer.takeRequest().getHeader("Range")));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertFalse(new File(file.getPath() + ".download").exists());
    }

    @Test
    public void uploadPostsMultipartFileOrFailsWhenMissing() throws Exception {
        File file = new File(mActivity.getCacheDir(), "save.dat");
        // "saved game" is 10 bytes. The last progress value of 10 shows progress counts file
        // bytes, not the multipart envelope around them.
        Files.write(file.toPath(), "saved game".getBytes());
        mServer.enqueue(new MockResponse());

        TransferResult result = new TransferResult();
        HttpUploadTask task = new HttpUploadTask();
        task.setFilePath(file.getPath());
        task.setDelegate(result);
        task.start(new HttpRequest(mServer.url("/upload").toString()));
        await(() -> result.done);

        assertEquals(200, result.response.getStatusCode());
        RecordedRequest recorded = mServer.takeRequest();
        assertTrue(recorded.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        // MockWebServer records chunk sizes only for chunked bodies, so the upload is expected to
        // use chunked transfer encoding.
        assertFalse(recorded.getChunkSizes().isEmpty());
        String body = recorded.getBody().readUtf8();
        assertTrue(body.contains("filename=\"save.dat\""));
        assertTrue(body.contains("saved game"));
        assertEquals(Long.valueOf(10), result.progress.get(result.progress.size() - 1));

        TransferResult missing = new TransferResult();
        task = new HttpUploadTask();
        // A file path that does not exist fails the task through the delegate with the "File not
        // exists" description.
        task.setFilePath(new File(mActivity.getCacheDir(), "none.dat").getPath());
        task.setDelegate(missing);
        task.start(new HttpRequest(mServer.url("/upload").toString()));
        await(() -> missing.done);
        assertEquals("File not exists", missing.error.getDescription());
    }

    @Test
    public void cancelledTaskDeliversNoCompletion() throws Exception {
        mServer.enqueue(new MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS));
        mServer.enqueue(new MockResponse().setBody("next"));
        DataResult cancelled = new DataResult();
        HttpDataTask task = new HttpDataTask();
        task.setCallback(cancelled);
        task.start(new HttpRequest(mServer.url("/slow").toString()));
        mServer.takeRequest();
        task.cancel();

        // When the next request has finished, the cancelled task must still have received no
        // completion.
        DataResult next = request(new HttpRequest(mServer.url("/next").toString()));
        assertEquals("next", new String(next.data, StandardCharsets.UTF_8));
        assertFalse(cancelled.done);
        // Cancelling the same task again through HttpSession by its id is expected not to throw or
        // disturb later tasks.
        HttpSession.getInstance().cancelTask(task.getTaskId());

        // a task cancelled before the idle session thread takes it leaves the thread serving the next one
        Thread.sleep(200);
        HttpDataTask queued = new HttpDataTask();
        queued.start(new HttpRequest(mServer.url("/queued").toString()));
        queued.cancel();
        // Two responses are queued so that the /after request gets one whether or not the
        // cancelled /queued request was ever sent.
        mServer.enqueue(new MockResponse());
        mServer.enqueue(new MockResponse());
        assertEquals(200, request(new HttpRequest(mServer.url("/after").toString())).response.getStatusCode());
    }

    @Test
    public void failedRequestReachesBugReportAndTheDayLog() throws Exception {
        // External storage is mounted and file logging switched on before a new activity starts,
        // so the day log has a directory to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpLog.setEnableFileLog(true);
        mActivity = Robolectric.setupActivity(MainActivity.class);
        RecordingBugReport bugReport = new RecordingBugReport();
        SDKCenter.addBugReportSDK(bugReport);

        mServer.enqueue(new MockResponse().setResponseCode(404));
        String url = mServer.url("/missing").toString();
        // A 404 still completes with a response carrying that status code.
        DataResult result = request(new HttpRequest(url));
        assertEquals(404, result.response.getStatusCode());

        String report = bugReport.reports.get(0);
        // The report sent to the bug-report SDK names the URL and the status code. The same text
        // is expected in that day's log file, named yyyy-MM-dd.txt in the external files
        // directory.
        assertTrue(report.contains("Url:" + url));
        assertTrue(report.contains("ErrorCode:404"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File log = new File(mActivity.getExternalFilesDir(null), day + ".txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(report));

        // A plain message is passed on to the registered SDK as a throwable whose message is that
        // string.
        BugReportSDK.uploadToBugReport("game message");
        assertEquals("game message", bugReport.reports.get(1));
    }
}
