/*
 * Plain data holder for a video's display details, with public fields and accessors; id, position
 * and the text fields start null, while note starts empty.
 */
package com.cydevo.video.model;

public class VideoInfo {

    public String posterUrl;
    public String title;
    /**
     * An Integer, so it may be null; unboxing without a check throws.
     */
    public Integer position;
    public String description;
    public String thumbnail;
    public String channel;
    public String duration;

    public String getTitle() {
        return title;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Only a setter exists; id is read through the public field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPosition() {
        return position;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String id;

    public String getNote() {
        return note;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String note = "";

    /**
     * Null becomes an empty string, so note stays non-null unless the public field is assigned
     * null directly.
     */
    public void setNote(String note) {
        if (note != null) {
            this.note = note;
        }
        else {
            this.note = "";
        }
    }


}
