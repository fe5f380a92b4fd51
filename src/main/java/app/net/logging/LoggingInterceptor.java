/*
 * Records failed HTTP exchanges in the Crashlytics log. Each request is passed down the chain;
 * when it throws, or the response status is 400 or higher, the request line, timing, headers and,
 * if readable, the body are gathered into one log entry. isPlaintext decides whether the buffered
 * body is printed or reported as binary. When Crashlytics is not initialized, requests pass
 * through with nothing logged.
 */
package app.net.logging;

import timber.log.Timber;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small
     * sample of code points to detect unicode control characters commonly used in binary file
     * signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes; a 10-byte body copies all 10, an empty body
            // copies none and counts as text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Looks at up to 16 code points; any control character that is not whitespace, such as
            // a NUL byte, marks the body as binary.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private void log(String message) {
        com.crashlytics.android.Crashlytics.log(message);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        try {
            // getInstance throws IllegalStateException when Crashlytics has not been set up, so
            // that case skips all logging.
            com.crashlytics.android.Crashlytics.getInstance();
        } catch (IllegalStateException e) {
            Timber.d("Crashlytics not initialized -> http crashlytics interceptor is disabled.");
            return chain.proceed(request);
        }

        StringBuilder sb = new StringBuilder();

        Connection connection = chain.connection();
        // With no connection available to this interceptor, HTTP/1.1 is written in the log line.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append(' ').append(protocol).append(NEWLINE);

        long startNs = System.nanoTime();
        Response response;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged together with the request line, then rethrown so the caller
            // still sees the same exception.
            log(sb.append("<-- HTTP FAILED: " + e).append(NEWLINE).toString());
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // if response is not failed, dont do anything
        if (response.code() < 400) {
            return response;
        }

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // contentLength is -1 when the size is not known in advance, which is shown as
        // unknown-length.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        sb.append("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms, " + bodySize + " body)").append(NEWLINE);

        // Log headers.
        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            sb.append(headers.name(i) + ": " + headers.value(i)).append(NEWLINE);
        }

        // Read response body.
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        // Parse response content type
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                log(sb.append("Couldn't decode the response body; charset is likely malformed.").append(NEWLINE).append("<-- END HTTP").append(NEWLINE).toString());
                return response;
            }
        }

        if (!isPlaintext(buffer)) {
            log(sb.append("<-- END HTTP (binary " + buffer.size() + "-byte body omitted)").toString());
            return response;
        }

        if (contentLength != 0) {
            // Reads from a clone so the buffered bytes stay in the body for the caller; a declared
            // length of zero prints no text.
            sb.append(buffer.clone().readString(charset)).append(NEWLINE);
        }

        log(sb.append("<-- END HTTP (" + buffer.size() + "-byte body)").toString());

        return response;
    }
}
