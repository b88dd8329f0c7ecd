/*
 * Read-only pairing of a numeric id with a name, with no setters.
 */
package com.telrotro.app.model;

public class IdentifiedName {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
