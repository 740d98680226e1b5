/*
 * Callback interface that receives one int value at a time.
 */
package app.shell;

public interface IntListener
{
    void onValue(int ret);
}
