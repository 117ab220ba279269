/*
 * Holds the user detail reply, including the nested counts and top answer objects. It is made
 * Parcelable by writing the whole object as one JSON string with Gson. CREATOR parses that string
 * back, so every field Gson can map survives a trip through a Bundle, such as DetailFragment's
 * arguments. The write and read sides must stay symmetric: one string written, one string read.
 */
package com.demo.myzhihu.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * userdetail2的返回数据,以json写入Parcel
 */
public class UserDetails implements Parcelable {
    private String error;
    private String name;
    private String avatar;
    private String signature;
    private DetailBean detail;
    private List<TopanswersBean> topanswers;

    public String getError() {
        return error;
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

    public DetailBean getDetail() {
        return detail;
    }

    public List<TopanswersBean> getTopanswers() {
        return topanswers;
    }

    public static class DetailBean {
        /**
         * The counts are strings, and DetailFragment prints them unchanged.
         */
        private String agree;
        private String thanks;
        private String answer;
        private String followers;

        public String getAgree() {
            return agree;
        }

        public String getThanks() {
            return thanks;
        }

        public String getAnswer() {
            return answer;
        }

        public String getFollowers() {
            return followers;
        }
    }

    public static class TopanswersBean {
        private String title;
        private String agree;
        /**
         * 以"/"开头的路径
         */
        private String link;
        /**
         * "1"为专栏文章
         */
        private String ispost;

        public String getTitle() {
            return title;
        }

        public String getAgree() {
            return agree;
        }

        public String getLink() {
            return link;
        }

        public String getIspost() {
            return ispost;
        }
    }

    @Override
    public int describeContents() {
        // Only a string is written, never a file descriptor, so 0 is the right flag set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson also serialises the nested DetailBean and the TopanswersBean list; the flags
        // argument is not used.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel source) {
            // Reads exactly the one string written above and builds a new object from it, so the
            // receiver gets an equal copy, not the sender's instance.
            return new Gson().fromJson(source.readString(), UserDetails.class);
        }

        @Override
        public UserDetails[] newArray(int size) {
            // The Parcelable array factory; every element starts out null.
            return new UserDetails[size];
        }
    };
}
