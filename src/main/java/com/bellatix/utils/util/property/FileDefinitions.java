package com.bellatix.utils.util.property;

/**
 * Folder names, relative to the working folder (or, for the queue, to chronicleDest/worker).
 */
public class FileDefinitions {
    public static final String OUTPUT_ACTIONS_FOLDER = "outputActions";
    /**
     * Separate folders keep the two priority queues apart under each worker's folder.
     */
    public static final String HIGH_PRIORITY_CHRONICLE_PATH = "high";
    public static final String LOW_PRIORITY_CHRONICLE_PATH = "low";
}
