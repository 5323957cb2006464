/*
 * An OkHttp interceptor that adds the configured query parameters and headers to each outgoing
 * request. When body logging is on, it also logs the request, times the call and logs the response
 * through LogPrinter. Config holds the tags, level, extra headers, query parameters and body flag.
 * Textual bodies (JSON, XML, plain, HTML) get full logging, while other media types go through the
 * form-style LogPrinter methods.
 */
package app.logging2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoggingInterceptor implements Interceptor {

    public static class Config {
        public int logLevel = Log.VERBOSE;
        public String requestTag;
        public String responseTag;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> queryParams = new HashMap<>();

        public boolean logBody;

        /**
         * Falls back to "LoggingI" when TextUtils.isEmpty returns true for the configured tag.
         */
        public String tagFor(boolean request) {
            if (request) {
                return !android.text.TextUtils.isEmpty(requestTag) ? requestTag : "LoggingI";
            } else {
                return !android.text.TextUtils.isEmpty(responseTag) ? responseTag : "LoggingI";
            }
        }
    }

    public final Config config;

    /**
     * Copied once in the constructor, so later changes to config.logBody are not seen by this
     * interceptor.
     */
    public final boolean logBody;

    public LoggingInterceptor(Config config, NoOpTask task) {
        this.config = config;
        logBody = config.logBody;
    }

    /**
     * A substring match: for example "application/json; charset=utf-8" and "text/html" both count
     * as textual. A null type counts as non-textual, and a request with no body also yields null.
     */
    public final boolean isTextual(String mediaType) {
        return mediaType != null && (
                mediaType.contains("json") ||
                        mediaType.contains("xml") ||
                        mediaType.contains("plain") ||
                        mediaType.contains("html"));
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HashMap<String, String> params = config.queryParams;
        // addQueryParameter appends, so a key already in the URL gets a second value instead of
        // being replaced. HashMap iteration decides the order.
        if (params.size() > 0) {
            HttpUrl url = request.url();
            HttpUrl.Builder builder = url.newBuilder();
            for (String key : params.keySet()) {
                builder.addQueryParameter(key, params.get(key));
            }
            // newBuilder copies the method, headers, body and tags; the rebuilt request does not
            // share the original's tag map.
            request = request.newBuilder().url(builder.build()).build();
        }

        HashMap<String, String> headers = config.headers;
        // Runs on the request as already rebuilt with query parameters; addHeader appends, so an
        // existing header of the same name is kept alongside the configured one.
        if (headers.size() > 0) {
            Request.Builder builder = request.newBuilder();
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
            request = builder.build();
        }

        // A log level of 1 turns body logging off
        if (!logBody || config.logLevel == 1) {
            return chain.proceed(request);
        }

        String mediaType = null;
        RequestBody requestBody = request.body();
        if (requestBody != null && requestBody.contentType() != null) {
            mediaType = requestBody.contentType().toString();
        }

        if (isTextual(mediaType)) {
            LogPrinter.logRequest(config, request);
        } else {
            LogPrinter.logFormRequest(config, request);
        }

        // Only chain.proceed is timed, meaning the rest of the chain and the network, not the
        // request logging above.
        long st = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - st);
        // Path segments come from the request this interceptor sent, while the logged URL below
        // comes from response.request(), which may differ if later interceptors rewrote it.
        List<String> segmentList = request.url().pathSegments();
        String header = response.headers().toString();
        int code = response.code();
        boolean success = response.isSuccessful();
        String message = response.message();

        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();
        // string() consumes the body stream, so the response is rebuilt with a body made from
        // whatever formatBody returned; callers then read that text.
        if (isTextual(contentType != null ? contentType.toString() : null)) {
            final String requestString = responseBody.string();
            final String rawBody = LogPrinter.formatBody(requestString);
            String url = response.request().url().toString();
            LogPrinter.logResponse(config, tookMs, success, code, header, rawBody, segmentList, message, url);
            responseBody = ResponseBody.create(rawBody, contentType);
            return response.newBuilder().body(responseBody).build();
        } else {
            // Non-textual responses go back unchanged, with their body left unread.
            LogPrinter.logFormResponse(config, tookMs, success, code, header, segmentList, message);
            return response;
        }
    }
}
