package app.zalvino.com.data.model.login;

/**
 * The back end's answer to a device (uid) check (ApiService.checkMac, which nothing calls).
 */
public class MacResponse {
}
