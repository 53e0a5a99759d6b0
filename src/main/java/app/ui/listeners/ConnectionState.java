package app.ui.listeners;

// Class to persist connectionlost
public class ConnectionState {
    /**
     * -1 means no disconnect has been recorded yet.
     */
    public static long lastDisconnectTime = -1;
    /**
     * While true, the next loss gets reported.
     */
    public static boolean connectionLost = true;
}
