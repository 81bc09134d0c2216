package com.ixdetix.hollywoodemojis.app.communication;

/**
 * Enum with all types of jokers. Decides what will happen with joker when use it
*/
public enum HelpType {
    /**
     * All GameJoker constants shown use LOCAL.
     */
    LOCAL,
    BROADCAST,
    CHROMECAST
}
