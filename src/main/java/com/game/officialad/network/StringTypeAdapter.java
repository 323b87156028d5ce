package com.game.officialad.network;

import com.gamecomb.gclibs.gcson.JsonDeserializationContext;
import com.gamecomb.gclibs.gcson.JsonDeserializer;
import com.gamecomb.gclibs.gcson.JsonElement;
import com.gamecomb.gclibs.gcson.JsonParseException;
import com.gamecomb.gclibs.gcson.JsonPrimitive;
import com.gamecomb.gclibs.gcson.JsonSerializationContext;
import com.gamecomb.gclibs.gcson.JsonSerializer;

import java.lang.reflect.Type;

public class StringTypeAdapter implements JsonSerializer<String>,JsonDeserializer<String>{

    @Override
    public JsonElement serialize(String src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // A null string is written as an empty JSON string, so output never contains null for
        // String fields.
        if(src==null){
            return new JsonPrimitive("");
        }
        else{
            return new JsonPrimitive(src);
        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException{
        String value=null;
        try{
            // This returns the element's toString form rather than getAsString, and falls back to
            // an empty string if that throws.
            value=json.toString();
        }catch (Exception ex){
            value="";
        }
        return value;
    }
}
