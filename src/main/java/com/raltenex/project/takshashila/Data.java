/*
 * Holds one display item in one of two shapes, chosen by the constructor. Fields that belong to
 * the other shape keep their defaults: null for day, and 0 for the two colours and the image. It
 * is Serializable so it can travel in a Bundle or Intent.
 */
package com.raltenex.project.takshashila;

import java.io.Serializable;

/**
 * One item shown by an adapter: a cause card (its text, two colours and image) or a schedule
 * entry (its day and text).
 */
public class Data implements Serializable {
    private String text;
    private String day;
    private int textColor;
    private int borderColor;
    private int image;

    public Data(String text, int textColor, int borderColor, int image) {
        this.text = text;
        this.textColor = textColor;
        this.borderColor = borderColor;
        this.image = image;
    }

    /**
     * Takes the day first and the text second, the reverse of how the values are read for display.
     */
    public Data(String day, String text) {
        this.day = day;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getDay() {
        return day;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getImage() {
        return image;
    }
}
