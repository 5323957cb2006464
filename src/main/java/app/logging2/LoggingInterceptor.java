package app.logging2;

import aj.b0_2;
import aj.c0_2;
import aj.d0_2;
import aj.f0_2;
import aj.g0_2;
import aj.u_2;
import aj.v_2;
import aj.w_2;
import aj.x_2;
import aj.y_2;

import android.util.Log;

import okhttp3.internal.connection.Exchange;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Applies config.queryParams and config.headers by rebuilding the request, then optionally logs
 * the request and response with timing.
 */
public class LoggingInterceptor implements x_2 {

    public static class Config {
        public int logLevel = Log.VERBOSE;
        public String requestTag;
        public String responseTag;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> queryParams = new HashMap<>();

        public boolean logBody;

        /**
         * Falls back to "LoggingI" when ob.u_2.r returns true for the configured tag.
         */
        public String tagFor(boolean request) {
            if (request) {
                return !ob.u_2.r(requestTag) ? requestTag : "LoggingI";
            } else {
                return !ob.u_2.r(responseTag) ? responseTag : "LoggingI";
            }
        }
    }

    public final Config config;

    /**
     * Copied at construction, so later changes to config.logBody do not affect this interceptor.
     */
    public final boolean logBody;

    public LoggingInterceptor(Config config, NoOpTask task) {
        this.config = config;
        logBody = config.logBody;
    }

    /**
     * Substring match: "application/json; charset=utf-8" counts as textual; null never does.
     */
    public final boolean isTextual(String mediaType) {
        return mediaType != null && (
                mediaType.contains("json") ||
                        mediaType.contains("xml") ||
                        mediaType.contains("plain") ||
                        mediaType.contains("html"));
    }


    @Override
    public f0_2 intercept(x_2.a_2 chain) throws IOException {
        c0_2 request = chain.request();

        HashMap<String, String> params = config.queryParams;
        // Skipped when empty, leaving the original request object in place.
        if (params.size() > 0) {
            w_2 url = request.b;
            w_2.a_2 builder = url.f(url.j);
            for (String key : params.keySet()) {
                builder.a(key, params.get(key));
            }
            String method = request.c;
            d0_2 body = request.e;
            Map tags;
            if (request.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = new LinkedHashMap<>(request.f);
            }
            v_2.a_2 headersBuilder = request.d.h();
            w_2 newUrl = builder.b();
            v_2 builtHeaders = headersBuilder.c();
            Map immutableTags;
            // Non-empty tags are copied and wrapped unmodifiable, so the rebuilt request does not
            // share the original's map.
            if (tags.isEmpty()) {
                immutableTags = kotlin.collections.MapsKt.emptyMap();
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            request = new c0_2(newUrl, method, builtHeaders, body, immutableTags);
        }

        HashMap<String, String> headers = config.headers;
        // Runs after the query-parameter step, so it starts from the request that already has the
        // new URL.
        if (headers.size() > 0) {
            w_2 url = request.b;
            String method = request.c;
            d0_2 body = request.e;
            Map tags;
            if (request.f.isEmpty()) {
                tags = new LinkedHashMap<>();
            } else {
                tags = new LinkedHashMap<>(request.f);
            }
            v_2.a_2 builder = request.d.h();
            for (String key : headers.keySet()) {
                builder.a(key, headers.get(key));
            }
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            v_2 builtHeaders = builder.c();
            Map immutableTags;
            if (tags.isEmpty()) {
                immutableTags = kotlin.collections.MapsKt.emptyMap();
            } else {
                immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            }
            request = new c0_2(url, method, builtHeaders, body, immutableTags);
        }

        // A log level of 1 turns body logging off
        if (!logBody || config.logLevel == 1) {
            // The request passed on still carries the parameters and headers applied above.
            return chain.b(request);
        }

        // Stays null when there is no body or content type, which routes the request to
        // logFormRequest.
        String mediaType = null;
        d0_2 requestBody = request.e;
        if (requestBody != null && requestBody.contentType() != null) {
            mediaType = requestBody.contentType().c;
        }

        if (isTextual(mediaType)) {
            LogPrinter.logRequest(config, request);
        } else {
            LogPrinter.logFormRequest(config, request);
        }

        // Times only the downstream call; toMillis truncates, e.g. 1,999,999 ns gives 1 ms.
        long st = System.nanoTime();
        f0_2 response = chain.b(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
        List<String> segmentList = request.b.c();
        String header = response.f.toString();
        int code = response.d;
        boolean success = response.b();
        String message = response.c;

        g0_2 responseBody = response.g;
        y_2 contentType = responseBody.contentType();
        if (isTextual(contentType != null ? contentType.c : null)) {
            final String requestString = responseBody.string();
            final String rawBody = LogPrinter.formatBody(requestString);
            String url = response.a.b.j;
            LogPrinter.logResponse(config, tookMs, success, code, header, rawBody, segmentList, message, url);
            // The returned response carries a body made from the formatted text, not the text as
            // received.
            responseBody = g0_2.create(contentType, rawBody);
            c0_2 responseRequest = response.a;
            b0_2 protocol = response.b;
            int statusCode = response.d;
            String statusMessage = response.c;
            u_2 handshake = response.e;
            // Every other field is carried over unchanged; only the body differs.
            v_2.a_2 headerBuilder = response.f.h();
            f0_2 networkResponse = response.h;
            f0_2 cacheResponse = response.i;
            f0_2 priorResponse = response.j_3;
            long sentAt = response.k;
            long receivedAt = response.l;
            Exchange exchange = response.m;
            // These checks throw IllegalStateException before construction for a negative code or
            // a null request, protocol or message.
            if (!(statusCode >= 0)) {
                String message1 = "code < 0: " + statusCode;
                throw new IllegalStateException(message1.toString());
            }
            if (responseRequest == null) {
                throw new IllegalStateException("request == null".toString());
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null".toString());
            }
            if (statusMessage == null) {
                throw new IllegalStateException("message == null".toString());
            }
            v_2 headers2 = headerBuilder.c();
            return new f0_2(responseRequest, protocol, statusMessage, statusCode,
                    handshake, headers2, responseBody, networkResponse, cacheResponse,
                    priorResponse, sentAt, receivedAt, exchange);
        } else {
            // Non-textual response bodies are neither read nor replaced; the original response is
            // returned.
            LogPrinter.logFormResponse(config, tookMs, success, code, header, segmentList, message);
            return response;
        }
    }
}
