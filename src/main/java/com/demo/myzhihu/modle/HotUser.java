/*
 * Holds the hot user reply: an error text and a list of users. Each user has a hash, a name, an
 * avatar and an agree count, all as strings with getters only.
 */
package com.demo.myzhihu.modle;

import java.util.List;

/**
 * topuser的返回数据
 */
public class HotUser {
    private String error;
    private List<TopuserBean> topuser;

    public String getError() {
        return error;
    }

    public List<TopuserBean> getTopuser() {
        return topuser;
    }

    public static class TopuserBean {
        private String hash;
        private String name;
        private String avatar;
        private String agree;

        public String getHash() {
            return hash;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAgree() {
            return agree;
        }
    }
}
