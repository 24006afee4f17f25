/*
 * Gson fills these public fields by name from each feed item; PresetDetailsActivity turns the two
 * booleans into "1" or "0" text.
 */
package app.model;

/**
 * One preset of the feed's JSON list "presets_list", read and written with Gson. An item whose
 * type is "ads" marks an ad slot in the grid.
 */
public class Preset {
    public String id;
    public String name;
    /** The after image, shown in the grid. */
    public String image;
    /** The before image; empty when the preset has none. */
    public String before;
    public String download;
    public boolean popular;
    public boolean premium;
    public String type;
}
