/*
 * Pairs an integer code with a message string, set once in the constructor and exposed through
 * getters only.
 */
package com.draleno.module.loginmodule.model.entity;

//用来传递code和message
public class CodeMessage {
    int code;
    String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
