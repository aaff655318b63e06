/*
 * Holds a third-party user's id, nickname, gender, small and large photo, and location. It has
 * setters only and no getters, so its values leave the object through its fields, whose names
 * become the JSON keys when it is serialized.
 */
package app.xun.login.login.qq;

/**
 * 第三方登录用户的简要信息, sent to the server inside the referer JSON.
 */
public class UserSimpleInfo {
    private String id;
    private String nickName;
    private String gender;
    private String smallPhoto;
    private String largePhoto;
    private String location;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public void setLargePhoto(String largePhoto) {
        this.largePhoto = largePhoto;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
