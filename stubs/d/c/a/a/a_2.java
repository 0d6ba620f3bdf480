/*
 * Each call starts its own thread, so answers can arrive in any order. A non-2xx status with no
 * exception becomes an IOException naming the status, and the headers passed are always an empty
 * array.
 */
package d.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.a.a.a.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the asynchronous client of the obfuscated HTTP library that the app names: a GET
 * on a background thread with the JDK's HttpURLConnection, answered to the handler on the main
 * thread.
 */
public class a_2 {
    public void a(Context context, final String url, final c_2 handler) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                byte[] body = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        body = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int statusCode = status;
                final byte[] responseBody = body;
                final Throwable failure = error != null || (status >= 200 && status < 300) ? error
                        : new IOException("HTTP " + status);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null)
                            handler.a(statusCode, new e_2[0], responseBody);
                        else
                            handler.b(statusCode, new e_2[0], responseBody, failure);
                    }
                });
            }
        }).start();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null)
            return out.toByteArray();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
