/*
 * Maps lifecycle events from LifecycleOwner to the observer's create() and destroy() methods.
 * ON_CREATE calls create() and ON_DESTROY calls destroy(); other events do nothing. When a
 * MethodCallsLogger is given, approveCall can stop a method from running twice for one event.
 */
package com.valsadex.toeic.billing;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BillingClientLifecycle_LifecycleAdapter implements GeneratedAdapter {
  final BillingClientLifecycle target;

  BillingClientLifecycle_LifecycleAdapter(BillingClientLifecycle target) {
    this.target = target;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No ON_ANY method exists, so the pass for ON_ANY observers does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("create", 1)) {
        target.create();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        target.destroy();
      }
      return;
    }
  }
}
