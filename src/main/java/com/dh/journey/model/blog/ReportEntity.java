/*
 * One report reason with a selectable flag. The constructor sets only the name, so flage starts
 * false.
 */
package com.dh.journey.model.blog;

/**
 * A report reason; flage marks the picked ones.
 */
public class ReportEntity {
    private String name;
    private boolean flage;

    public ReportEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlage() {
        return flage;
    }

    public void setFlage(boolean flage) {
        this.flage = flage;
    }
}
