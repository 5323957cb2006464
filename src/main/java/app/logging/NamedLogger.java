package app.logging;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class NamedLogger implements gk.b_2, Serializable {

  public String name;

  public String getName() {
    return name;
  }

  /**
   * Looks the logger up again by its name when an instance is deserialized.
   */
  public Object readResolve() throws ObjectStreamException {
    // Uses getName() rather than the field, so a subclass that overrides it is looked up by that
    // name.
    return gk.c_2.c(getName());
  }

}
