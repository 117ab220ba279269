/*
 * Holds the reply that lists one post's answers: an error text and the answers themselves. Each
 * answer carries its question and answer ids, title, author name and hash, avatar and vote, all as
 * strings. ContRecyAdapter shows these elements in list order.
 */
package com.demo.myzhihu.modle;

import java.util.List;

/**
 * getpostanswers的返回数据
 */
public class PostAnswers {
    private String error;
    private List<AnswersBean> answers;

    public String getError() {
        return error;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public static class AnswersBean {
        private String title;
        /**
         * The ids are kept as text, so they are compared and joined as strings; the answer page
         * path is built from the two ids.
         */
        private String questionid;
        private String answerid;
        private String authorname;
        private String authorhash;
        private String avatar;
        private String vote;

        public String getTitle() {
            return title;
        }

        public String getQuestionid() {
            return questionid;
        }

        public String getAnswerid() {
            return answerid;
        }

        public String getAuthorname() {
            return authorname;
        }

        public String getAuthorhash() {
            return authorhash;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVote() {
            return vote;
        }
    }
}
