package com.galranor.cube3dwallpaper;

/**
 * One card: a title, and a description that SimpleCardStackAdapter loads as the image's address.
 */
public class CardModel {
    private final String title;
    private final String description;

    public CardModel(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
