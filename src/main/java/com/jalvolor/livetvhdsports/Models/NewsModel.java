/*
 * A mutable record for one item of the news feed, holding six strings. NewsAdapter reads the
 * title, description, cover image and link, and passes the link and cover image to NewsDetail as
 * the "url" and "image" extras.
 */
package com.jalvolor.livetvhdsports.Models;

/**
 * One item of the news feed.
 */
public class NewsModel {

    private String title;
    private String description;
    /**
     * A single URL string, handed as is to Glide and to NewsDetail's "image" extra.
     */
    private String coverImages;
    private String guid;
    private String link;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(String coverImages) {
        this.coverImages = coverImages;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
