/*
 * Plain holder for a grade and two icon URLs, a slope one and a cross one, each reached through a
 * getter and setter that do no checking.
 */
package org.jz.virtual.bean;

public class StarIcon {
    private int grade;
    private String slopeIconUrl;
    private String crossIconUrl;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getSlopeIconUrl() {
        return slopeIconUrl;
    }

    public void setSlopeIconUrl(String slopeIconUrl) {
        this.slopeIconUrl = slopeIconUrl;
    }

    public String getCrossIconUrl() {
        return crossIconUrl;
    }

    public void setCrossIconUrl(String crossIconUrl) {
        this.crossIconUrl = crossIconUrl;
    }
}
