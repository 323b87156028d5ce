// Stand-in for gcson's JsonElement (a repackaged Gson): wraps a Gson element, which gives the JSON text and the string value.
package com.gamecomb.gclibs.gcson;

public abstract class JsonElement {
    private final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    public String getAsString() {
        return element.getAsString();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
