/*
 * Logger whose seven log methods have empty final bodies and whose name is fixed as NOP, so a
 * single instance can be shared through INSTANCE.
 */
package app.logging;

/**
 * Logger that discards every message.
 */
public class NopLogger extends AbstractLogger {

  public static final NopLogger INSTANCE = new NopLogger();

  @Override  final public void a(String msg, Object t) {}
  @Override  final public void b(String msg) {}
  @Override  final public void c(String msg, Throwable t) {}
  @Override  final public void d(String msg, Object t, Object t2) {}
  @Override  final public void e(String msg) {}
  @Override  final public void f(String msg) {}
  @Override  final public void g(String msg) {}

  @Override
  public String getName() {
    return "NOP";
  }

}
