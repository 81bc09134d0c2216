package com.ixdetix.hollywoodemojis.inappbilling.util;

/**
 * The outcome of a billing call: the store's response code and a message.
 */
public class IabResult {

    private int mResponse;
    private String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Response code 0 is the store's OK.
     */
    public boolean isSuccess() {
        return mResponse == 0;
    }
}
