/*
 * Holds an int code together with a message string, both public and mutable.
 */
package app.shell.exec;

public class ShellResult
{
    public int code;

    public String message;

    public ShellResult(int c, String m)
    {
        this.code = c;
        this.message = m;
    }
}
