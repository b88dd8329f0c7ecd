@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"

fun <X> mediatorOf(source: LiveData<X>): LiveData<X> {
  val mediator = MediatorLiveData<X>()
  mediator.addSource(source, Observer { mediator.value = it })
  return mediator
}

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

fun <X, Y> switchMap(
    source: LiveData<X>,
    transform: androidx.arch.core.util.Function<X, LiveData<Y>>
): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(source, object : Observer<X> {
        var mSource: LiveData<Y>? = null

            override fun onChanged(x: X) {
                val newLiveData = transform.apply(x)
                // If the same LiveData is returned again, the current subscription is kept.
                if (mSource === newLiveData) {
                    return
                }
                if (mSource != null) {
                    // The previous inner source is removed before switching, so its later values
                    // no longer reach result.
                    result.removeSource(mSource!!)
                }
                mSource = newLiveData
                // A null from transform leaves result with no inner source, holding its last
                // value.
                mSource?.let {
                    result.addSource(it) { y -> result.value = y }
                }
            }
        }
    )
    return result
}

fun viewModelProvider(fragment: Fragment): ViewModelProvider {
    // Uses the fragment's own store, but takes the application from its activity, so a detached
    // fragment throws.
    val act = fragment.activity ?: throw IllegalStateException("Can't create ViewModelProvider for detached fragment");
    val application = act.application ?: throw IllegalStateException("Your activity/fragment is not yet attached to " + "Application. You can't request ViewModel before onCreate call.")
    val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    return ViewModelProvider(fragment.viewModelStore, factory);
}

fun viewModelProvider(activity: FragmentActivity): ViewModelProvider {
    val application = activity.application ?: throw IllegalStateException("Your activity/fragment is not yet attached to " +
            "Application. You can't request ViewModel before onCreate call.")
    val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    return ViewModelProvider(activity.viewModelStore, factory);
}
