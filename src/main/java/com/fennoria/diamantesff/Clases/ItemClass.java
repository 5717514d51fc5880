/*
 * Immutable description of one mode: an image resource id, which MyAdapter passes to
 * setImageResource, plus the title and description texts shown in its row.
 */
package com.fennoria.diamantesff.Clases;

public class ItemClass {
    private final int image;
    private final String title;
    private final String description;

    public ItemClass(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
