// Stand-in for gcson's JsonSerializer (a repackaged Gson).
package com.gamecomb.gclibs.gcson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
