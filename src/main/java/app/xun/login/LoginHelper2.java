/*
 * A login entry point that also carries DataLoader's listener registration.
 */
package app.xun.login;

public interface LoginHelper2 extends DataLoader {
    void login(String username, String password);
}
