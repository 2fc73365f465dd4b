package app.controller;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Static helpers on text, lists and stored values. Lists are written as comma separated text. */
public final class AppUtils {

    public static Context context;

    private AppUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    // text

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isEmpty(String text) {
        return !hasText(text);
    }

    public static boolean isNotEmpty(String text) {
        return hasText(text);
    }

    // collections

    public static boolean hasItems(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return hasItems(items);
    }

    public static boolean isValid(Object value) {
        return value != null;
    }

    public static boolean isEmpty(Collection<?> items) {
        return !hasItems(items);
    }

    public static boolean isNullOrEmpty(Collection<?> items) {
        return !hasItems(items);
    }

    public static boolean allNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    // joining and splitting

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(Collection<?> items) {
        return join(items, ",");
    }

    public static String listToString(Collection<?> items) {
        return join(items, ",");
    }

    /** The items sorted, so the same set always gives the same text. */
    public static String listToSortedCSV(Collection<String> items) {
        List<String> sorted = new ArrayList<>(items);
        Collections.sort(sorted);
        return join(sorted, ",");
    }

    /** The comma separated values, trimmed; empty for null or blank text. */
    public static List<String> split(String text) {
        List<String> values = new ArrayList<>();
        if (hasText(text)) {
            for (String value : text.split(",")) {
                if (hasText(value)) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }

    public static List<String> stringToList(String text) {
        return split(text);
    }

    // ids, descriptions, links

    public static String buildId(String type, String id) {
        return type + "|" + id;
    }

    /** The non-empty parts joined with ", ", as a screen reader reads them. */
    public static String buildContentDescription(CharSequence... parts) {
        List<CharSequence> present = new ArrayList<>();
        for (CharSequence part : parts) {
            if (part != null && part.length() > 0) {
                present.add(part);
            }
        }
        return join(present, ", ");
    }

    public static boolean isDeeplink(String link) {
        return hasText(link) && Uri.parse(link).getScheme() != null;
    }

    // numbers and stored values

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long getLong(Cursor cursor, Enum<?> column) {
        return cursor.getLong(cursor.getColumnIndex(column.toString()));
    }

    /** CREATE TABLE for the table with one column per constant of the enum, named as the constant prints. */
    public static <E extends Enum<E>> String createTableSql(String table, Class<E> columns) {
        List<String> names = new ArrayList<>();
        for (E column : columns.getEnumConstants()) {
            names.add(column.toString());
        }
        return "CREATE TABLE IF NOT EXISTS " + table + " (" + join(names, ", ") + ")";
    }

    // JSON

    /**
     * A time read as a number or a numeric string. A JSON null or text that is no number leaves
     * the current value.
     */
    public static long readTimestamp(JsonReader reader, long current) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return current;
        }
        if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
            String text = reader.nextString().trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException notNumber) {
                    return current;
                }
            }
        }
        reader.skipValue();
        return current;
    }

    /** A boolean read as true/false or as "true"/"false" text. A JSON null leaves the current value. */
    public static boolean readBoolean(JsonReader reader, boolean current) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.NULL) {
            reader.nextNull();
            return current;
        }
        if (token == JsonToken.BOOLEAN) {
            return reader.nextBoolean();
        }
        if (token == JsonToken.STRING) {
            return Boolean.parseBoolean(reader.nextString().trim());
        }
        reader.skipValue();
        return current;
    }

}
