package com.talviren.ttzc.bean;

import java.util.List;

/**
 * The search result: its items, each with an id, a tag and an image url.
 */
public class ResponeXianShang {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String tag;
        private String url;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getUrl() {
            return url;
        }
    }
}
