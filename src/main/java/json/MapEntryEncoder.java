/*
 * Encodes a Map.Entry as an object by passing its key and value to the context's add method, so
 * each part is dispatched by its own runtime type.
 */
package json;

import descriptors.MapEntryFields;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

// Kind 1 writes a map entry as its key and value fields; any other kind has no encoder and fails.
public final class MapEntryEncoder implements ObjectEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                Object key = entry.getKey();
                // The key is added before the value, so the key field always precedes the value
                // field in the output.
                context.add(MapEntryFields.key, key);
                context.add(MapEntryFields.value, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
