package com.dorririx.mobile.firebase.exceptions;

/**
 * A failure of an analytics call, whose message goes back to the caller as the result.
 */
public class BelkaFirebaseException extends Exception {

    public BelkaFirebaseException( String message ) {
        super( message );
    }

    public BelkaFirebaseException( String message, Throwable cause ) {
        super( message, cause );
    }


}
