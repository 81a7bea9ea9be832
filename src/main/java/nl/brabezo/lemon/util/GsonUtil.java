/*
 * Builds the app's Gson instance with Joda-Time and Date adapters, URLComponents as a plain
 * string, and a custom OAuth2Response format. getValue turns any JsonElement into plain Maps,
 * Lists, Strings, Booleans and Numbers, which the OAuth2Response deserializer uses to keep unknown
 * fields as info. getString and getInt read required keys.
 */
package nl.brabezo.lemon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.oauth.OAuth2Response;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class GsonUtil {

    public static Gson create() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                    throws JsonParseException {
                // Date text is parsed by Joda's DateTime.parse, so ISO 8601 strings with an offset
                // are accepted.
                return DateTime.parse(jsonElement.getAsString()).toDate();
            }
        });
        gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
                // Dates are written as Joda's ISO text with the default zone's offset, which the
                // deserializer above reads back.
                return new JsonPrimitive(new DateTime(date).toString());
            }
        });
        gsonBuilder.registerTypeAdapter(LocalTime.class, new JsonDeserializer<LocalTime>() {
            @Override
            public LocalTime deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                    throws JsonParseException {
                return LocalTime.parse(jsonElement.getAsString());
            }
        });
        gsonBuilder.registerTypeAdapter(LocalDate.class, new JsonDeserializer<LocalDate>() {
            @Override
            public LocalDate deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                    throws JsonParseException {
                return LocalDate.parse(jsonElement.getAsString());
            }
        });
        gsonBuilder.registerTypeAdapter(LocalDateTime.class, new JsonSerializer<LocalDateTime>() {
            @Override
            public JsonElement serialize(LocalDateTime localDateTime, Type typeOfT, JsonSerializationContext context) {
                return new JsonPrimitive(localDateTime.toString());
            }
        });
        gsonBuilder.registerTypeAdapter(LocalDateTime.class, new JsonDeserializer<LocalDateTime>() {
            @Override
            public LocalDateTime deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                    throws JsonParseException {
                return LocalDateTime.parse(jsonElement.getAsString());
            }
        });
        gsonBuilder.registerTypeAdapter(URLComponents.class, new JsonSerializer<URLComponents>() {
            @Override
            public JsonElement serialize(URLComponents urlComponents, Type typeOfT, JsonSerializationContext context) {
                // A null value becomes JSON null instead of a string.
                return urlComponents != null ? new JsonPrimitive(urlComponents.toString()) : JsonNull.INSTANCE;
            }
        });
        gsonBuilder.registerTypeAdapter(URLComponents.class, new JsonDeserializer<URLComponents>() {
            @Override
            public URLComponents deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
                return URLComponents.of(jsonElement.getAsString());
            }
        });
        gsonBuilder.registerTypeAdapter(OAuth2Response.class, new JsonSerializer<OAuth2Response>() {
            @Override
            public JsonElement serialize(OAuth2Response src, Type typeOfSrc, JsonSerializationContext context) {
                // Token fields are written first. Each info entry is then added on the same
                // object, and JsonObject.add replaces any property with the same key.
                JsonObject rootObject = new JsonObject();

                rootObject.addProperty("access_token", src.getAccessToken());
                rootObject.addProperty("refresh_token", src.getRefreshToken());
                // expires_at is stored as an absolute time through the LocalDateTime serializer,
                // so a serialized response is read back through the expires_at branch below.
                rootObject.add("expires_at", context.serialize(src.getExpiresAt()));

                for (String key : src.getInfo().keySet()) {
                    rootObject.add(key, context.serialize(src.getInfo(key)));
                }

                return rootObject;
            }
        });
        gsonBuilder.registerTypeAdapter(OAuth2Response.class, new JsonDeserializer<OAuth2Response>() {
            @Override
            public OAuth2Response deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                // Only a JSON object is accepted. Arrays, primitives and null are rejected.
                if(!(json instanceof JsonObject)) {
                    throw new JsonParseException("Invalid type");
                }

                JsonObject root = (JsonObject) json;

                String accessToken = getString(root, "access_token");
                JsonElement refreshTokenElement = root.get("refresh_token");
                // refresh_token may be absent or JSON null. Both give a null refresh token.
                String refreshToken = refreshTokenElement == null || refreshTokenElement.isJsonNull()
                        ? null : refreshTokenElement.getAsString();
                LocalDateTime expiresAt;
                try {
                    int expiresIn = getInt(root, "expires_in");
                    // A fresh server response carries a relative lifetime. Example: expires_in
                    // 3600 gives one hour after the moment of parsing.
                    expiresAt = LocalDateTime.now().plusSeconds(expiresIn);
                } catch(Exception e) {
                    // Any failure above, including a missing expires_in key, falls back to the
                    // stored absolute expires_at.
                    expiresAt = context.deserialize(root.getAsJsonPrimitive("expires_at"), LocalDateTime.class);
                }

                // A JSON object always converts to a HashMap with String keys. The token fields
                // are removed so that only the remaining fields stay as info.
                Map<String, Object> info = (Map<String, Object>) getValue(root);

                if(info != null) {
                    info.remove("access_token");
                    info.remove("refresh_token");
                    info.remove("expires_in");
                } else {
                    info = new HashMap<>();
                }

                return new OAuth2Response(accessToken, refreshToken, expiresAt, info);
            }
        });

        return gsonBuilder.create();
    }

    /**
     * Conversion is recursive, and JSON null or a null element becomes null.
     */
    public static Object getValue(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }

        if (json.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();

            if (jsonPrimitive.isString()) {
                return jsonPrimitive.getAsString();
            } else if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean();
            } else {
                // Numbers stay as Gson's Number, not converted to int or double, so callers choose
                // the numeric type.
                return jsonPrimitive.getAsNumber();
            }
        }

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();

            // Objects become HashMaps and arrays become ArrayLists. Element order is kept for
            // arrays.
            Map<Object, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                map.put(entry.getKey(), getValue(entry.getValue()));
            }

            return map;
        }

        if (json.isJsonArray()) {
            JsonArray jsonArray = json.getAsJsonArray();

            List<Object> list = new ArrayList<>(jsonArray.size());
            for (JsonElement jsonElement : jsonArray) {
                list.add(getValue(jsonElement));
            }

            return list;
        }

        return null;
    }


    public static String getString(JsonObject root, String key) throws JsonParseException {
        // JsonObject.get returns null for a missing key, so a missing key throws
        // NullPointerException here, while a wrong type throws from getAsString.
        return root.get(key).getAsString();
    }

    public static int getInt(JsonObject root, String key) throws JsonParseException {
        // The same rules as getString apply. A value that is not numeric throws from getAsInt.
        return root.get(key).getAsInt();
    }
}
