/*
 * Plain holder of one card list item's fields, filled through its setters and read back by the
 * card views. Every value, counts and time included, is kept as the text received; the two flags
 * start false and the strings start null.
 */
package com.zenbefen.android.factory.bean;

/**
 * One item of a card list, as the card views show it.
 */
public class CardItemBean {
    private boolean read;
    private boolean AD;
    private String content_id;
    private String source_from;
    private String create_time;
    /**
     * comment_num and praise_num are strings, so a caller must convert them before any arithmetic
     * and handle null or non-numeric text.
     */
    private String comment_num;
    private String praise_num;
    private String module_id;
    private String tag;
    /**
     * Colour strings are kept unparsed. Whoever shows them turns them into colour ints, for
     * example with Color.parseColor, which throws on malformed text.
     */
    private String tag_color;
    private String card_mark;
    private String card_mark_color;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isAD() {
        return AD;
    }

    public void setAD(boolean AD) {
        this.AD = AD;
    }

    /**
     * The getters and setters pass plain references with no checks, so any field may be null until
     * its setter is called.
     */
    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getSource_from() {
        return source_from;
    }

    public void setSource_from(String source_from) {
        this.source_from = source_from;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public String getCard_mark_color() {
        return card_mark_color;
    }

    public void setCard_mark_color(String card_mark_color) {
        this.card_mark_color = card_mark_color;
    }
}
