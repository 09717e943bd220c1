/*
 * One saved account: display name, login name, password and panel address, all set once by the
 * constructor and only read afterwards. The password is held as given, with no change.
 */
package app.zalvino.com.data.model.users;

/**
 * A saved account, stored in the table `users` under its name.
 */
public class UserModel {

    private String name;
    private String userName;
    private String password;
    private String url;

    public UserModel(String name, String userName, String password, String url) {
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }
}
