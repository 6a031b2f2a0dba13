/*
 * A mutable record for one player in a women's ranking list: position, rating, name, country and
 * picture URL, all strings. WomenRankingAdapter shows them, loading the picture with Glide.
 */
package com.jalvolor.livetvhdsports.Models;

/**
 * One player of a women's ranking list.
 */
public class WomenRankingModel {

    /**
     * A String for the same reason as in the team model: setText(int) would read a number as a
     * resource id.
     */
    private String position;
    private String rating;
    private String name;
    private String country;
    /**
     * A URL that Glide loads into the row's picture view.
     */
    private String picture;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
