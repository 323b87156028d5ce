// Stand-in for gcson's JsonSerializationContext (a repackaged Gson).
package com.gamecomb.gclibs.gcson;

public interface JsonSerializationContext {
}
