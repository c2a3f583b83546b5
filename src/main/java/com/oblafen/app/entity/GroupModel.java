package com.oblafen.app.entity;

/**
 * One group of a grouped list: a header text, a footer text and the group's children.
 */
public class GroupModel<T> {

    private String header;
    private String footer;
    private T children;

    public GroupModel(String header, String footer, T children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public T getChildren() {
        return children;
    }
}
