/*
 * Base logger whose toString gives the runtime class and name, e.g. app.logging.NopLogger(NOP).
 */
package app.logging;

public abstract class AbstractLogger extends NamedLogger {

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append(getName());
    buf.append(")");
    return buf.toString();
  }
}
