// Stand-in for gcson's JsonObject (a repackaged Gson), handing on to Gson's.
package com.gamecomb.gclibs.gcson;

public final class JsonObject extends JsonElement {

    public JsonObject() {
        super(new com.google.gson.JsonObject());
    }
}
