// Stand-in for the QQ SDK (com.tencent.connect): the signed-in QQ account's token, as Tencent.getQQToken gives it.
package com.tencent.connect;

import org.json.JSONObject;

public class QQToken {
    /** The account's profile, as QQ's server gives it for this token; null before sign-in. */
    final JSONObject profile;

    public QQToken(JSONObject profile) {
        this.profile = profile;
    }
}
