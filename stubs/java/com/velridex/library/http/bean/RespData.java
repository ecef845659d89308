/* Stand-in for the maker's unserved com.velridex.library RespData: only the members this app calls. */
package com.velridex.library.http.bean;

/** Envelope whose data is a plain string (a token, an auth code...). */
public class RespData extends Response<String> {
}
