/*
 * Data holder for one video entry backed by Parse types, with public fields plus getters and
 * setters; every field starts null. ItemPagerAdapter reads the file, video URL, username, view
 * count, template id and title and object id from it to build each page.
 */
package com.cydevo.video.model;

import com.parse.ParseFile;
import com.parse.ParseUser;

public class VideoItem {

    public String getTemplateId() {
        return templateId;
    }

    public void setFile(ParseFile file) {
        this.file = file;
    }

    public void setOwner(ParseUser owner) {
        this.owner = owner;
    }

    /**
     * Writes views, which is separate from viewCount; getViewCount never sees this value.
     */
    public void setViews(Integer views) {
        this.views = views;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public ParseUser owner;
    public String templateId;

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public String templateTitle;
    public String rank;

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String username;
    public String subtitle;

    /**
     * Returns viewCount only, null until setViewCount is called; ItemPagerAdapter passes it on as
     * is.
     */
    public Integer getViewCount() {
        return viewCount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String category;
    public String sourceUrl;
    public String previewUrl;

    /**
     * May be null; ItemPagerAdapter then passes a null file URL instead of calling getUrl.
     */
    public ParseFile getFile() {
        return file;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public ParseFile file;
    public String objectId;
    public Integer views;
    public Integer viewCount;

    public String getObjectId() {
        return objectId;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String videoUrl;

    /**
     * rank, subtitle, category, sourceUrl, previewUrl, owner and views have setters but no getters
     * and can only be read through the public fields.
     */
    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
