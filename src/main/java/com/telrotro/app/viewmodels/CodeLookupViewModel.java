/*
 * Holds a bindable code string and forwards lookups to AccountRepository2.resetPassword, keeping
 * the latest result LiveData in lookupResult. The stored code and the lookup are independent, so
 * lookupCode uses its argument rather than getCode.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.repository.AccountRepository2;
import com.google.gson.JsonObject;

public class CodeLookupViewModel extends ObservableViewModel {

    private AccountRepository2 repository = new AccountRepository2();
    private LiveData<Resource2<JsonObject>> lookupResult;
    /**
     * Starts as an empty string, so getCode returns "" until setCode is called.
     */
    private String code = "";

    public CodeLookupViewModel(Application app) {
        super(app);
    }

    public String getCode() {
        return code;
    }

    public LiveData<Resource2<JsonObject>> lookupCode(String code) {
        lookupResult = repository.resetPassword(getApplication(), code);
        return lookupResult;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
