/*
 * Holds the user search reply: an error text and a list of users, each with a hash, name, avatar
 * and signature as strings. SouchRecyAdapter shows the name, avatar and signature of each element.
 */
package com.demo.myzhihu.modle;

import java.util.List;

/**
 * searchuser的返回数据
 */
public class Searchuser {
    private String error;
    private List<UsersBean> users;

    public String getError() {
        return error;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {
        private String hash;
        private String name;
        private String avatar;
        private String signature;

        public String getHash() {
            return hash;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSignature() {
            return signature;
        }
    }
}
