/* Stand-in for the Agora RTM SDK (not served by any registry): see RtmClient. */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
