/*
 * Base fragment that reports back navigation as not allowed unless a subclass overrides
 * isBackAllowed.
 */
package com.telrotro.app.fragments;

import androidx.fragment.app.Fragment;

public class BackPolicyFragment extends Fragment {
    public boolean isBackAllowed() {
        return false;
    }
}
