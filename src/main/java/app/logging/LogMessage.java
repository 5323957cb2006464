/*
 * Mutable holder pairing a log message text with its argument array and a throwable.
 */
package app.logging;

public class LogMessage {
  public String message;
  public Throwable throwable;
  public Object[] args;

  public LogMessage(String message, Object[] args, Throwable throwable) {
    this.message = message;
    this.throwable = throwable;
    this.args = args;
  }
}
