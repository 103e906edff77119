/*
 * Reads a text asset as UTF-8 and returns its content as one string.
 */
package com.fenralia.app.pk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads a JSON file from the app's assets. */
public class GetJsonDataUtil {

    /** The asset's text; "" when it is missing. */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            // readLine drops line endings, so lines are joined without breaks; JSON stays valid
            // because breaks between tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
