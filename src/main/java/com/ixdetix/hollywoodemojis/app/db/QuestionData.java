/*
 * ActiveAndroid model for the QuestionData table, holding four text columns (images, quote, actor,
 * answer) and an int answered column.
 */
package com.ixdetix.hollywoodemojis.app.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "QuestionData")
public class QuestionData extends Model {
    @Column(name = "images")
    public String images;

    @Column(name = "quote")
    public String quote;

    @Column(name = "actor")
    public String actor;

    @Column(name = "answer")
    public String answer;

    /**
     * Stored as a plain int; nothing in this class limits its value.
     */
    @Column(name = "answered")
    public int answered;
}
