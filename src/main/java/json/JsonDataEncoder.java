/*
 * Streams Java values out as JSON through an Android JsonWriter wrapped around a BufferedWriter.
 * encodeValue picks the JSON shape from the value's runtime type and recurses into arrays,
 * collections and maps, while encodeField writes a field name and then its value. Registered
 * ObjectEncoders and ValueEncoders receive this same instance as their context, so their add,
 * addLong, appendString and appendBoolean calls write into whatever object or array is already
 * open on the shared writer.
 */
package json;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonDataEncoder implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean active;
    public final Map objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final Map valueEncoders;
    public final boolean skipNulls;
    public final JsonWriter writer;

    /**
     * fallbackEncoder handles any object that no registered encoder matches; skipNulls decides
     * whether a null field is omitted or written as null.
     */
    public JsonDataEncoder(BufferedWriter writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean skipNulls) {
        this.active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ValueEncoderContext appendString(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext appendBoolean(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return this.encodeField(value, field.name);
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException {
        String fieldName = field.name;
        this.checkActive();
        JsonWriter writer = this.writer;
        writer.name(fieldName);
        this.checkActive();
        writer.value(value);
        return this;
    }

    /**
     * Checks run in a fixed order: null, Number, arrays, Collection, Map, an ObjectEncoder and
     * then a ValueEncoder looked up by exact class, Enum, and finally the fallback encoder.
     * Because the lookups use getClass(), a subclass of a registered type does not match and falls
     * through.
     */
    public final JsonDataEncoder encodeValue(Object value) throws IOException {
        JsonWriter writer = this.writer;
        if (value == null) {
            writer.nullValue();
            return this;
        } else {
            if (value instanceof Number) {
                writer.value((Number) value);
                return this;
            } else if (value.getClass().isArray()) {
                if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    this.checkActive();
                    // A byte array becomes one Base64 string instead of a JSON array; flag 2 is
                    // Base64.NO_WRAP, so the string contains no line breaks.
                    String encoded = Base64.encodeToString(bytes, 2);
                    writer.value(encoded);
                    return this;
                } else {
                    writer.beginArray();
                    if (value instanceof int[]) {
                        int[] ints = (int[]) value;
                        int length = ints.length;

                        for (int i = 0; i < length; ++i) {
                            // Each int is widened to long, since JsonWriter has no int overload.
                            writer.value((long) ints[i]);
                        }
                    } else if (value instanceof long[]) {
                        long[] longs = (long[]) value;
                        int length = longs.length;

                        for (int i = 0; i < length; ++i) {
                            long item = longs[i];
                            this.checkActive();
                            writer.value(item);
                        }
                    } else if (value instanceof double[]) {
                        double[] doubles = (double[]) value;
                        int length = doubles.length;

                        for (int i = 0; i < length; ++i) {
                            double item = doubles[i];
                            writer.value(item);
                        }
                    } else {
                        if (value instanceof boolean[]) {
                            boolean[] booleans = (boolean[]) value;
                            int length = booleans.length;

                            for (int i = 0; i < length; ++i) {
                                boolean item = booleans[i];
                                writer.value(item);
                            }
                        } else if (value instanceof Number[]) {
                            Number[] numbers = (Number[]) value;
                            int length = numbers.length;

                            for (int i = 0; i < length; ++i) {
                                Number n = numbers[i];
                                // Boxed numbers go back through encodeValue, so a null element is
                                // written as JSON null.
                                this.encodeValue(n);
                            }
                        } else {
                            // Any other array of references is cast to Object[], and each element
                            // is encoded by its own runtime type.
                            Object[] objects = (Object[]) value;
                            int length = objects.length;

                            for (int i = 0; i < length; ++i) {
                                Object o = objects[i];
                                this.encodeValue(o);
                            }
                        }
                    }

                    writer.endArray();
                    return this;
                }
            } else if (value instanceof Collection) {
                Collection c = (Collection) value;
                writer.beginArray();
                Iterator iterator = c.iterator();

                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    this.encodeValue(obj);
                }

                writer.endArray();
                return this;
            } else if (value instanceof Map) {
                Map map = (Map) value;
                writer.beginObject();
                Iterator iterator = map.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Object key = entry.getKey();

                    try {
                        // Keys must be Strings; a non-String key fails the cast and is reported as
                        // an EncodingException naming the key and its class, while a null key
                        // passes the cast.
                        String fieldKey = (String) key;
                        Object fieldValue = entry.getValue();
                        // Entries go through encodeField, so with skipNulls set, an entry whose
                        // value is null is left out of the object.
                        this.encodeField(fieldValue, fieldKey);
                    } catch (ClassCastException castError) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), castError);
                    }
                }

                writer.endObject();
                return this;
            } else {
                // The encoder writes its fields between beginObject and endObject through this
                // context's add calls; for example, add with field "id" and 7 produces {"id":7}.
                ObjectEncoder encoder = (ObjectEncoder) this.objectEncoders.get(value.getClass());
                if (encoder != null) {
                    writer.beginObject();
                    encoder.encode(value, this);
                    writer.endObject();
                    return this;
                } else {
                    ValueEncoder encoder2 = (ValueEncoder) this.valueEncoders.get(value.getClass());
                    if (encoder2 != null) {
                        // A ValueEncoder gets no braces around its output, so it has to emit
                        // exactly one value through appendString or appendBoolean.
                        encoder2.encode(value, this);
                        return this;
                    } else if (value instanceof Enum) {
                        // Enums are written by name(), not toString(), so an overridden toString
                        // does not change the output.
                        String name = ((Enum) value).name();
                        this.checkActive();
                        writer.value(name);
                        return this;
                    } else {
                        writer.beginObject();
                        // Unmatched objects are wrapped in braces and passed to fallbackEncoder; a
                        // MapEntryEncoder of kind 1 writes key and value fields, and any other
                        // kind throws.
                        this.fallbackEncoder.encode(value, this);
                        writer.endObject();
                        return this;
                    }
                }
            }
        }
    }

    public final JsonDataEncoder encodeField(Object value, String field) throws IOException {
        // With skipNulls, a null value writes nothing, not even the name: encodeField(null, "a")
        // leaves the object unchanged, whereas without skipNulls it writes "a":null.
        if (this.skipNulls) {
            if (value == null) {
                return this;
            } else {
                this.checkActive();
                this.writer.name(field);
                return this.encodeValue(value);
            }
        } else {
            this.checkActive();
            this.writer.name(field);
            if (value == null) {
                this.writer.nullValue();
                return this;
            } else {
                return this.encodeValue(value);
            }
        }
    }

    /**
     * Throws IllegalStateException when active is false, refusing any further writes through this
     * context.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
