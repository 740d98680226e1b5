/*
 * Thin wrapper over one Gson instance, created with the converter and reused in both directions.
 */
package json;

import com.google.gson.Gson;

/**
 * JSON text to and from objects, by Gson.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
