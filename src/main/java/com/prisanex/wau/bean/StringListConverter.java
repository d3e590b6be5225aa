/*
 * greenDAO calls these two methods to turn the list field into a text column and back, using one
 * Gson per converter.
 */
package com.prisanex.wau.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a string list as one JSON array, so items may hold commas or quotes. An empty list is
 * "[]" and reads back empty; null stays null. Text that is not such an array reads back as null,
 * as TagJsonConverter does with bad tags.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    /**
     * The TypeToken keeps the List<String> element type, which a plain class literal would lose to
     * erasure.
     */
    private static final Type LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();

    private final Gson gson = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        try {
            // Gson gives null for an empty string, so "" also reads back as null.
            return gson.fromJson(databaseValue, LIST_TYPE);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // For example the list a, b,c is written as ["a","b,c"] and reads back as the same two
        // items.
        return gson.toJson(entityProperty);
    }
}
