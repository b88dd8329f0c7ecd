/*
 * Lets view models act as data-binding Observables by keeping their own callback registry.
 */
package com.telrotro.app.viewmodels

import android.app.Application

open class ObservableViewModel(application: Application) : androidx.lifecycle.AndroidViewModel(application), androidx.databinding.Observable {

  /**
   * The registry is made on first use and is kept out of serialization.
   */
  @delegate:Transient
  private val registry: androidx.databinding.PropertyChangeRegistry by lazy { androidx.databinding.PropertyChangeRegistry() }

  override fun addOnPropertyChangedCallback(callback: androidx.databinding.Observable.OnPropertyChangedCallback) {
    registry.add(callback)
  }

  override fun removeOnPropertyChangedCallback(callback: androidx.databinding.Observable.OnPropertyChangedCallback) {
    registry.remove(callback)
  }

  fun notifyChange(fieldId: Int) {
    registry.notifyCallbacks(this, fieldId, null)
  }

  /**
   * Forwards to notifyChange, so both calls notify each registered callback with a null argument.
   */
  fun notifyPropertyChanged(fieldId: Int) {
    notifyChange(fieldId)
  }
}
