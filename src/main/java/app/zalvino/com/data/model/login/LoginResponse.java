/*
 * Moshi target that splits the login answer into two nested objects: callers read the credentials
 * and account status from getUserInfo, and the host, port and protocol from getServerInfo.
 */
package app.zalvino.com.data.model.login;

import com.squareup.moshi.Json;

/**
 * The panel's login answer (player_api.php): the account (user_info) and the server
 * (server_info) the streams are played from.
 */
public class LoginResponse {

    @Json(name = "user_info")
    private UserInfo userInfo;

    @Json(name = "server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserInfo {

        @Json(name = "username")
        private String username;

        @Json(name = "password")
        private String password;

        /**
         * Boxed, so a missing auth key gives null, and comparing it with == against an int unboxes
         * it and throws.
         */
        @Json(name = "auth")
        private Integer auth;

        /**
         * Kept as the raw string from the answer; nothing here turns it into a date.
         */
        @Json(name = "exp_date")
        private String expDate;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public Integer getAuth() {
            return auth;
        }

        public String getExpDate() {
            return expDate;
        }
    }

    public static class ServerInfo {

        @Json(name = "url")
        private String url;

        /**
         * Held as a String even though it is a port, so reading it involves no parsing.
         */
        @Json(name = "port")
        private String port;

        @Json(name = "server_protocol")
        private String serverProtocol;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }
    }
}
