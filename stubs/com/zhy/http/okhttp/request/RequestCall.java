// Stands in for okhttputils' request call: OkHttp sends it, and the callback is
// answered on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestCall {
  /**
   * A default OkHttpClient; okhttputils instead sends through the client held by its OkHttpUtils
   * instance.
   */
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private final Request request;

  public RequestCall(Request request) {
    this.request = request;
  }

  /** Sends the request; the callback gets the body of a successful answer, else the failure. */
  public void execute(final StringCallback callback) {
    // A null callback is not replaced with a no-op as in okhttputils, and onBefore and onAfter are
    // never called.
    final Handler main = new Handler(Looper.getMainLooper());
    CLIENT.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // The id is always 0 here, and the builder has no id setter; okhttputils passes the id set
        // on the builder.
        main.post(() -> callback.onError(call, e, 0));
      }

      @Override
      public void onResponse(Call call, Response response) {
        try (Response answer = response) {
          if (!answer.isSuccessful()) {
            throw new IOException("request failed, response code " + answer.code());
          }
          String body = answer.body().string();
          main.post(() -> callback.onResponse(body, 0));
        } catch (IOException e) {
          onFailure(call, e);
        }
      }
    });
  }
}
