// Not built (listed in pom.xml, named in the README): lifecycleScope and viewModelScope copy the
// internals of androidx lifecycle-runtime-ktx / lifecycle-viewmodel-ktx, which the real AARs hold.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

val Lifecycle.lifecycleScope: LifecycleCoroutineScope
  get() {
    // The loop retries when another thread stores its scope first; the losing scope is discarded
    // and the stored one is returned on the next pass.
    while (true) {
      val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
      if (existing != null) {
        return existing
      }
      val newScope = LifecycleCoroutineScopeImpl(this,
          SupervisorJob() + Dispatchers.Main.immediate)
      if (mInternalScopeRef.compareAndSet(null, newScope)) {
          // The observer is added from a coroutine on the main dispatcher. A lifecycle already
          // below INITIALIZED (destroyed) gets no observer, and its scope is cancelled at once.
          newScope.launch(Dispatchers.Main.immediate) {
            if (newScope.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
              newScope.lifecycle.addObserver(newScope)
            } else {
              coroutineContext.cancel()
            }
          }
          return newScope
      }
    }
  }
  
val ViewModel.viewModelScope: CoroutineScope
  get() {
    // One scope per ViewModel, kept under JOB_KEY.
    val scope: CoroutineScope? = this.getTag(JOB_KEY)
    if (scope != null) {
      return scope
    }
    // setTagIfAbsent keeps whichever scope was stored first, so racing callers all receive the
    // same instance.
    return setTagIfAbsent(JOB_KEY,
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
}
