/*
 * Holds a single mutable name string with a plain getter and setter.
 */
package com.ralmelia.line.model.login;

public class FBUserInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
