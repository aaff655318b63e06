/*
 * Response to the user-details request: a result flag, a numeric code and a nested User. The User
 * holds the account, realname, nickname, avatar URL and mobile. It has getters only.
 * PersonDetailActivity reads the User fields to fill its views.
 */
package app.xun.login.userdetail;

/**
 * 用户详情 响应
 */
public class UserDetailResp {
    private boolean result;
    private User user;
    private int code;

    public boolean isResult() {
        return result;
    }

    public User getUser() {
        return user;
    }

    public int getCode() {
        return code;
    }


    public static class User {

        private String account;
        private String realname;
        private String nickname;
        private String avatar;
        private String mobile;

        public String getAccount() {
            return account;
        }

        public String getRealname() {
            return realname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
