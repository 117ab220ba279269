/*
 * Plain holder for one row of the collect table: every column except the generated id, all as
 * strings. It has only getters and setters, so it carries exactly what the database code puts in.
 */
package com.demo.myzhihu.modle;

/**
 * 收藏表collect的一行
 */
public class DbModel {
    private String authorname;
    private String title;
    private String vote;
    private String authorhash;
    private String avatar;
    private String url;
    private String date;

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getAuthorhash() {
        return authorhash;
    }

    public void setAuthorhash(String authorhash) {
        this.authorhash = authorhash;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * In the collect test, a saved row is matched by comparing this whole string with the answer's
     * relative path.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
