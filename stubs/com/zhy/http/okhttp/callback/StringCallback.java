// Stands in for okhttputils' string callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Only these two methods exist here; the okhttputils Callback also has onBefore, onAfter and
 * inProgress hooks.
 */
public abstract class StringCallback {
  /** The request failed. */
  public abstract void onError(Call call, Exception e, int id);

  /** The answer's body. */
  public abstract void onResponse(String response, int id);
}
