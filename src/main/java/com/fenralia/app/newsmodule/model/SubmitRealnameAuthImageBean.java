package com.fenralia.app.newsmodule.model;

/** One ID picture of a real-name application waiting for upload (the key of the upload maps). */
public class SubmitRealnameAuthImageBean {
}
