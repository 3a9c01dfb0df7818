/*
 * Mutable holder for a daytime string and four dot strings, each behind a plain getter and setter
 * with no checks; every field is null until set.
 */
package com.talviren.ttzc.bean;

public class ResponeZhuHe {
    private String daytime;
    private String dotOne;
    private String dotTwo;
    private String dotThree;
    private String dotFour;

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
