package com.facebook.model;

import java.util.Map;

/**
 * Stand-in for the Facebook Android SDK v3 GraphUser, which no registry serves: the Graph API
 * fields of a user, read by their Graph API names.
 */
public class GraphUser {

    private final Map<String, Object> properties;

    public GraphUser(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public String getId() {
        return (String) getProperty("id");
    }

    public String getFirstName() {
        return (String) getProperty("first_name");
    }

    public String getLastName() {
        return (String) getProperty("last_name");
    }
}
