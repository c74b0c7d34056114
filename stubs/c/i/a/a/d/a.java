// Stands in for the HTTP helper library's request call: OkHttp sends it, and the callback is
// answered on the main thread.
package c.i.a.a.d;

import android.os.Handler;
import android.os.Looper;
import c.i.a.a.c.b_2;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class a {
  private static final OkHttpClient CLIENT = new OkHttpClient();
  private final Request request;

  public a(Request request) {
    this.request = request;
  }

  /** Sends the request; the callback gets the body of a successful answer, else the failure. */
  public void b(final b_2 callback) {
    final Handler main = new Handler(Looper.getMainLooper());
    CLIENT.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        main.post(() -> callback.a(call, e, 0));
      }

      @Override
      public void onResponse(Call call, Response response) {
        try (Response answer = response) {
          if (!answer.isSuccessful()) {
            throw new IOException("request failed, response code " + answer.code());
          }
          String body = answer.body().string();
          main.post(() -> callback.a(body, 0));
        } catch (IOException e) {
          onFailure(call, e);
        }
      }
    });
  }
}
