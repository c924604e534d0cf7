package com.cydevo.video.model;

/**
 * One row of the templates drawer: the template's title and icon URL. The counter is never set,
 * so VideoListAdapter hides it.
 */
public class TemplateItem {

    private String title;
    private String iconUrl;
    private String counter;
    /**
     * No setter exists, so this stays false and isCounterVisible always returns false.
     */
    private boolean counterVisible;

    /**
     * Either value may be null; nothing here checks them.
     */
    public TemplateItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCounter() {
        return counter;
    }

    public boolean isCounterVisible() {
        return counterVisible;
    }
}
