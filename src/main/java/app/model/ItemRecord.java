/*
 * Mutable data holder for one listed item, filled field by field through setters that only assign.
 * Every field is public, so code can also write the fields directly without a setter. Apart from
 * index, all values are kept as strings, including year, rating, duration and release date, so
 * whoever reads them does any parsing or number formatting.
 */
package app.model;

public class ItemRecord {

    /**
     * The only numeric field; it stays 0 until setIndex runs, so an index that was never set reads
     * the same as a real 0.
     */
    public int index;

    public String name;
    public String url;
    public String streamUrl;

    public String quality;
    public String description;

    public String poster;
    public String thumbnail;
    public String backdrop;

    /**
     * Year, rating and duration are text, and a null here means the value was never set.
     */
    public String year;
    public String rating;
    public String duration;

    public String genre;
    public String director;
    public String cast;

    public String country;
    public String language;
    public String subtitle;

    public String releaseDate;
    public String embedUrl;

    public String tags;
    public String author;

    public String status;
    public String notes;

    public String keywords;

    public String ageRating;
    public String categoryId;
    public String trailerKey;
    /**
     * Watch-history only: the saved playback position in ms, as text.
     */
    public String position;

    /**
     * Stores the text as given, with no format check or conversion.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setEmbedUrl(String embedUrl) {
        this.embedUrl = embedUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No range check is made, so a negative value is kept as it is.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same description field as setDescription, so whichever of the two runs last wins.
     */
    public void setDescriptionText(String description) {
        this.description = description;
    }

    public void setAgeRating(String ageRating) {
        this.ageRating = ageRating;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
