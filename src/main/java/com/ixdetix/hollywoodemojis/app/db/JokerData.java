/*
 * ActiveAndroid model for the JokerData table: a GameJoker value, a display name, a description
 * and an int price. The actions list adapter reads all four to draw each joker row.
 */
package com.ixdetix.hollywoodemojis.app.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;

@Table(name = "JokerData")
public class JokerData extends Model {

    /**
     * The adapter lowercases this enum's name to find the joker's drawable.
     */
    @Column(name = "joker")
    public GameJoker joker;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "price")
    public int price;
}
