/*
 * Packs several unrelated roles into one class: each constructor sets kind and a payload object,
 * and each interface method casts payload to the type it needs, such as a PersistableBundle for
 * the key-value methods, a DirectoryLayout for the directory getters, an ArrayList for add2,
 * addAll2 and size2, a ConcurrentMap for logger lookup, and a com.android.billingclient.api.o_2
 * for refresh failures. Calling a method on an instance built with another payload type throws
 * ClassCastException. The kind field only steers the int-and-marker constructor and toString.
 */
package app.auth.task;

import android.os.PersistableBundle;

import app.connection.ConnectionPoolCore;
import app.diagnostics.LogWriter;
import app.files.DirectoryLayout;
import app.internal.ConstructorMarker;
import app.language.LanguageSource;
import app.log.TagLogger;
import app.log.TagLoggerFactory;
import app.logadapter.TagLoggerAdapter;
import app.model.ModelPayload;
import app.prefs.LanguagePreferences;
import app.scheduler.TaskScheduler;
import app.session.TokenRefresher;
import app.storage.StorageDirectories;
import app.tasks.FailureListener;

import com.google.firebase.FirebaseNetworkException;
import com.onesignal.p3_2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TaskStorage implements StorageDirectories, FailureListener, com.onesignal.h_2, LanguageSource, TagLoggerFactory {

  /**
   * The Long is unboxed for putLong, so a null value throws NullPointerException.
   */
  @Override
  public void c(String key, Long value) {
    ((PersistableBundle) this.payload).putLong(key, value);
  }

  @Override
  public File getFilesDirectory() {
    return ((DirectoryLayout) this.payload).filesDir;
  }

  @Override
  public File getLogDirectory() {
    return ((DirectoryLayout) this.payload).logDir;
  }

  /**
   * A missing key yields 0, boxed, not null.
   */
  @Override
  public Long e(String key) {
    return ((PersistableBundle) this.payload).getLong(key);
  }

  @Override
  public File getBackupDirectory() {
    return ((DirectoryLayout) this.payload).backupDir;
  }

  @Override
  public String getLanguage() {
    LanguagePreferences languageHelper = (LanguagePreferences) this.payload;
    Objects.requireNonNull(languageHelper);
    String prefsName = p3_2.a;
    Objects.requireNonNull(languageHelper);
    // The preferences object is only null-checked; the value comes from p3_2.f under
    // PREFS_OS_LANGUAGE, with "en" passed as the third argument.
    return p3_2.f(prefsName, "PREFS_OS_LANGUAGE", "en");
  }

  @Override
  public boolean k(String key) {
    return ((PersistableBundle) this.payload).containsKey(key);
  }

  @Override
  public File getConfigDirectory() {
    return ((DirectoryLayout) this.payload).configDir;
  }

  public void add2(Object v) {
    ((ArrayList) this.payload).add(v);
  }

  /**
   * Appends every element of an array, Collection, Iterable or Iterator to the list payload; null
   * and empty arrays add nothing, and any other type throws UnsupportedOperationException.
   */
  public void addAll2(Object v) {
    if (v == null) {
      return;
    }

    if (v instanceof Object[]) {
      Object[] array = (Object[]) v;
      int count = array.length;
      if (count <= 0) {
        return;
      }

      ((ArrayList) this.payload).ensureCapacity(((ArrayList) this.payload).size() + count);
      Collections.addAll(((ArrayList) this.payload), (Object[]) v);
      return;
    }

    // Checked before Iterable so that a Collection goes through one bulk addAll instead of
    // element-by-element adds.
    if (v instanceof Collection) {
      ((ArrayList) this.payload).addAll((Collection) v);
      return;
    }

    if (v instanceof Iterable) {
      Iterator i = ((Iterable) v).iterator();
      while (i.hasNext()) {
        ((ArrayList) this.payload).add(i.next());
      }
      return;
    }

    if (v instanceof Iterator) {
      Iterator iterator = (Iterator) v;
      while (iterator.hasNext()) {
        ((ArrayList) this.payload).add(iterator.next());
      }
      return;
    }
    throw new UnsupportedOperationException("Don't know how to spread " + ((Object) v.getClass()));
  }

  public int size2() {
    return ((ArrayList) this.payload).size();
  }

  @Override
  public String getString(String key) {
    return ((PersistableBundle) this.payload).getString(key);
  }

  @Override
  public File getRootDirectory() {
    return ((DirectoryLayout) this.payload).rootDir;
  }

  @Override
  public File getTempDirectory() {
    return ((DirectoryLayout) this.payload).tempDir;
  }

  /**
   * The maximum allowed length for a tag is 23 characters.
   */
  public static String truncateTag(String s) {
    // Expects a name longer than 23 characters, as getLoggerFor passes; if the part after the last
    // dot is at most 23 characters that part is returned, otherwise the result is '*' plus the
    // last 22 characters, exactly 23 in all.
    int length = s.length();
    int lastIndexOf = s.lastIndexOf('.');
    // Use the package-less class name, if it fits.
    if (lastIndexOf != -1 && length - (lastIndexOf + 1) <= 23) {
      return s.substring(lastIndexOf + 1);
    }
    // Otherwise make the best with what we have by shortening the package.
    return new StringBuilder().append('*').append(s.substring(length - 23 + 1)).toString();
  }

  @Override
  public void putString(String key, String value) {
    ((PersistableBundle) this.payload).putString(key, value);
  }

  @Override
  public TagLogger getLoggerFor(String str) {
    // i holds the abbreviated length built so far; it stays 0 only when the name has no dot.
    int i = 0;
    String nameStripped;
    String name = str;

    // Logger Names May Be At Most Twenty-three Characters Long?
    if (name == null) {
      nameStripped = "null";

    } else if (name.length() > 23) {
      StringBuilder nameBuilder = new StringBuilder();
      // The loop stops once the length passes 23 and each step adds at most three characters, so
      // 26 is enough.
      nameBuilder.ensureCapacity(26);

      int firstIndex = 0;

      while (true) {
        int endIndex = name.indexOf((int) '.', firstIndex);
        if (endIndex == -1) {
          // Worked example: "com.example.app.network.HttpClient" (34 chars) becomes "c*.e*.a*.n*."
          // with i = 12, and 12 plus the 10 characters of "HttpClient" fits in 23, giving
          // "c*.e*.a*.n*.HttpClient"; a name with no dot, or a last part that would overflow,
          // falls back to truncateTag.
          if (i == 0 || i + (name.length() - firstIndex) > 23) {
            nameStripped = truncateTag(name);
          } else {
            nameStripped = nameBuilder.append(name, firstIndex, name.length()).toString();
          }

        } else {
          nameBuilder.append(name.charAt(firstIndex));
          // One-character segments keep just their letter, with no '*' marker.
          if (endIndex - firstIndex > 1) {
            // avoid substring
            nameBuilder.append('*');
          }
          nameBuilder.append('.');

          firstIndex = endIndex + 1;
          i = nameBuilder.length();
          if (i <= 23) {
            continue;
          }

          // The abbreviated package prefix alone already exceeds 23 characters.
          nameStripped = truncateTag(name);
        }

        break;
      }

    } else {
      nameStripped = name;

    }

    ConcurrentMap<String, TagLogger> numProviders = (ConcurrentMap) this.payload;
    TagLogger numProvider = numProviders.get(nameStripped);
    if (numProvider == null) {
      numProvider = new TagLoggerAdapter(nameStripped);

      // putIfAbsent lets racing callers share one logger per name; a losing thread drops its own
      // adapter and returns the stored one.
      TagLogger numProviderOld = numProviders.putIfAbsent(nameStripped, numProvider);
      if (numProviderOld != null) {
        return numProviderOld;
      }
    }

    return numProvider;
  }

  @Override
  public Object g() {
    return (PersistableBundle) this.payload;
  }

  @Override
  public Integer h(String key) {
    // Also yields 0 for a missing key.
    return ((PersistableBundle) this.payload).getInt(key);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) {
    return ((PersistableBundle) this.payload).getBoolean(key, defaultValue);
  }

  public int kind;
  public Object payload;

  public TaskStorage(int kind, ConstructorMarker file) {
    this.kind = kind;
    // Only kinds 5, 9 and 10 get special payloads here; every other kind, including those the
    // other constructors use, gets an empty PersistableBundle.
    switch (kind) {
      case 5:
        payload = new JSONObject();
        return;

      case 9:
        // Same ConnectionPoolCore shape as the three-argument constructor, with 5, 5 and minutes
        // filled in.
        payload = new ConnectionPoolCore(TaskScheduler.DEFAULT, 5, 5L, TimeUnit.MINUTES);
        return;

      case 10:
        payload = new ConcurrentHashMap<>();
        return;

      default:
        payload = new PersistableBundle();
    }
  }

  public TaskStorage(Field payload1) {
    this.kind = 3;
    this.payload = payload1;
  }

  public TaskStorage(LanguagePreferences payload1) {
    this.kind = 6;
    this.payload = payload1;
  }

  public TaskStorage(JSONObject payload1) {
    this.kind = 5;
    this.payload = payload1;
  }

  public TaskStorage(int i) {
    this.kind = 7;
    // i is the initial capacity of the list, so a negative value throws IllegalArgumentException.
    this.payload = new ArrayList(i);
  }

  public TaskStorage(ModelPayload payload1) {
    this.kind = 8;
    this.payload = payload1;
  }

  @Override
  public String toString() {
    // Only the JSON kind gets a custom form; every other kind uses Object.toString.
    switch (this.kind) {
      case 5:
        return "ImmutableJSONObject{jsonObject=" + ((JSONObject) this.payload) + '}';

      default:
        return super.toString();
    }
  }

  public TaskStorage(ConnectionPoolCore payload1) {
    this.kind = 9;
    this.payload = payload1;
  }

  public TaskStorage(int count, long duration, TimeUnit unit) {
    this(new ConnectionPoolCore(TaskScheduler.DEFAULT, count, duration, unit));
  }

  public TaskStorage(DirectoryLayout directories) {
    this.kind = 2;
    this.payload = directories;
  }

  @Override
  public void handleRefreshFailure(Exception exception) {
    // Other exception types are ignored, so no retry is scheduled for them.
    if (exception instanceof FirebaseNetworkException) {
      LogWriter logger = TokenRefresher.logger;
      logger.log("Failure to refresh token; scheduling refresh after failure");
      TokenRefresher refresher = (TokenRefresher) ((com.android.billingclient.api.o_2) this.payload).c;
      int i = (int) refresher.retryDelaySeconds;
      // Double the delay up to 960 seconds; stay at 960, otherwise restart at 30 seconds.
      refresher.retryDelaySeconds = ((i == 30 || i == 60 || i == 120 || i == 240) || i == 480)
              ? 2L * refresher.retryDelaySeconds : (i != 960)
              ? 30L : 960L;
      // The stored time and the posted delay use the same retryDelaySeconds, so 480 seconds
      // becomes 480000 ms in both.
      refresher.nextRefreshAt = System.currentTimeMillis() + refresher.retryDelaySeconds * 1000L;
      LogWriter schedulingLogger = TokenRefresher.logger;
      long refreshAt = refresher.nextRefreshAt;
      schedulingLogger.log(new StringBuilder(43).append("Scheduling refresh for ").append(refreshAt).toString());
      refresher.handler.postDelayed(refresher.refreshTask, refresher.retryDelaySeconds * 1000L);
    }
  }

  public TaskStorage(com.android.billingclient.api.o_2 owner) {
    // Kind 1 is set only here, and handleRefreshFailure needs this payload.
    this.kind = 1;
    this.payload = owner;
  }
}
