/*
 * Holds a non-empty API key as an ApiOptions value; copies are rebuilt from the key alone, while
 * equality and hashing also take in the inherited flag.
 */
package app.auth.task;

import app.util.ObjectUtils;

import java.util.Arrays;

public final class ApiKey extends ApiOptions {

  public final String key;

  public ApiKey(String apiKey, BottomSheetFragment clientSettings)
  {
    // Throws for a null or empty key, so key is never empty once the object exists.
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(apiKey, "A valid API key must be provided");
    key = apiKey;
  }

  @Override
  public final ApiOptions copy() {
    try
    {
      return (ApiKey) clone();
    }
    catch(Throwable undeclared$)
    {
      // Rethrows whatever clone throws as it is, so callers of copy need no checked-exception
      // handling.
      throw sneakyThrow(undeclared$);
    }
  }

  @Override
  public final Object clone()
          throws CloneNotSupportedException
  {
    String apiKey = key;
    com.google.android.gms.common.internal.Preconditions.checkNotNull(apiKey);
    return new ApiKey(apiKey, null);
  }

  @Override
  public final boolean equals(Object obj)
  {
    if(obj == this)
    {
      return true;
    } else if(!(obj instanceof ApiKey))
    {
      return false;
    } else
    {
      ApiKey client_settings = (ApiKey)obj;
      return ObjectUtils.equal(key, client_settings.key) && flag == client_settings.flag;
    }
  }

  @Override
  public final int hashCode()
  {
    // A false flag adds 1 and a true flag adds 0 to the hash of the one-element key array.
    return Arrays.hashCode(new Object[] {
            key
    }) + (1 ^ (flag ? 1 : 0));
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
