/*
 * Gson fills status and msg from the code and errmsg keys, data as the type T given at the call,
 * and score from the nested object. The package-private constructor lets code in this package make
 * a failure response that carries no data.
 */
package com.belbevik.core.net;

import com.google.gson.annotations.SerializedName;

/**
 * 接口统一返回：{"code": 1, "data": ..., "errmsg": "", "score": {"score": 0, "coin": 0}}
 *
 * @param <T> data 的类型
 */
public class ApiResponse<T> {

    /**
     * 状态码，见 ResponseCode
     */
    @SerializedName("code")
    private int status;

    @SerializedName("errmsg")
    private String msg;

    /**
     * Null when the response has no data, and also in every response made by the two-argument
     * constructor.
     */
    private T data;

    /**
     * 本次操作获得的积分和金币
     */
    private Score score;

    public ApiResponse() {
    }

    /**
     * 请求失败时由 SDLiveData 构造，交给观察者
     */
    ApiResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Score getScore() {
        return score;
    }

    public static class Score {
        private int score;
        private int coin;

        public int getScore() {
            return score;
        }

        public int getCoin() {
            return coin;
        }
    }
}
