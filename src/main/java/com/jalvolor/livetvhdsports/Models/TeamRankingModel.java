/*
 * A mutable record for one team in a ranking list. All four values are strings shown as received,
 * and TeamRankingAdapter adds " points" to the points.
 */
package com.jalvolor.livetvhdsports.Models;

/**
 * One team of a ranking list.
 */
public class TeamRankingModel {

    /**
     * Kept as a String because TextView.setText(int) would read an int as a resource id, not as
     * text.
     */
    private String position;
    private String rating;
    private String name;
    private String points;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
