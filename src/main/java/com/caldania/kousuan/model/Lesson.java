package com.caldania.kousuan.model;

/**
 * One lesson of a Category: the label shown in difficult_item, and the type and idx that
 * generatePaper takes to make a paper for it.
 */
public class Lesson {
    private String label;
    private String type;
    private String idx;

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getIdx() {
        return idx;
    }
}
