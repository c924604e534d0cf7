/*
 * Holds one video's metadata as strings filled through setters after construction with an id.
 * Setting a start or end time also stores its millisecond value, computed by parseSeconds, in
 * startSeconds or endSeconds, which stay 0 until then. The other fields stay null until set, and
 * title has no setter and is assigned directly through its public field.
 */
package com.cydevo.video.model;

public class Video {

    private String id;
    private String firstCover;
    public String title;
    private String iconUrl;

    /**
     * Only id is fixed at construction; the class has no setter for it.
     */
    public Video(String id) {
        this.id = id;
    }

    private String finalWallpaper;
    private String videoFileName;
    private String sourceName;
    private String topClips;
    private String tags;
    private String wallpaper;
    private String color;
    private String secondCover;
    private String videoUrl;
    private String size;
    private String trailer;

    public String getId() {
        return id;
    }

    public String getFirstCover() {
        return firstCover;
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

    public String getFinalWallpaper() {
        return finalWallpaper;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getTopClips() {
        return topClips;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public String getColor() {
        return color;
    }

    public String getSecondCover() {
        return secondCover;
    }

    public String getSize() {
        return size;
    }

    public void setTopClips(String topClips) {

        this.topClips = topClips;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSecondCover(String secondCover) {
        this.secondCover = secondCover;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setFirstCover(String firstCover) {
        this.firstCover = firstCover;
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

    public void setFinalWallpaper(String finalWallpaper) {
        this.finalWallpaper = finalWallpaper;
    }

    private String startTime;
    /**
     * Holds milliseconds from parseSeconds; only setStartTime writes it.
     */
    private int startSeconds;

    private String endTime;

    public int getStartSeconds() {
        return startSeconds;
    }

    public int getEndSeconds() {
        return endSeconds;
    }

    /**
     * Milliseconds from parseSeconds, written only by setEndTime; 0 until then.
     */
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

    /**
     * Returns null until setRating is called, so unboxing it to int without a check throws.
     */
    public Integer getRating() {
        return rating;
    }

    private Integer rating;

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // The raw text and its millisecond value are set together, so startSeconds always matches
        // the last text given; text that fails to parse leaves startSeconds at 0 or at its seconds
        // part alone.
        startSeconds = parseSeconds(startTime);

    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        // Works like setStartTime: an end time without a colon yields 0, e.g. "10" gives 0 ms
        // rather than 10000.
        endSeconds = parseSeconds(endTime);
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
            // Parsed first, so when only the frame part is bad the seconds still count, e.g.
            // "5:xx" gives 5000; the result is an int, so seconds beyond 2147483 wrap around.
            seconds = Integer.parseInt(time.substring(0, time.indexOf(":")));
            // Everything after the first colon, so "1:2:3" fails here and returns 1000; a leading
            // sign is accepted, e.g. "-1:0" gives -1000.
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
