/*
 * Response model for a server answer: a success flag, and an optional error carrying a
 * description. Fields are public and also have bean getters and setters.
 */
package com.fenralia.app.appfactory.model;

/**
 * A plain server answer: state, and on failure error.description.
 */
public class ResponseData {
    public boolean state;
    /**
     * Null unless the answer carries an error object, so check it before reading the description.
     */
    public Error error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public static class Error {
        public String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
