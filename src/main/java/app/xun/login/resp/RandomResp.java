/*
 * Random-number response holding a status and a nested data object. getRandom expects that data
 * object to be present.
 */
package app.xun.login.resp;

/**
 * 获取随机数接口响应
 */
public class RandomResp {
    private String status;

    private Data data;

    class Data {
        String random;//拿到随机数
    }

    public String getStatus() {
        return status;
    }

    public String getRandom() {
        return data.random;
    }

}
