package com.ixdetix.hollywoodemojis.app.communication;

/**
 * Enum with all game jokers.
 * Type of Joker determines what happens with it
 */
public enum GameJoker {
    /**
     * Renaming a constant changes the drawable name that ActionsItemsListAdapter builds from
     * name().
     */
    SOLVE(HelpType.LOCAL),
    ACTOR(HelpType.LOCAL),
    QUOTE(HelpType.LOCAL),
    LETTER(HelpType.LOCAL);


    private final HelpType type;

    GameJoker(HelpType type) {
        this.type = type;
    }

    /**
     * Returns the joker whose name matches the given string, ignoring case.
     * @throws IllegalArgumentException if no joker has that name
     */
    public static GameJoker getByname(String type) {
        // A null type throws NullPointerException. Matching ignores case, so "solve" finds SOLVE.
        for (GameJoker t : values())
            if (t.name().toLowerCase().equals(type.toLowerCase()))
                return t;
        throw new IllegalArgumentException("GameJoker " + type + " doesn't exist.");
    }

    public HelpType getType() {
        return type;
    }

}
