// Stand-in for gcson's JsonDeserializationContext (a repackaged Gson).
package com.gamecomb.gclibs.gcson;

public interface JsonDeserializationContext {
}
