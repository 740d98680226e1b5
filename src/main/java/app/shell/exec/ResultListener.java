/*
 * Callback interface that receives a boolean state together with a result string.
 */
package app.shell.exec;

public interface ResultListener
{
    void onResult(boolean state, String res);
}
