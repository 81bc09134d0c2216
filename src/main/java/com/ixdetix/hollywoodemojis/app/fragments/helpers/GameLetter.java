/*
 * A mutable record for one letter tile: its text, its slot location, whether it is visible, its
 * current and origin coordinates, and an integer id. equals and hashCode cover every field except
 * id. The id is copied from hashCode once, at construction, while x, y and both origins are still
 * zero, so it does not follow later changes. Because equality uses mutable fields, moving or
 * hiding a letter changes its hash, so a letter should not be changed while it is a key in a
 * hash-based collection.
 */
package com.ixdetix.hollywoodemojis.app.fragments.helpers;

public class GameLetter {

    private String letter;
    /**
     * The slot index in its grid; QuestionSolutionHelper uses 0–11 for answer rows and 0–24 for
     * question tiles.
     */
    private int location;
    private boolean visible;
    private int x;
    private int y;
    private int originY;
    private int originX;
    /**
     * Letters built with the same text, location and visibility get the same id. For example, ""
     * at location 2 and visible gives ((0*31+2)*31+1)*31^4 = 63*923521 = 58181823.
     */
    private int id;

    public GameLetter(int location, String letter) {
        this.letter = letter;
        this.location = location;
        this.visible = true;
        id = hashCode();
    }

    public GameLetter(int location, String letter, boolean isVisible) {
        this.letter = letter;
        this.location = location;
        this.visible = isVisible;
        id = hashCode();

    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getLocation() {
        return location;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginX() {
        return originX;
    }

    /**
     * id is not compared, so letters with different ids can still be equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GameLetter)) return false;

        GameLetter that = (GameLetter) o;

        if (location != that.location) return false;
        if (originX != that.originX) return false;
        if (originY != that.originY) return false;
        if (visible != that.visible) return false;
        if (x != that.x) return false;
        if (y != that.y) return false;
        // Compares the letter text with null treated as a value: two null letters are equal, and
        // null never equals non-null text.
        if (letter != null ? !letter.equals(that.letter) : that.letter != null) return false;

        return true;
    }

    /**
     * Combines the fields with the 31-multiplier scheme; overflow wraps silently, so the result
     * can be negative.
     */
    @Override public int hashCode() {
        int result = letter != null ? letter.hashCode() : 0;
        result = 31 * result + location;
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + originY;
        result = 31 * result + originX;
        return result;
    }

    public int getId() {
        return id;
    }

    /**
     * Lets callers replace the construction-time id, which breaks its link to hashCode.
     */
    public void setId(int id) {
        this.id = id;
    }
}
