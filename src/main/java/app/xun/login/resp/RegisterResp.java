/*
 * Registration response with a result, token and user, plus per-field message lists for account,
 * email and password1. Each message getter joins its list into one string with no separator. It
 * returns an empty string when that list is null.
 */
package app.xun.login.resp;

import java.util.List;

public class RegisterResp {
    private String result;
    private String token;
    private String user;
    private Message message;

    class Message {
        List<String> account;

        List<String> email;

        List<String> password1;
    }

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    /**
     * Example: an account list of "a" and "b" gives "ab", and a null list gives "". The message
     * object itself must be present.
     */
    public String getAccount() {
        StringBuilder result = new StringBuilder();
        if(message.account != null){
            for (String str : message.account){
                result.append(str);
            }
        }


        return result.toString();
    }

    public String getEmail() {
        StringBuilder result = new StringBuilder();
        if(message.email != null){
            for (String str : message.email){
                result.append(str);
            }
        }

        return result.toString();
    }

    public String getPassword1() {
        StringBuilder result = new StringBuilder();
        if(message.password1 != null){
            for (String str : message.password1){
                result.append(str);
            }
        }

        return result.toString();
    }
}
