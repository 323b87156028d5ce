// Stand-in for gcson's JsonParseException (a repackaged Gson).
package com.gamecomb.gclibs.gcson;

public class JsonParseException extends RuntimeException {
}
