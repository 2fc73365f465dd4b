/*
 * Converts list-typed EPG cache fields to and from a single text column for greenDAO. String lists
 * go through AppUtils.split and join; lists of images, offers and extended metadata go through one
 * shared Gson instance as JSON, each subclass supplying a TypeAdapter built once for its element
 * type. Null maps to null in both directions.
 */
package app.client.core.shared.data.db;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.IOException;
import java.util.List;

import app.controller.AppUtils;

/**
 * Column converters of the EPG cache: string lists as AppUtils text, object lists as JSON.
 */
public final class Converters {

    private static final Gson GSON = new Gson();

    private Converters() {}

    public static class StringListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return databaseValue == null ? null : AppUtils.split(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return entityProperty == null ? null : AppUtils.join(entityProperty);
        }
    }

    /** Reads and writes a list as a JSON array; unreadable text reads as an empty list. */
    static class JsonListConverter<T> implements PropertyConverter<List<T>, String> {
        private final TypeAdapter<List<T>> parser;

        JsonListConverter(TypeAdapter<List<T>> parser) {
            this.parser = parser;
        }

        @Override
        public List<T> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) return null;
            try {
                return parser.fromJson(databaseValue);
            } catch (IOException | RuntimeException e) {
                // Gson reports bad JSON as runtime exceptions and TypeAdapter.fromJson declares
                // IOException; either way the row still loads, with an immutable empty list, so
                // adding to it throws.
                return java.util.Collections.emptyList();
            }
        }

        @Override
        public String convertToDatabaseValue(List<T> entityProperty) {
            // The adapter writes the whole list as one JSON array string.
            return entityProperty == null ? null : parser.toJson(entityProperty);
        }
    }

    public static class ImageDataListConverter extends JsonListConverter<ImageData> {
        /**
         * The anonymous TypeToken subclass keeps the List<ImageData> type at runtime, so Gson
         * builds ImageData elements rather than maps; the adapter is made once when the class
         * loads.
         */
        public static final TypeAdapter<List<ImageData>> parser = GSON.getAdapter(new TypeToken<List<ImageData>>() {});

        public ImageDataListConverter() {
            super(parser);
        }
    }

    public static class OfferListConverter extends JsonListConverter<OfferInfo> {
        public static final TypeAdapter<List<OfferInfo>> parser = GSON.getAdapter(new TypeToken<List<OfferInfo>>() {});

        public OfferListConverter() {
            super(parser);
        }
    }

    public static class ExtendedMetaDataListConverter extends JsonListConverter<ExtendedMetaData> {
        public static final TypeAdapter<List<ExtendedMetaData>> parser = GSON.getAdapter(new TypeToken<List<ExtendedMetaData>>() {});

        public ExtendedMetaDataListConverter() {
            super(parser);
        }
    }
}
