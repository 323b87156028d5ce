/*
 * Holds one ad entry: a string id, an int type and its raw Gson JSON object, each set and read
 * through plain accessors with no checks.
 */
package com.game.officialad.model;

import com.google.gson.JsonObject;

public class AdInfo {
    private String id;
    private int type;
    private JsonObject json;

    public void setId(String id) {
        this.id = id;
    }

    public JsonObject getJson() {
        return json;
    }

    public String getId() {
        return id;
    }

    public void setJson(JsonObject json) {
        this.json = json;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
