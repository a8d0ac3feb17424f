package com.belbevik.tv.entity;

import java.util.List;

/**
 * 节目单 of one channel and day (v1/app/play/tv/program, v1/app/play/radio/program).
 */
public class ProgramEntity {

    /**
     * 节目列表, in broadcast order
     */
    private List<BodyEntity> body;

    public List<BodyEntity> getBody() {
        return body;
    }

    /**
     * 一条节目
     */
    public static class BodyEntity {

        private String name;

        /**
         * 开始时间, e.g. "08:30"
         */
        private String start_time;

        /**
         * 播放状态, see ProgramStateEnum: 0 未播, 1 正在播放, 2 已播
         */
        private int isplay;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getIsplay() {
            return isplay;
        }
    }
}
