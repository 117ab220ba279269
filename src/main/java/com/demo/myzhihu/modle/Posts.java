/*
 * Holds the post list reply; per its class note, the posts are valid only when error is empty.
 * toString returns just the error text, so logging or concatenating a Posts shows that text, or
 * null when it is absent.
 */
package com.demo.myzhihu.modle;

import java.util.List;

/**
 * getposts的返回数据,error为空时posts有效
 */
public class Posts {
    private String error;
    private List<PostsBean> posts;

    public String getError() {
        return error;
    }

    public List<PostsBean> getPosts() {
        return posts;
    }

    @Override
    public String toString() {
        return error;
    }

    public static class PostsBean {
        /**
         * yyyy-MM-dd
         */
        private String date;
        private String name;
        private String pic;
        private String excerpt;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getExcerpt() {
            return excerpt;
        }
    }
}
