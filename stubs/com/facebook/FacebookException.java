// A plain stand-in for the Facebook SDK's FacebookException, written for this project.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
