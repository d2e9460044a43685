package com.lanvazo.whizhopcaptainapp.usecases.downloadmetadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress labels of the metadata download. DownLoadMetaDataService reports one LabelList per
 * section it stores, at a fixed position; the screen starts with every label PENDING.
 */
public class DownloadMetaDataLabels {

    /**
     * Label names in position order, as DownLoadMetaDataService reports them (positions 0 to 8).
     * Their progress values add up to 100 when every section is present.
     */
    static final String[] NAMES = {
            "Tables...",
            "Categories...",
            "Products...",
            "Tax...",
            "Discount...",
            "Mode Of Payment...",
            "Menu...",
            "Bill Sequence...",
            "Kitchen Categories..."
    };

    /**
     * Holds only static members and is not instantiated.
     */
    private DownloadMetaDataLabels() {
    }

    /** One PENDING label per position, with its name. */
    public static List<LabelList> initialLabels() {
        // The list index equals labelPosition, which updateProgress relies on to find a label.
        List<LabelList> labels = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            LabelList label = new LabelList();
            label.setLabelPosition(i);
            label.setName(NAMES[i]);
            // Starts at 0, so the total shown begins at 0%.
            label.setProgress(0);
            label.setDownloadStatus(DownloadStatus.PENDING);
            labels.add(label);
        }
        return labels;
    }

    /** One section's report: its label position and name, the progress it adds, and whether it was stored. */
    public static class LabelList {
        /**
         * These fields are boxed and may be null. The screen ignores a report without a position
         * and counts a null progress as 0.
         */
        private Integer labelPosition;
        private String name;
        private Integer progress;
        private DownloadStatus downloadStatus;

        public Integer getLabelPosition() {
            return labelPosition;
        }

        public void setLabelPosition(Integer labelPosition) {
            this.labelPosition = labelPosition;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getProgress() {
            return progress;
        }

        public void setProgress(Integer progress) {
            this.progress = progress;
        }

        public DownloadStatus getDownloadStatus() {
            return downloadStatus;
        }

        public void setDownloadStatus(DownloadStatus downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        @Override
        public String toString() {
            return "LabelList(" + labelPosition + ", " + name + ", " + progress + ", " + downloadStatus + ")";
        }
    }
}
