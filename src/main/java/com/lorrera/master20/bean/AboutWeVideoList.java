/*
 * No constructor or setter fills these fields, so data, videoList and each string can be null
 * whenever the reply lacks them; readers must check each level before use.
 */
package com.lorrera.master20.bean;

import java.util.List;

/**
 * Reply of the about-us call: the videos to show, each with its address, title and cover image.
 */
public class AboutWeVideoList {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VideoListBean> videoList;

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * One entry per video; the three strings are kept exactly as received, with no checks.
         */
        public static class VideoListBean {
            private String videoPath;
            private String title;
            private String videoImg;

            public String getVideoPath() {
                return videoPath;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoImg() {
                return videoImg;
            }
        }
    }
}
