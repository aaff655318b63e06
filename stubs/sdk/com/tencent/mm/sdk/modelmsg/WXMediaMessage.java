// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a shared message, its media (e.g. WXImageObject) and thumbnail.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public Object mediaObject;
    public byte[] thumbData;
}
