/*
 * A plain holder filled through setters. cities stays null until setCities is called, and its
 * getter hands back the stored list itself.
 */
package com.jalnerel.train.model.recruit;

import java.util.ArrayList;

/**
 * The cities under one initial letter (CityDataBean.data).
 */
public class CityData {
    private String alphabet;
    private ArrayList<Cities> cities;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public ArrayList<Cities> getCities() {
        return cities;
    }

    public void setCities(ArrayList<Cities> cities) {
        this.cities = cities;
    }
}
