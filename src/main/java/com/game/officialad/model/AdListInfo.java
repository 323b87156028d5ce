/*
 * Holds a list-type ad entry: a string id, an int type and a Gson JsonArray of items, each stored
 * as given with no copying or checks.
 */
package com.game.officialad.model;

import com.google.gson.JsonArray;

public class AdListInfo {
    private String id;
    private int type;
    private JsonArray items;

    public void setId(String id) {
        this.id = id;
    }

    public JsonArray getItems() {
        return items;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(JsonArray items) {
        this.items = items;
    }
}
