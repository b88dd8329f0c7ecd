/*
 * Serves the splash screen: it loads campaign data and app configuration through
 * CampaignRepository and user details through AccountRepository, each returned as LiveData. The
 * two click handlers cast the registered SplashNavigator to SplashActivity and start AuthActivity,
 * differing only in the DATA_SOURCE extra, LOG_IN or SIGN_UP.
 */
package com.telrotro.app.viewmodels;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.activities.AuthActivity;
import com.telrotro.app.activities.SplashActivity;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.SplashNavigator;
import com.telrotro.app.model.Application2;
import com.telrotro.app.model.User2;
import com.telrotro.app.params.CampaignParams;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.CampaignRepository;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class SplashViewModel extends ObservableViewModel {

    private AccountRepository authRepository;
    private CampaignRepository profileRepository;
    private SplashNavigator view;

    public SplashViewModel(@NonNull Application application) {
        super(application);
        this.authRepository = new AccountRepository();
        this.profileRepository = new CampaignRepository();
    }

    public LiveData<Resource2<JsonObject>> fetchProfile(String consumerKey, CampaignParams campaignParams) {
        return profileRepository.loadCampaign(getApplication(), consumerKey, campaignParams);
    }

    public LiveData<Resource2<Application2>> fetchConfig() {
        // Configuration comes from loadToken on the campaign repository, not from the account
        // repository.
        return profileRepository.loadToken(getApplication());
    }

    public LiveData<Resource2<User2>> fetchDetails(String publishableKey) {
        return authRepository.loadUser(getApplication(), publishableKey);
    }

    public void onClickLogIn2() {
        if (view != null) {
            // view must be the SplashActivity itself; it serves both as the cast target and as the
            // Intent's source context.
            Activity activity = (SplashActivity) view;
            Timber.d("Splash Activity onClickLogIn(View view)");
            Intent intent = new Intent(activity, AuthActivity.class);
            intent.putExtra("DATA_SOURCE", AuthActivity.DataSource.LOG_IN);
            activity.startActivity(intent);
        }
    }

    public void onClickSignUp2() {
        if (view != null) {
            Activity activity = (SplashActivity) view;
            Timber.d("Splash Activity onClickSignUp(View view)");
            Intent intent = new Intent(activity, AuthActivity.class);
            intent.putExtra("DATA_SOURCE", AuthActivity.DataSource.SIGN_UP);
            activity.startActivity(intent);
        }
    }

    /**
     * Until this is called, both click handlers do nothing.
     */
    public void setView(SplashNavigator view) {
        this.view = view;
    }
}
