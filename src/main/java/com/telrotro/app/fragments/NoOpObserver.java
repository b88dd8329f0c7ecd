/*
 * Provides one shared Observer for Resource2 LiveData whose onChanged ignores every update. The
 * private constructor makes INSTANCE the only instance.
 */
package com.telrotro.app.fragments;

import androidx.lifecycle.Observer;

import com.telrotro.app.api.Resource2;

public final class NoOpObserver implements Observer<Resource2> {
  public static final NoOpObserver INSTANCE = new NoOpObserver();

  private NoOpObserver() {}

  // Ignores every update it receives.
  @Override
  public final void onChanged(Resource2 resource) {
  }
}
