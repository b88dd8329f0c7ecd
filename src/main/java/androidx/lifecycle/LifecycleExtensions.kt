/*
 * Builds LiveData and ViewModel helpers. mediatorOf wraps one source in a MediatorLiveData that
 * copies each of its values. switchMap follows whichever LiveData the transform returns for the
 * latest source value, and detaches the previous one so only the current inner source writes to
 * the result. The two viewModelProvider overloads pair the owner's ViewModelStore with the
 * application's AndroidViewModelFactory, and throw IllegalStateException when the activity or
 * application is missing.
 */
package androidx.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun <X> mediatorOf(source: LiveData<X>): LiveData<X> {
  val mediator = MediatorLiveData<X>()
  mediator.addSource(source, Observer { mediator.value = it })
  return mediator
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
                // When the transform returns the same instance again, the existing subscription is
                // kept, so the source is not added to the mediator a second time.
                if (mSource === newLiveData) {
                    return
                }
                // The old inner source is removed first so that none of its later values reach the
                // result after the switch.
                if (mSource != null) {
                    result.removeSource(mSource!!)
                }
                mSource = newLiveData
                mSource?.let {
                    result.addSource(it) { y -> result.value = y }
                }
            }
        }
    )
    return result
}

fun viewModelProvider(fragment: Fragment): ViewModelProvider {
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
