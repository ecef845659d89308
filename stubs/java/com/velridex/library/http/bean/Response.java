/* Stand-in for the maker's unserved com.velridex.library Response: only the members this app calls. */
package com.velridex.library.http.bean;

/** Server envelope {"status": int, "message": String, "data": T}; status 0 is success. */
public class Response<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
