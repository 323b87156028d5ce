// Stand-in for gcson's JsonPrimitive (a repackaged Gson), handing on to Gson's.
package com.gamecomb.gclibs.gcson;

public final class JsonPrimitive extends JsonElement {

    public JsonPrimitive(String value) {
        super(new com.google.gson.JsonPrimitive(value));
    }
}
