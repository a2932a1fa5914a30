/*
 * sendRequest fills one parameter map. action and perpage go as plain text. member, regId, p1 to
 * p3, and cell, lac, mcc and mnc are each AES-encrypted by CryptoHelper and Base64-encoded. Key,
 * secret and token values from setting and three fixed fields are then added, and ApiRequest sends
 * the map to setting.serverUrl. isValidData and contains are standalone checks on a response text
 * and on a pipe-delimited code list.
 */
package com.quasarix.otoreport.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

// Builds the app's standard request to the reseller server (member, device and locator fields) and sends it.
public class ApiClient2 {

    public JSONObject sendRequest(String member, String regId, String action, String perpage,
                                  String p1, String p2, String p3,
                                  String cell, String lac, String mcc, String mnc) {
        // Each encrypt call draws a fresh random IV, so the same member value gives different
        // ciphertext on every request.
        CryptoHelper crypto = new CryptoHelper();
        HashMap<String, String> parameters = new HashMap<String, String>();
        try {
            parameters.put("D0001", action);
            // member and regId are encrypted even when null or empty, since encrypt treats null as
            // an empty string; the optional fields below become an empty field instead.
            parameters.put("1001", CryptoHelper.encode(crypto.encrypt(member, "")));
            parameters.put("1111", CryptoHelper.encode(crypto.encrypt(regId, "")));
            parameters.put("0011", perpage == null ? "" : perpage);
            parameters.put("0101", encryptIfPresent(crypto, p1));
            parameters.put("0102", encryptIfPresent(crypto, p2));
            parameters.put("0103", encryptIfPresent(crypto, p3));
            parameters.put("2020", encryptIfPresent(crypto, cell));
            parameters.put("2121", encryptIfPresent(crypto, lac));
            parameters.put("2222", encryptIfPresent(crypto, mcc));
            parameters.put("1212", encryptIfPresent(crypto, mnc));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        parameters.put("K0101", setting.appKey);
        parameters.put("N0101", setting.appSecret);
        parameters.put("N0111", setting.appToken);
        parameters.put("V1001", "11");
        parameters.put("V1002", "98");
        parameters.put("V1003", "1");
        return new ApiRequest().send(setting.serverUrl, parameters);
    }

    public boolean isValidData(String text) {
        // Only text whose trimmed form starts with "[" is parsed, so a JSON object, null or blank
        // text is rejected without parsing.
        if (text == null || !text.trim().startsWith("[")) {
            return false;
        }
        try {
            new JSONArray(text);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }

    public static boolean contains(String code, String list) {
        // The code must sit between two pipes: with list "|A1|B2|", A1 matches but A does not, and
        // a code at either end needs its own outer pipe.
        return code != null && list != null && list.contains("|" + code + "|");
    }

    private static String encryptIfPresent(CryptoHelper crypto, String value) throws Exception {
        // Null and empty both send an empty field, so the server receives the same value for
        // either.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return CryptoHelper.encode(crypto.encrypt(value, ""));
    }
}
