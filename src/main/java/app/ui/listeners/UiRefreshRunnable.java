/*
 * When run, this has the home activity load its main ads first and its secondary ads after them.
 */
package app.ui.listeners;

import com.calteto.radiocovers.HomeNew;

public class UiRefreshRunnable implements Runnable {
    public final HomeNew home;

    public UiRefreshRunnable(final HomeNew home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.loadAds();
        home.loadSecondaryAds();
    }
}
