/*
 * A plain bean for a cycle choice whose bundle, id, name and temp go to and from Firebase Realtime
 * Database, while extras and mods stay on the client.
 */
package com.telrotro.app.model;

import java.util.ArrayList;

public class CycleSelection {

    private int bundle;
    /**
     * Excluded from Firebase serialization, with the annotation repeated on the getter and setter
     * so neither accessor exposes it. It starts as an empty list, not null.
     */
    @com.google.firebase.database.Exclude
    private ArrayList<String> extras = new ArrayList<>();
    private int id;
    @com.google.firebase.database.Exclude
    private ArrayList<String> mods = new ArrayList<>();
    private String name;
    private int temp;

    public int getBundle() {
        return bundle;
    }

    @com.google.firebase.database.Exclude
    public ArrayList<String> getExtras() {
        return extras;
    }

    public int getId() {
        return id;
    }

    @com.google.firebase.database.Exclude
    public ArrayList<String> getMods() {
        return mods;
    }

    public String getName() {
        return name;
    }

    public int getTemp() {
        return temp;
    }

    @com.google.firebase.database.Exclude
    public void setExtras(ArrayList<String> extras) {
        this.extras = extras;
    }

    public void setId(int id) {
        this.id = id;
    }

    @com.google.firebase.database.Exclude
    public void setMods(ArrayList<String> mods) {
        this.mods = mods;
    }
}
