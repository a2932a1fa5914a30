/*
 * Sends one HTTP POST of form fields and parses the reply as a single JSON object. send encodes
 * the map as an application/x-www-form-urlencoded body, writes it, and reads the whole reply into
 * memory. Any I/O, JSON or runtime failure gives null instead of an exception, so callers must
 * check for null.
 */
package com.quasarix.otoreport.library;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// Posts form fields to the reseller server and reads its JSON reply.
public class ApiRequest {

    public JSONObject send(String url, HashMap<String, String> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // A null map sends an empty body, and a null value is sent as an empty string,
                    // so {a=null, b=1} becomes a=&b=1 in the HashMap's iteration order.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }

            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // For an HTTP error status such as 404 or 500, getInputStream throws IOException,
            // which leads to the null return.
            try (InputStream stream = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
            }
            // A JSON array or non-JSON text fails here with JSONException.
            return new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8).trim());
        } catch (IOException | JSONException | RuntimeException ex) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
