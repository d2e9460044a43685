package com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata;

/**
 * State of one progress label on the download screen. DownLoadMetaDataService reports DONE or FAIL
 * for a section; the screen shows PENDING until a section has reported.
 */
public enum DownloadStatus {
    /**
     * Set by initialLabels and shown with the pending text.
     */
    PENDING,
    DONE,
    FAIL
}
