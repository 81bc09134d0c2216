package com.ixdetix.hollywoodemojis;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed values shared by the game: the avatar images and the tile alphabet.
 */
public class HEConstants {

    /**
     * Asset paths of the avatar images, indexed by avatar id.
     */
    public static final List<String> avatars = Collections.unmodifiableList(Arrays.asList(
            "avatars/avatar_1.png",
            "avatars/avatar_2.png",
            "avatars/avatar_3.png",
            "avatars/avatar_4.png",
            "avatars/avatar_5.png",
            "avatars/avatar_6.png"));

    /**
     * The alphabet the filler tiles are drawn from, "A" to "Z" (26 entries).
     */
    public static final List<String> letters = Collections.unmodifiableList(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
}
