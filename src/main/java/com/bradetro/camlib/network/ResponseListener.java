package com.bradetro.camlib.network;

/**
 * Receives the outcome of a SoapService call, with the responseCode the caller gave it.
 */
public interface ResponseListener {

    void onSuccess(int responseCode, String response);

    void onError(int responseCode, String error);
}
