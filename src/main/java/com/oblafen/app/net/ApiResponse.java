/*
 * Generic wrapper that pairs an int status and a message with a payload of type T. The fields stay
 * 0 and null until set, and nothing here checks status.
 */
package com.oblafen.app.net;

public class ApiResponse<T> {

    private int status;
    private String message;
    private T data;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
