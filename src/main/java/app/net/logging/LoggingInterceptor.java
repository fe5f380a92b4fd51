package app.net.logging;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.b0;
import okhttp3.c0;
import okhttp3.i_2;
import okhttp3.s;
import okhttp3.u;
import okhttp3.v;
import okhttp3.z;

import okio.c_2;
import okio.e_2;

public class LoggingInterceptor implements u {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small
     * sample of code points to detect unicode control characters commonly used in binary file
     * signatures.
     */
    static boolean isPlaintext(c_2 buffer) {
        try {
            c_2 prefix = new c_2();
            long byteCount = buffer.e0() < 64 ? buffer.e0() : 64;
            buffer.u(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.n()) {
                    break;
                }
                int codePoint = prefix.c0();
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
        com.crashlytics.android.a_2.A(message);
    }

    @Override
    public b0 a(u.a_2 chain) throws IOException {
        z request = chain.request();

        try {
            com.crashlytics.android.a_2.z();
        } catch (IllegalStateException e) {
            j.a.a_2.a("Crashlytics not initialized -> http crashlytics interceptor is disabled.");
            return chain.c(request);
        }

        StringBuilder sb = new StringBuilder();

        i_2 connection = chain.d();
        Protocol protocol = connection != null ? connection.a() : Protocol.HTTP_1_1;
        sb.append("--> ").append(request.g()).append(' ').append(request.j()).append(' ').append(protocol).append(NEWLINE);

        long startNs = System.nanoTime();
        b0 response;

        try {
            response = chain.c(request);
        } catch (Exception e) {
            log(sb.append("<-- HTTP FAILED: " + e).append(NEWLINE).toString());
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // if response is not failed, dont do anything
        if (response.k() < 400) {
            return response;
        }

        c0 responseBody = response.d();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";

        sb.append("<-- " + response.k() + ' ' + response.I() + ' ' + response.c0().j() + " (" + tookMs + "ms, " + bodySize + " body)").append(NEWLINE);

        // Log headers.
        s headers = response.E();
        for (int i = 0, count = headers.h(); i < count; i++) {
            sb.append(headers.e(i) + ": " + headers.i(i)).append(NEWLINE);
        }

        // Read response body.
        e_2 source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        c_2 buffer = source.a();

        // Parse response content type
        Charset charset = UTF8;
        v contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.b(UTF8);
            } catch (UnsupportedCharsetException e) {
                log(sb.append("Couldn't decode the response body; charset is likely malformed.").append(NEWLINE).append("<-- END HTTP").append(NEWLINE).toString());
                return response;
            }
        }

        if (!isPlaintext(buffer)) {
            log(sb.append("<-- END HTTP (binary " + buffer.e0() + "-byte body omitted)").toString());
            return response;
        }

        if (contentLength != 0) {
            sb.append(buffer.clone().w(charset)).append(NEWLINE);
        }

        log(sb.append("<-- END HTTP (" + buffer.e0() + "-byte body)").toString());

        return response;
    }
}
