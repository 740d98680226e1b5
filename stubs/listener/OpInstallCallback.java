// Stand-in for OpenInstall's install-data callback (the role of com.fm.openinstall.listener.AppInstallAdapter), under the name the app imports.
package listener;

import model.InstallData;

/**
 * Receives the install parameters OpenInstall recorded for this install.
 */
public abstract class OpInstallCallback {
    public abstract void onInstall(InstallData installData);
}
