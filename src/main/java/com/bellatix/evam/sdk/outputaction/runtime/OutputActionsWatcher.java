/*
 * Watches the output-actions folder and feeds its files to OutputActionsClassLoader. The single
 * instance is built when the class initialises, and its constructor loads every file already in
 * the folder before any monitoring begins. Polling starts only when start is called; after that,
 * created or changed files go through loadJar again, and deletions are not handled. stopGracefully
 * stops the poller with bounded retries and records success in the stopped flag.
 */
package com.bellatix.evam.sdk.outputaction.runtime;

import com.evam.utils.logging.ELogger;
import com.evam.utils.logging.ELoggerFactory;
import com.bellatix.utils.util.property.FileDefinitions;

import java.io.File;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

public class OutputActionsWatcher {
    private static final ELogger logger = ELoggerFactory.getLogger(OutputActionsWatcher.class);
    public static final int STOP_FAIL_WAIT_TIME = 250;
    public static final int RETRY_COUNT = 5;
    private File outputActionsFolder = new File(FileDefinitions.OUTPUT_ACTIONS_FOLDER);
    /**
     * Set only after the monitor stops without an exception.
     */
    private boolean stopped = false;
    private static OutputActionsWatcher instance = new OutputActionsWatcher();
    private final FileAlterationMonitor fileAlterationMonitor;
    private final FileAlterationListener fileAlterationListener;

    private OutputActionsWatcher() {
        // Runs before the observer is built, so files already present are loaded here at
        // construction rather than through listener events.
        loadJars();
        FileAlterationObserver observer = new FileAlterationObserver(outputActionsFolder);
        fileAlterationMonitor = new FileAlterationMonitor(1000); // folder scan interval in milliseconds

        fileAlterationListener = new FileAlterationListenerAdaptor() {
            @Override
            public void onFileCreate(File file) {
                logger.info("File [" + file.getName() + "] added to [" + outputActionsFolder.getAbsolutePath() + "] folder.");
                OutputActionsClassLoader.getInstance().loadJar(file);
            }

            @Override
            public void onFileChange(File file) {
                logger.info("File [" + file.getName() + "] modified in [" + outputActionsFolder.getAbsolutePath() + "] folder.");
                // A changed file whose name is already recorded is skipped inside loadJar, which
                // checks by file name.
                OutputActionsClassLoader.getInstance().loadJar(file);
            }
        };

        observer.addListener(fileAlterationListener);
        fileAlterationMonitor.addObserver(observer);

        logger.info("Output Actions Watcher has started.");
    }

    public static OutputActionsWatcher getInstance() {
        return instance;
    }


    /**
     * Until this is called, no folder events are delivered to the listener.
     */
    public void start() throws Exception {
        fileAlterationMonitor.start();
    }

    public void loadJars() {
        logger.info("Output actions will be loaded from [" + outputActionsFolder.getName() + "] folder.");

        // listFiles returns null when the folder is missing or cannot be read, in which case
        // nothing is loaded.
        File[] files = outputActionsFolder.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Every entry is passed on, not only jars; loadJar logs and swallows any file it
            // cannot open.
            OutputActionsClassLoader.getInstance().loadJar(file);
        }
    }

    public void stopGracefully() {

        int stopRetryCount = 0;
        // At most RETRY_COUNT attempts, with STOP_FAIL_WAIT_TIME between failures, so five
        // failures cost about 5 × 250 = 1250 ms of waiting before giving up with stopped still
        // false.
        while (stopRetryCount < RETRY_COUNT) {
            try {
                fileAlterationMonitor.stop();
                stopped = true;
                logger.info("Output action watcher stopped gracefully.");
                break;
            } catch (Exception e) {
                logger.error("Unable to stop output action watcher, unexpected exception while closing outputActionFolder watcher, will retry", e);
                stopRetryCount++;

                try {
                    Thread.sleep(STOP_FAIL_WAIT_TIME);
                } catch (InterruptedException e1) {
                    logger.error("Thread interrupted while waiting to retry progress of outputActionFolder watcher stop.", e1);
                    // Restores the interrupt flag for the caller and abandons further retries.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    public boolean isStopped() {
        return stopped;
    }
}
