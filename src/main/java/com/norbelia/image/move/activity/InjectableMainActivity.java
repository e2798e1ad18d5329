/*
 * Abstract base for the main activity that injects its dependencies once, when a context first
 * becomes available. The constructor registers a listener that calls inject(). inject() sets its
 * guard flag before calling the injector, so later calls do nothing, and its cast requires the
 * concrete instance to be a MainActivity.
 */
package com.norbelia.image.move.activity;

import android.content.Context;

import com.norbelia.total.activity.base.AGBaseMainActivity;

import unnamed.CastUtils;
import unnamed.ComponentHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import unnamed.MainActivityInjector;

public abstract class InjectableMainActivity extends AGBaseMainActivity {
  /** Whether the Activity has been injected yet. */
  private boolean injected = false;

  InjectableMainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      //noinspection unchecked
      ((MainActivityInjector) ((ComponentHolder) CastUtils.cast(this)).generatedComponent())
          .injectMainActivity(((MainActivity) CastUtils.cast(this)));
    }
  }
}
