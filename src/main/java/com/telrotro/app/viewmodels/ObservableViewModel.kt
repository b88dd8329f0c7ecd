package com.telrotro.app.viewmodels

import android.app.Application

open class ObservableViewModel(application: Application) : androidx.lifecycle.b(application), androidx.databinding.h_2 {

  /**
   * Created on first use and left out of serialization, being marked Transient.
   */
  @delegate:Transient
  private val registry: androidx.databinding.i_2 by lazy { androidx.databinding.i_2() }

  override fun a(callback: androidx.databinding.h_2.a) {
    registry.a(callback)
  }

  override fun c(callback: androidx.databinding.h_2.a) {
    registry.h(callback)
  }

  fun notifyChange(fieldId: Int) {
    registry.c(this, fieldId, null)
  }
}
