/*
 * Mutable holder for one record: an int id, a daytime string and four dot strings, each reached
 * through a plain getter and setter with no checks.
 */
package com.talviren.ttzc.bean;

public class ResponeDan {
    /**
     * Until set, id is 0 and every string field is null.
     */
    private int id;
    private String daytime;
    private String dotOne;
    private String dotTwo;
    private String dotThree;
    private String dotFour;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getDotOne() {
        return dotOne;
    }

    public void setDotOne(String dotOne) {
        this.dotOne = dotOne;
    }

    public String getDotTwo() {
        return dotTwo;
    }

    public void setDotTwo(String dotTwo) {
        this.dotTwo = dotTwo;
    }

    public String getDotThree() {
        return dotThree;
    }

    public void setDotThree(String dotThree) {
        this.dotThree = dotThree;
    }

    public String getDotFour() {
        return dotFour;
    }

    public void setDotFour(String dotFour) {
        this.dotFour = dotFour;
    }
}
