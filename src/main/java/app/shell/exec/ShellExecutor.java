package app.shell.exec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellExecutor {
    // Reads until the end of the stream.
    public static String readStream(BufferedInputStream stream) {
        if (stream == null)
            return "";

        // A short read only means the pipe was empty for a moment; the loop ends at -1.
        byte[] b = new byte[512];
        StringBuilder data = new StringBuilder();
        try {
            int end;
            do {
                end = stream.read(b);
                if (end > 0) {
                    // Each chunk is decoded on its own, using the platform default charset.
                    data.append(new String(b, 0, end));
                }
            } while (end != -1);
        } catch (Exception e) {
            // Errors are only printed, and whatever was read before the error is still returned.
            e.printStackTrace();
        }
        return data.toString();
    }

    // Runs the command in a new sh process and returns its output, or null on failure.
    public String runShell(String cmd) {
        Process process = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        String result = null;
        try {
            // The command goes to sh on stdin rather than as exec arguments, so shell syntax such
            // as pipes and redirects works.
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());

            // Unread error output would fill its pipe and block the command.
            out.write("exec 2>/dev/null\n".getBytes());
            out.write(cmd.getBytes());
            out.write('\n');
            out.flush();
            // Closing stdin ends the shell's input, so sh exits after the one command. The output
            // is read before waiting, so a command cannot block on a full pipe.
            out.close();
            result = readStream(in);
            process.waitFor();
        } catch (Exception e) {
            // ignore
        } finally {
            // Streams and the process are released on every path, including after an exception.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    // Reads a system property through reflection; null if it cannot be read.
    public String getSystemProperty(String key) {
        String value = null;

        try {
            // Reflection reaches a class outside the public SDK. Any failure, including a missing
            // class, yields null.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class);
            Object result = method.invoke(null, key);
            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable e) {
            // ignore
        }
        return value;
    }

    public ShellExecutor() {}

    /**
     * The instance lives in a nested holder, so it is created when the holder class is first
     * initialized.
     */
    public static final ShellExecutor getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final ShellExecutor INSTANCE = new ShellExecutor();

        public static ShellExecutor get() {
            return INSTANCE;
        }
    }
}
