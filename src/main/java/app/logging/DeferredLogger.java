/*
 * Logger that forwards each call to a delegate set later. Until the delegate exists, calls go
 * either to the no-op logger or to an hk.a_2 built from this logger and the event queue. Every
 * logging method goes through resolveDelegate, so once the volatile delegate field is set, all
 * later calls use it. Equality and hash use only the name.
 */
package app.logging;

import java.lang.reflect.Method;
import java.util.Queue;

public class DeferredLogger implements gk.b_2 {

  public final String name;
  /**
   * When true, calls made before a delegate exists are dropped instead of being handed to the
   * recorder.
   */
  public final boolean nopFallback;

  public volatile gk.b_2 delegate;
  public Method logMethod;
  public hk.a_2 eventRecorder;
  public Queue<hk.c_2> eventQueue;
  public Boolean logMethodAvailable;

  public DeferredLogger(String name, Queue<hk.c_2> eventQueue, boolean nopFallback) {
    this.name = name;
    this.eventQueue = eventQueue;
    this.nopFallback = nopFallback;
  }

  @Override
  public void a(String msg, Object t) {
    resolveDelegate().a(msg, t);
  }

  @Override
  public void b(String msg) {
    resolveDelegate().b(msg);
  }

  @Override
  public void c(String msg, Throwable t) {
    resolveDelegate().c(msg, t);
  }

  @Override
  public void d(String msg, Object t, Object t2) {
    resolveDelegate().d(msg, t, t2);
  }

  @Override
  public void e(String msg) {
    resolveDelegate().e(msg);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || DeferredLogger.class != o.getClass()) return false;

    DeferredLogger that = (DeferredLogger) o;

    if (!name.equals(that.name)) return false;

    return true;
  }

  @Override
  public void f(String msg) {
    resolveDelegate().f(msg);
  }

  @Override
  public void g(String msg) {
    resolveDelegate().g(msg);
  }

  /**
   * Returns the delegate if set, otherwise a no-op logger or a recorder that queues the calls.
   */
  public gk.b_2 resolveDelegate() {
    if (delegate != null) {
      return delegate;
    }

    if (nopFallback) {
      return NopLogger.INSTANCE;
    }

    // Created on first need and then reused, so every call made before the delegate exists goes to
    // the same recorder.
    if (eventRecorder == null) {
      eventRecorder = new hk.a_2(this, eventQueue);
    }
    return eventRecorder;
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  /**
   * Checks once whether the delegate has a public log(event) method and caches the result.
   */
  public boolean hasLogMethod() {
    if (logMethodAvailable != null) {
      return logMethodAvailable;
    }

    // Reflection runs only on the first call, and a missing method is cached as false; the
    // delegate must already be set, because its class is inspected here.
    try {
      logMethod = delegate.getClass().getMethod("log", hk.b_2.class);
      logMethodAvailable = true;
    } catch (NoSuchMethodException e) {
      logMethodAvailable = false;
    }

    return logMethodAvailable;
  }

}
