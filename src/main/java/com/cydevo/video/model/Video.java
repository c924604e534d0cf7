package com.cydevo.video.model;

/**
 * Video model keyed by an id fixed at construction; startTime and endTime also keep a derived
 * seconds value.
 */
public class Video {

    private String id;
    private String name;
    public String title;
    private String iconUrl;

    public Video(String id) {
        this.id = id;
    }

    private String label;
    private String url;
    private String sourceName;
    private String description;
    private String tags;
    private String format;
    private String codec;
    private String language;
    private String duration;
    private String size;
    private String trailer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public String getCodec() {
        return codec;
    }

    public String getLanguage() {
        return language;
    }

    public String getSize() {
        return size;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String source;

    public void setLabel(String label) {
        this.label = label;
    }

    private String startTime;
    private int startSeconds;

    private String endTime;

    public int getStartSeconds() {
        return startSeconds;
    }

    public int getEndSeconds() {
        return endSeconds;
    }

    private int endSeconds;

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private String thumbnail;

    private String quality;

    public Integer getRating() {
        return rating;
    }

    private Integer rating;

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /**
     * Setting the time string also recomputes startSeconds, so the two stay in step only if this
     * setter is used.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        startSeconds = parseSeconds(startTime);

    }

    /**
     * Same as setStartTime: endSeconds is recomputed from the string on every call.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        endSeconds = parseSeconds(endTime);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLoopState() {
        return loopState;
    }

    public void setLoopState(String loopState) {
        this.loopState = loopState;
    }

    private String loopState;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private String extra;

    private String note;

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Expects "S:F", seconds and frames at 30 per second, and returns milliseconds, which the
     * players' seeks and stop marks use. A null input, a missing colon or a non-numeric part throws
     * inside the try, and whatever was not parsed stays zero.
     */
    public int parseSeconds(String time) {
        int seconds = 0;
        int frames = 0;
        try{
            seconds = Integer.parseInt(time.substring(0, time.indexOf(":")));
            frames = Integer.parseInt(time.substring(time.indexOf(":") + 1));
        }
        catch(Exception ex) {
            // parts that cannot be parsed count as zero
        }
        // A second is 1000 ms and a frame 33 ms, for example "2:10" gives 2000 + 330 = 2330.
        return (seconds * 1000 + frames * 33);
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }



}
