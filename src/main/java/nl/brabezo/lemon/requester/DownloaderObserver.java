/*
 * Callback that receives a download's progress fraction as bytes are copied.
 */
package nl.brabezo.lemon.requester;

import nl.brabezo.lemon.performer.PerformerObserver;

public interface DownloaderObserver extends PerformerObserver {

    public void observeProgress(Downloader downloader, double progress);

}
