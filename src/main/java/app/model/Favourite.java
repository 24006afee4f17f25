/*
 * Plain holder for one saved favourite, filled by FavouriteDatabase.getFavourites in column order;
 * no setter checks its value, and each getter returns null until its setter has run.
 */
package app.model;

/**
 * One row of FavouriteDatabase's "contacts" table. The flags are the stored text "1" or "0".
 */
public class Favourite {
    private String before;
    /**
     * Filled from the column named code, not from one named after.
     */
    private String after;
    private String download;
    private String name;
    /**
     * preview, popular and premium are Strings because their database columns are TEXT, so a
     * caller must test them as text, not as booleans.
     */
    private String preview;
    private String popular;
    private String premium;
    private String id;

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
