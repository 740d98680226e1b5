// Stand-in for OpenInstall's install data (the role of com.fm.openinstall.model.AppData), under the name the app imports.
package model;

/**
 * The install parameters as a JSON string; empty when the install came with none.
 */
public class InstallData {
    private final String data;

    public InstallData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
