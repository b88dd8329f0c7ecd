/*
 * Hosts the sign-up and log-in forms on one screen. onCreate reads the DATA_SOURCE extra and
 * places LoginFragment for LOG_IN, or SignUpFragment otherwise, into R.id.main_content without a
 * back-stack entry. Later swaps through replaceFragment may push back-stack entries. The toolbar's
 * up arrow is routed to onBackPressed, so it pops those entries first and closes the activity only
 * when none are left.
 */
package com.telrotro.app.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.app.fragments.LoginFragment;
import com.telrotro.app.fragments.SignUpFragment;
import com.telrotro.app.primus.R;

import java.io.Serializable;

public class AuthActivity extends AppCompatActivity {

    /** Selects which form the activity shows first */
    @Keep
    public enum DataSource {
        SIGN_UP,

        LOG_IN
    }

    /**
     * Each fragment is tagged with its class name. The two branches differ only in the addToBackStack(null)
     * call, and the first form shown passes false.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {
        if (backStack) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The class name as tag means a later findFragmentByTag(SomeFragment.class.getName())
            // locates the form currently shown.
            transaction.replace(R.id.main_content, fragment, fragment.getClass().getName());
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_content, fragment, fragment.getClass().getName());
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Serializable dataSource = getIntent().getSerializableExtra("DATA_SOURCE");
        // The first form is added only on a fresh start, because after recreation the fragment
        // manager restores the previous fragment itself. Any value other than LOG_IN, including a
        // missing extra, shows sign-up; == works because deserializing an enum yields the same
        // constant.
        if (savedInstanceState == null && dataSource == DataSource.LOG_IN) {
            replaceFragment(new LoginFragment(), false);
        } else if (savedInstanceState == null) {
            replaceFragment(new SignUpFragment(), false);
        }

        // Setting font on toolbar title
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar exposes no title view, so its children are scanned and every
            // AppCompatTextView among them gets the font.
            View child = toolbar.getChildAt(i);
            if (child instanceof AppCompatTextView) {
                ((AppCompatTextView) child).setTypeface(ResourcesCompat.getFont(this, R.font.gothammedium));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow is treated as back, so any fragment on the back stack is popped before the
        // activity closes.
        if (id == android.R.id.home) {
            // close the activity if home (back arrow) is pressed
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
