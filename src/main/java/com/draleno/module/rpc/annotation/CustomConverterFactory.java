package com.draleno.module.rpc.annotation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes the bodies of the API interfaces. A String answer is handed over as the server
 * sent it; any other type is read from JSON. A {@code @Body} goes out as form fields, one for each
 * of its JSON members, or as JSON itself under {@link RawRequest} (and always for a String or a
 * JSONObject).
 */
public class CustomConverterFactory extends Converter.Factory {

    /**
     * The answer is read as sent: as text when the method returns String.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface RawResponse {
    }

    /**
     * The {@code @Body} is sent as its JSON, nested members and all, instead of as form fields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface RawRequest {
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomConverterFactory create(Gson gson) {
        return new CustomConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody body) throws java.io.IOException {
                    return body.string();
                }
            };
        }
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) {
                // A body that is no JSON of this type is a parse error, not a network one.
                try {
                    return adapter.fromJson(body.string());
                } catch (Exception e) {
                    throw new JsonParseException(e);
                } finally {
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        boolean raw = type == String.class || type == JSONObject.class;
        for (Annotation annotation : methodAnnotations) {
            raw |= annotation instanceof RawRequest;
        }
        if (raw) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    String json = value instanceof String || value instanceof JSONObject
                            ? value.toString() : gson.toJson(value);
                    return RequestBody.create(JSON, json);
                }
            };
        }
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, JsonElement> field : gson.toJsonTree(value).getAsJsonObject().entrySet()) {
                    JsonElement element = field.getValue();
                    if (!element.isJsonNull()) {
                        form.add(field.getKey(), element.isJsonPrimitive() ? element.getAsString() : element.toString());
                    }
                }
                return form.build();
            }
        };
    }
}
