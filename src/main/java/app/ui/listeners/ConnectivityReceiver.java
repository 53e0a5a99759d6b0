/*
 * Listens for connectivity-change broadcasts and logs when the network is lost or restored. The
 * static fields in ConnectionState carry state between broadcasts. They hold back a repeated
 * "Connection lost" until a connected broadcast has arrived in between.
 */
package app.ui.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calteto.radiocovers.Connection_service;

public class ConnectivityReceiver extends BroadcastReceiver {
    
    /**
     * The constructor ignores its Connection_service argument and stores nothing.
     */
    public ConnectivityReceiver(Connection_service connectionService) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            boolean isConnected = netInfo != null
                    && netInfo.isConnectedOrConnecting();
            String info;
            if (!isConnected) {
                boolean report = true;
                // Ignore disconnects reported within a second of the last one
                if (ConnectionState.lastDisconnectTime == -1
                        || System.currentTimeMillis() - ConnectionState.lastDisconnectTime > 1000) {
                    ConnectionState.lastDisconnectTime = System
                            .currentTimeMillis();
                } else {
                    report = false;
                }
                // A disconnect is logged only while connectionLost is true. For example, a loss at
                // t=0 is logged. A loss at t=500 ms is held back by the one-second window. A loss
                // at t=2000 ms passes the window but is held back by the flag until a "Connected"
                // broadcast resets it.
                if (!report || !ConnectionState.connectionLost) {
                    return;
                }
                ConnectionState.connectionLost = false;
                info = "Connection lost";
            } else {
                ConnectionState.connectionLost = true;
                info = "Connected";
            }
            // Both states are logged at error level under the same tag.
            Log.e("NETWORK123", info);
        }

    }

}
