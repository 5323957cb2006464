/*
 * Starts one background job per instance as soon as it is built: a PreviewEffectBinding made from
 * the key and context goes to a private single-thread executor, and its Future is kept in
 * pendingResult. The static buildUser is shared by the link tasks to assemble a user from an
 * account-info response.
 */
package app.auth.task;

import android.content.Context;

import app.firebase.FirebaseAppHandle;

import com.google.android.gms.internal.firebase_auth.zzfa;
import com.google.android.gms.internal.firebase_auth.zzfj;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzp;
import com.google.firebase.auth.internal.zzr;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorTask extends TaskHolder<ApiKey> {

  public final Future<SearchFragment<ApiKey>> pendingResult;
  public final Context context;
  public final ApiKey apiKey;

  public ExecutorTask(Context context, ApiKey apiKey) {
    this.context = context;
    this.apiKey = apiKey;
    // During construction pendingResult is still null, so submitTask creates the executor here;
    // later calls return this same Future.
    pendingResult = submitTask();
  }

  @Override
  public final Future<SearchFragment<ApiKey>> submitTask() {
    if (pendingResult != null) {
      return pendingResult;
    }
    ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory());
    // Let the single worker thread exit after the keep-alive time when idle.
    executor.allowCoreThreadTimeOut(true);
    // The unconfigurable wrapper hides the pool's settings from anyone holding the returned
    // service.
    return Executors.unconfigurableExecutorService(executor)
            .submit(new PreviewEffectBinding(apiKey, context)
            );
  }

  public static zzp buildUser(FirebaseAppHandle firebaseApp,
                              zzfa response)
  {
    Objects.requireNonNull(firebaseApp, "null reference");
    Objects.requireNonNull(response, "null reference");
    ArrayList arrayList = new ArrayList<>();
    // The first entry always comes from the response itself; with two provider profiles the list
    // ends with three entries, and a null or empty profile list leaves just this one.
    arrayList.add(new zzl(response, "firebase"));
    List<zzfj> providerProfiles = response.f.a;
    if (providerProfiles != null && !providerProfiles.isEmpty()) {
      for (int i = 0; i < providerProfiles.size(); i++) {
        arrayList.add(new zzl(providerProfiles.get(i)));
      }
    }
    zzp user = new zzp(firebaseApp, arrayList);
    user.i = new zzr(response.j, response.i);
    user.j = response.k;
    user.k = response.l;
    user.l1(com.google.android.exoplayer2.ui.f_2.g(response.m));
    return user;
  }
}
