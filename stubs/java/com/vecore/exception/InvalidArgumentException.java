// Stand-in for the closed VECore SDK (com.vecore): argument error.
package com.vecore.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
