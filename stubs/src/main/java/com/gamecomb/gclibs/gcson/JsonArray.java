// Stand-in for gcson's JsonArray (a repackaged Gson), handing on to Gson's.
package com.gamecomb.gclibs.gcson;

public final class JsonArray extends JsonElement {

    public JsonArray() {
        super(new com.google.gson.JsonArray());
    }
}
