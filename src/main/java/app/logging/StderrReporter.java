/*
 * Static helpers that write a prefixed message, or a message followed by a throwable's stack
 * trace, to standard error.
 */
package app.logging;

public final class StderrReporter {

  public static final void printMessage(String msg) {
    System.err.println("SLF4J: " + msg);
  }

  public static final void printException(String msg, Throwable t) {
    System.err.println(msg);
    System.err.println("Reported exception:");
    t.printStackTrace();
  }


}
