// Stand-in for gcson's JsonDeserializer (a repackaged Gson).
package com.gamecomb.gclibs.gcson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
