/*
 * Gson serializer and deserializer for String: a null Java string handed to serialize is written
 * as an empty JSON string, and reading an element whose getAsString fails gives an empty string.
 */
package com.game.officialad.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringTypeAdapter implements JsonSerializer<String>,JsonDeserializer<String>{

    @Override
    public JsonElement serialize(String src, Type typeOfSrc,
                                 JsonSerializationContext context) {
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
            // The string's own value; a JSON null or an element with no string value gives an
            // empty string.
            value=json.getAsString();
        }catch (Exception ex){
            // getAsString throws for an object and for an array without exactly one element, and
            // those cases land here; numbers and booleans still come back as their text, e.g. 12
            // as "12".
            value="";
        }
        return value;
    }
}
