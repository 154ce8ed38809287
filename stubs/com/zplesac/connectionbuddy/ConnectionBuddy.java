// Small working replacement for ConnectionBuddy's connectivity check (not served by this build's
// registries). On a background thread it opens a TCP connection to the host and port in the
// system properties connectionbuddy.host and connectionbuddy.port (default localhost:80) and
// answers on the main thread.
package com.zplesac.connectionbuddy;

import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionBuddy {

    private static final int TIMEOUT_MS = 2000;
    private static ConnectionBuddy instance;

    public static synchronized ConnectionBuddy getInstance() {
        if (instance == null) {
            instance = new ConnectionBuddy();
        }
        return instance;
    }

    public void hasNetworkConnection(final NetworkRequestCheckListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reached;
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(System.getProperty("connectionbuddy.host", "localhost"),
                            Integer.getInteger("connectionbuddy.port", 80)), TIMEOUT_MS);
                    reached = true;
                } catch (IOException e) {
                    reached = false;
                } finally {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
                final boolean response = reached;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response) {
                            listener.onResponseObtained();
                        } else {
                            listener.onNoResponse();
                        }
                    }
                });
            }
        }).start();
    }
}
