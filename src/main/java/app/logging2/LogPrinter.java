package app.logging2;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes LoggingInterceptor's request and response lines through LogUtil, under the config's
 * request or response tag and at its log level. Bodies are logged only when config.logBody is set.
 */
final class LogPrinter {

    private LogPrinter() {
    }

    /** A request with a textual body: method, URL, headers and (with logBody) the body. */
    static void logRequest(LoggingInterceptor.Config config, Request request) {
        StringBuilder text = head(request);
        if (config.logBody && request.body() != null) {
            text.append("\nBody: ").append(formatBody(bodyOf(request.body())));
        }
        print(config, true, text.toString());
    }

    /** A request whose body is not text (a form or file upload): its body is left out. */
    static void logFormRequest(LoggingInterceptor.Config config, Request request) {
        StringBuilder text = head(request);
        RequestBody body = request.body();
        if (body != null) {
            text.append("\nBody: ").append(body.contentType()).append(" (omitted)");
        }
        print(config, true, text.toString());
    }

    /** A JSON object or array indented by two spaces; other text unchanged. */
    static String formatBody(String body) {
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) return new JSONObject(trimmed).toString(2);
            if (trimmed.startsWith("[")) return new JSONArray(trimmed).toString(2);
        } catch (JSONException e) {
            // Not JSON after all: logged and returned as received.
        }
        return body;
    }

    static void logResponse(LoggingInterceptor.Config config, long tookMs, boolean success, int code, String header,
                            String body, List<String> segments, String message, String url) {
        String text = status(tookMs, success, code, segments, message) + "\nURL: " + url + "\nHeaders:\n" + header
                + (config.logBody ? "\nBody: " + body : "");
        print(config, false, text);
    }

    static void logFormResponse(LoggingInterceptor.Config config, long tookMs, boolean success, int code, String header,
                                List<String> segments, String message) {
        print(config, false, status(tookMs, success, code, segments, message) + "\nHeaders:\n" + header);
    }

    private static StringBuilder head(Request request) {
        return new StringBuilder(request.method()).append(' ').append(request.url())
                .append("\nHeaders:\n").append(request.headers());
    }

    private static String status(long tookMs, boolean success, int code, List<String> segments, String message) {
        return "/" + String.join("/", segments) + " - " + (success ? "success" : "failed") + " " + code + " " + message
                + " (" + tookMs + " ms)";
    }

    private static String bodyOf(RequestBody body) {
        try (Buffer buffer = new Buffer()) {
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "(unreadable: " + e.getMessage() + ")";
        }
    }

    private static void print(LoggingInterceptor.Config config, boolean request, String text) {
        LogUtil.log(config.logLevel, config.tagFor(request), text, false);
    }
}
