/*
 * ActiveAndroid model for the UserData table. It holds a user's id, name and avatar id as strings,
 * plus counters for correct and wrong answers and a fastest value, all starting at 0 for a new
 * object.
 */
package com.ixdetix.hollywoodemojis.app.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Database structure for user data
 */

@Table(name = "UserData")
public class UserData extends Model {
    @Column(name = "userId")
    public String userId;

    @Column(name = "username")
    public String username;

    @Column(name = "avatarId")
    public String avatarId;

    @Column(name = "statCorrect")
    public int statCorrect = 0;

    @Column(name = "statWrong")
    public int statWrong = 0;

    /**
     * Unlike the two int counters, this one is a long.
     */
    @Column(name = "statFastest")
    public long statFastest = 0;
}
