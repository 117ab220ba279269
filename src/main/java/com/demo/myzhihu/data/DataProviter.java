/*
 * Builds static lists of tab titles, request names, settings labels, share targets and their
 * drawable ids, each one on first use. Each getter fills its list on the first call while the
 * field is null, then returns the same list on later calls. The lists come in index-aligned pairs:
 * titles with request names, settings labels with icons, and share labels with icons.
 */
package com.demo.myzhihu.data;

import com.demo.myzhihu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据的创建
 */
public class DataProviter {
    /**
     * These fields are public and non-final, so code elsewhere can replace or edit these lists;
     * each getter rebuilds a list only while it is null.
     */
    public static List<String> kinds;
    public static List<String> names;
    public static List<String> userTabs;
    public static List<String> sets;
    public static List<Integer> imgs;
    public static List<String> shareNames;
    public static List<Integer> shareImgs;

    //标题
    public static List<String> getKinds() {
        if (kinds == null) {
            kinds = new ArrayList<>();
            kinds.add("昨日最新");
            kinds.add("近日热门");
            kinds.add("历史精华");
        }
        return kinds;
    }

    //网络请求的name
    public static List<String> getNames() {
        if (names == null) {
            names = new ArrayList<>();
            names.add("yesterday");
            names.add("recent");
            names.add("archive");
        }
        return names;

    }

    public static List<String> getUserTabs() {
        if (userTabs == null) {
            userTabs = new ArrayList<>();
            userTabs.add("详细信息");
            userTabs.add("热门回答");

        }
        return userTabs;
    }

    public static List<String> getSets() {
        if (sets == null) {
            sets = new ArrayList<String>();
            sets.add("我的收藏");
            sets.add("清除缓存");
            sets.add("关于作者");
            sets.add("相关说明");
            sets.add("软件版本");
            sets.add("关于感谢");
        }
        return sets;
    }

    /**
     * Six drawable ids, one for the entry of getSets at the same position.
     */
    public static List<Integer> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
            imgs.add(R.drawable.ic_collects);
            imgs.add(R.drawable.ic_clean);
            imgs.add(R.drawable.ic_author);
            imgs.add(R.drawable.ic_explain);
            imgs.add(R.drawable.ic_check);
            imgs.add(R.drawable.ic_thank);
        }
        return imgs;
    }

    public static List<String> getShareNames() {
        if (shareNames == null) {
            shareNames = new ArrayList<>();
            shareNames.add("微信好友");
            shareNames.add("微信朋友圈");
            shareNames.add("QQ好友");
            shareNames.add("QQ空间");
        }

        return shareNames;
    }

    /**
     * Four drawable ids, one for the entry of getShareNames at the same position.
     */
    public static List<Integer> getShareImgs() {
        if (shareImgs == null) {
            shareImgs = new ArrayList<>();
            shareImgs.add(R.drawable.wxscenesession);
            shareImgs.add(R.drawable.wxscenetimeline);
            shareImgs.add(R.drawable.shareqq);
            shareImgs.add(R.drawable.sharezoom);
        }
        return shareImgs;
    }
}
