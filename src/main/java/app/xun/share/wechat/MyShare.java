/*
 * Contract: choose a scene with setScene, then send with share.
 */
package app.xun.share.wechat;

interface MyShare {

    void setScene(int scene);
    void share();
}
