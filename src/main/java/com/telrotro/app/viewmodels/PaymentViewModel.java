/*
 * Builds PaymentMethodParams and forwards card operations to one PaymentRepository, returning its
 * LiveData. addCard and addCardToken both call addPaymentMethod, the first with a card number and
 * expiry month and year, the second with a query string and birthday in the same slots. updateCard
 * and removeCard map to createPaymentToken and fetchClientToken.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.params.PaymentMethodParams;
import com.telrotro.app.repository.PaymentRepository;

public class PaymentViewModel extends ObservableViewModel {

    private PaymentRepository cardRepository;

    public PaymentViewModel(@NonNull Application application) {
        super(application);
        this.cardRepository = new PaymentRepository();
    }

    public LiveData<Resource2<PaymentMethod>> addCard(String consumerKey, String cardNumber, String mm, String yy, boolean autoReload) {
        // Unused constructor slots are passed as null; the card number also goes to the repository
        // as its own argument.
        PaymentMethodParams params = new PaymentMethodParams(consumerKey, cardNumber, null, autoReload, null, mm, yy);
        return cardRepository.addPaymentMethod(getApplication(), cardNumber, params);
    }

    public LiveData<Resource2<PaymentMethod>> addCardToken(String consumerKey, String queryParams, String birthday, boolean autoReload) {
        PaymentMethodParams params = new PaymentMethodParams(consumerKey, queryParams, birthday, autoReload, null, null, null);
        // The query string takes the card number's place both inside the params and as the
        // separate argument.
        return cardRepository.addPaymentMethod(getApplication(), queryParams, params);
    }

    public LiveData<Resource2<String>> updateCard(String customerId, Boolean users, Integer roles, String os_name) {
        return cardRepository.createPaymentToken(getApplication(), customerId, users, roles, os_name);
    }

    public LiveData<Resource2<String>> removeCard(String publicKey) {
        return cardRepository.fetchClientToken(getApplication(), publicKey);
    }
}
