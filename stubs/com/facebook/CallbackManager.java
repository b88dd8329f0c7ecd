// Stand-in for the Facebook SDK (com.facebook.android:facebook-core is not served here): routes
// activity results to the Facebook callbacks registered on it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
