/*
 * Flags read by Login.handleUpdateState; updateRequired is checked first, then busy, apkReady and
 * appOpen.
 */
package app.zalvino.com.ui.login;

import java.io.File;

public class AppUpdateState {
    public Boolean updateRequired=false;
    public Boolean appOpen=false;
    public Boolean busy=false;
    public int code=0;
    public Boolean apkReady=false;
    public File apkFile=null;
    public Boolean skipLogin=false;
}
