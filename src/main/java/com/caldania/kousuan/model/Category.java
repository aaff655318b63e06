/*
 * Holds a name and a list of Lesson objects. The list reference is kept exactly as passed to
 * setList and stays null until setList is called.
 */
package com.caldania.kousuan.model;

import java.util.List;

public class Category {
    private String name;
    private List<Lesson> list;

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<Lesson> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public List<Lesson> getList() {
        return list;
    }
}
