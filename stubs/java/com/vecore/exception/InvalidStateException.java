// Stand-in for the closed VECore SDK (com.vecore): state error.
package com.vecore.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
