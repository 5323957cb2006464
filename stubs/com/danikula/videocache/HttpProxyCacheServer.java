// Stand-in for danikula's videocache HttpProxyCacheServer (a local caching HTTP proxy; no registry
// serves it). No proxy is run: every URL is handed back as it is, so players read the source directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {}

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return false;
    }

    public void shutdown() {}
}
