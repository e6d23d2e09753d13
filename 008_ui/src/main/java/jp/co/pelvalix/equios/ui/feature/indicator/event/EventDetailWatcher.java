/*
 * Polls an HTTP server on a background thread for two index files in its event log folder and
 * turns their entries into lists of event IDs paired with log file names, split into error, system
 * and request groups. After startWatching starts the thread, each pass reloads whichever index its
 * ResourceReader reports as changed. It then hands every registered EventAccepter the entries
 * newer than that accepter's start ID. getEventDetail and the public getEventDetailList work
 * separately: they list the dated event XML files on the server, parse them, and pick out full
 * EventDetail objects by ID. The accepter list is read by the polling thread and changed by
 * callers of putEventAccepter and removeEventAccepter.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import jp.co.pelvalix.egleg.capi.event.ErrorEventIndex;
import jp.co.pelvalix.egleg.log.Event;
import jp.co.pelvalix.egleg.log.EventAccepter;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventDetailParser;
import jp.co.pelvalix.egleg.rlx.eventoptionreceiver.RlxEventOptionReceiver;
import jp.co.pelvalix.egleg.rlx.eventoptionreceiver.RlxEventOptionReceiverIndex;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.utility.evt.util.ErrorInfo;
import jp.co.pelvalix.egleg.utility.evt.util.ErrorInfoCreator;
import jp.co.pelvalix.equios.client.sysinfo.JMFSender;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ResourceReader;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Runs as its own thread; the watching flag both blocks a second start while watching and ends the
 * loop in run once cleared.
 */
public class EventDetailWatcher extends Thread {

    private static final String HTTP_HEAD = "http://";
    /**
     * Default pause in milliseconds between passes, used when the configured job polling interval
     * is zero or negative.
     */
    private static final long WAIT_TIME = 5000;
    private static final String DUMMY_HAPPEND_DATE = "000000";

    /**
     * Consulted first by event ID in getEventDetailList; a hit is returned without reading any
     * file.
     */
    private Hashtable<Object, Object> mMapIDAndDetail = new Hashtable<Object, Object>();
    private String mRootPath;
    private String mEventPath;

    /**
     * Set by startWatching and cleared by stopWatching; run checks it once per pass.
     */
    private boolean isWatching = false;
    private boolean isUpdatingNow = false;

    private ArrayList<EventAccepter> mEventAccepters = new ArrayList<EventAccepter>();

    private EventDetailParser mEventDetailParser = EventDetailParser.getInstance();
    private static final String EVENTOPTION_RECEIVER_INDEX = "EventOptionReceiverIndex.xml";
    private static final String ERROREVENT_INDEX = "ErrorEventIndex.xml";

    /**
     * Parallel to mErrorEventLogFiles by index; both are replaced together after a successful
     * reload of the error index.
     */
    private String[] mErrorEventIDs = new String[0];
    private String[] mSystemEventIDs = new String[0];
    private String[] mRequestEventIDs = new String[0];
    /**
     * Event ID mapped to a two-element array: error code at index 0, event log file name at index
     * 1.
     */
    private HashMap<String, String[]> mMapOptionEvent = null;

    /**
     * Locale folder of error definitions, for example language "ja" gives the configured error
     * files folder plus "/ja"; used to sort option events into request or system.
     */
    private File mErrorFile;
    /**
     * Log file names parallel by index to the ID arrays above, so entry i of each pair describes
     * the same event.
     */
    private String[] mErrorEventLogFiles = new String[0];
    private String[] mSystemEventLogFiles = new String[0];
    private String[] mRequestEventLogFiles = new String[0];

    private static final String CLASS_NAME = "EventDetailWatcher";

    /**
     * Numeric form of the host, used with mPort as the key for the server indicator lookups in
     * run.
     */
    private String mIPAddress;
    private String mPort;

    private long mWaitTime;

    private JMFSender mJMFSender;

    /**
     * The port is chosen by product code: code 101 reads the legacy port, 201 and 301 the client
     * server port, and any other code leaves mPort unset.
     */
    public EventDetailWatcher(String inIPAddress) {


        int productCode = SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode();

        switch (productCode) {
        case 101:
            mPort = LegacySysMap.getPortNumber();
            break;
        case 201:
            mPort = ClientConfigMap.getServerPort();
            break;
        case 301:
            mPort = ClientConfigMap.getServerPort();
            break;
        default:
            break;
        }

        StringBuffer buff = new StringBuffer();
        buff.append(HTTP_HEAD);
        buff.append(inIPAddress);
        buff.append(":");
        buff.append(mPort);
        buff.append("/");
        mRootPath = buff.toString();
        mEventPath = WebDAVFolderStructure.getLogEventPath();

        // If the host cannot be resolved, the text as given is kept as the address.
        try {
            InetAddress ina = InetAddress.getByName(inIPAddress);
            mIPAddress = ina.getHostAddress();
        } catch (UnknownHostException e) {
            mIPAddress = inIPAddress;
        }

        String errorFilesPath = ClientConfigMap.getSysDirResourceErrorfiles() + File.separator
                + Locale.getDefault().getLanguage();
        mErrorFile = new File(errorFilesPath);

        mWaitTime = WAIT_TIME;
        // Long.valueOf throws NumberFormatException for non-numeric text; a value of "3000" gives
        // 3000 ms between passes, while 0 keeps 5000 ms.
        long pollingIntervalJob = Long.valueOf(ClientConfigMap.getPollingIntervalJob());
        if (0 < pollingIntervalJob) {
            mWaitTime = pollingIntervalJob;
        }

    }

    /**
     * A stopped watcher cannot be restarted: calling this again after stopWatching reaches start a
     * second time, and Thread.start throws IllegalThreadStateException for a thread already
     * started.
     */
    public void startWatching() {

        if (this.isWatching) {
            return;
        }
        this.isWatching = true;
        start();
    }

    /**
     * Only clears the flag; the loop ends when it next checks it, which can be up to one wait
     * interval later because the sleeping thread is not interrupted.
     */
    public void stopWatching() {
        this.isWatching = false;
    }

    public boolean isWatchingNow() {

        return this.isWatching;
    }

    /**
     * One pass per wait interval: reload changed indexes into the shared ID arrays, then notify
     * each accepter of entries newer than its start ID.
     */
    @Override
    public void run() {

        String urlErrorIndex;
        String urlEventOptionReceiver;

        StringBuffer sb = new StringBuffer();
        sb.append(mRootPath);
        sb.append(mEventPath);

        urlErrorIndex = sb.toString() + "/" + ERROREVENT_INDEX;
        urlEventOptionReceiver = sb.toString() + "/" + EVENTOPTION_RECEIVER_INDEX;


        // Created once and reused so each pass can ask whether the resource changed since the last
        // read; a malformed URL leaves the reader null, and getIndexFile then logs and returns
        // null on every pass.
        ResourceReader rrErrorIndex = getResourceReader(urlErrorIndex);
        ResourceReader rrEventOptionReceiver = getResourceReader(urlEventOptionReceiver);
        
        File inFileErrEventLog;
        EventDetail[] mTotalErrorDetail = new EventDetail[0];
        EventDetail[] mTotalSystemDetail = new EventDetail[0];
        EventDetail[] mTotalRequestDetail = new EventDetail[0];

        // Set when a downloaded index fails to load, and passed as the retry argument to
        // readResource on the next pass; cleared again once a file is returned.
        boolean isFirstCheck = true;
        boolean forceUpdateErrIndex = false;
        boolean forceUpdateOptionReceiver = false;
        while (isWatching) {

            // The first pass runs at once; later passes sleep first, and an interrupt only cuts
            // the sleep short.
            if (isFirstCheck) {
                isFirstCheck = false;
            } else {
                try {
                    Thread.sleep(mWaitTime);
                } catch (InterruptedException e) {
                }
            }

            

            // With no accepters nothing is fetched; the loop keeps sleeping until one is added or
            // watching stops.
            if (0 == mEventAccepters.size()) {
                continue;
            }

            // Null means the index is unchanged or could not be read, in which case the previous
            // arrays stay in use.
            inFileErrEventLog = getIndexFile(rrErrorIndex, urlErrorIndex, forceUpdateErrIndex);
            if (null != inFileErrEventLog) {
                forceUpdateErrIndex = false;
                try {

                    // The index is loaded from the folder that holds the downloaded file, not from
                    // the file itself.
                    ErrorEventIndex index = new ErrorEventIndex(inFileErrEventLog.getParentFile());
                    index.load();

                    mErrorEventIDs = index.getAllErrorEventIDs();
                    mErrorEventLogFiles = index.getEventLogFiles(mErrorEventIDs);

                } catch (Exception ex) {
                    // On failure the error arrays keep their previous contents.
                    forceUpdateErrIndex = true;
                    ex.printStackTrace();
                }
            }

            inFileErrEventLog = getIndexFile(rrEventOptionReceiver, urlEventOptionReceiver, forceUpdateOptionReceiver);
            if (null != inFileErrEventLog) {
                forceUpdateOptionReceiver = false;
                ArrayList<String> listSystemIDs = new ArrayList<String>();
                ArrayList<String> listRequestIDs = new ArrayList<String>();
                ArrayList<String> listSystemLogFiles = new ArrayList<String>();
                ArrayList<String> listRequestLogFiles = new ArrayList<String>();
                try {
                    // Fills mMapOptionEvent from the downloaded receiver index in that folder.
                    readRlxEventOptionReceiver(inFileErrEventLog.getParentFile());

                    for (String key : mMapOptionEvent.keySet()) {

                        String[] arrayValues = mMapOptionEvent.get(key);

                        // A non-numeric error code throws here and aborts the whole rebuild, which
                        // flags a retry; otherwise entries whose local error info is a query or
                        // request go to the request lists and all others to the system lists.
                        int errorCode = Integer.valueOf(arrayValues[0]);
                        ErrorInfo clientInfo = ErrorInfoCreator.getClientErrorInfo(mErrorFile, errorCode, null);

                        if (clientInfo.isQuery() || clientInfo.isRequest()) {
                            listRequestIDs.add(key);
                            listRequestLogFiles.add(arrayValues[1]);
                        } else {
                            listSystemIDs.add(key);
                            listSystemLogFiles.add(arrayValues[1]);
                        }
                    }
                    // The four arrays are replaced only after every entry is classified, so a
                    // failure part way leaves the previous lists intact.
                    mSystemEventIDs = listSystemIDs.toArray(new String[0]);
                    mSystemEventLogFiles = listSystemLogFiles.toArray(new String[0]);
                    mRequestEventIDs = listRequestIDs.toArray(new String[0]);
                    mRequestEventLogFiles = listRequestLogFiles.toArray(new String[0]);


                } catch (Exception ex) {
                    forceUpdateOptionReceiver = true;
                    ex.printStackTrace();
                }
            }

          for (int int1 = 0; int1 < mEventAccepters.size(); int1++) {
              EventAccepter eventAccepter = mEventAccepters.get(int1);

              // Refreshes the accepter's stored properties before its start ID is compared below.
              if (eventAccepter instanceof AbstractIndicatorNotifier) {
                ((AbstractIndicatorNotifier) eventAccepter).updateProperties();
              }

                if (eventAccepter instanceof SystemIndicatorNotifier) {
                    SystemIndicatorNotifier indicator = (SystemIndicatorNotifier) eventAccepter;
                    // The server's last checked ID moves the start ID forward only. IDs compare as
                    // strings, so "e240102-00003" against "e240101-00010" gives a positive result
                    // and becomes the new start ID.
                    String lastEventID = ServerIndicator.getServerIndicator(mIPAddress, mPort, "System").get();
                    if (null != lastEventID && 0 < lastEventID.compareTo(indicator.getStartEventID())) {
                        indicator.setStartEventID(lastEventID);
                    }
                    eventAccepter.notify(getEventDetailList(indicator.getStartEventID(), mSystemEventIDs, mSystemEventLogFiles));
                } else if (eventAccepter instanceof ErrorIndicatorNotifier) {
                    ErrorIndicatorNotifier indicator = (ErrorIndicatorNotifier) eventAccepter;
                    String lastEventID = ServerIndicator.getServerIndicator(mIPAddress, mPort, "Error").get();
                    if (null != lastEventID && 0 < lastEventID.compareTo(indicator.getStartEventID())) {
                        indicator.setStartEventID(lastEventID);
                    }
                    eventAccepter.notify(getEventDetailList(indicator.getStartEventID(), mErrorEventIDs, mErrorEventLogFiles));
                 } else if (eventAccepter instanceof RequestIndicatorNotifier) {
                     // An empty start ID precedes every non-empty ID, so request accepters receive
                     // every request entry on each pass.
                     eventAccepter.notify(getEventDetailList("", mRequestEventIDs, mRequestEventLogFiles));
                  }
                }

            }

        // Leaves the flag false once the loop ends.
        isWatching = false;
    }

    /**
     * The accepter receives the JMFSender held at this moment, so setJMFSender must come first for
     * it to see one. Null is rejected with false; adding the same accepter twice registers it
     * twice.
     */
    public boolean putEventAccepter(EventAccepter eventAccepter) {

        boolean ret = false;
        if (null != eventAccepter) {

            if (eventAccepter instanceof AbstractEventIndicatorNotifier) {
                ((AbstractEventIndicatorNotifier) eventAccepter).setJMFSender(mJMFSender);
            }
            mEventAccepters.add(eventAccepter);


            ret = true;
        }
        return ret;
    }

    /**
     * Removes the first matching registration only.
     */
    public void removeEventAccepter(EventAccepter eventAccepter) {

        mEventAccepters.remove(eventAccepter);

    }

    /**
     * Returns null and logs when the ID is null or no detail is found; otherwise returns the first
     * detail found for that single ID.
     */
    public EventDetail getEventDetail(String inEventID) throws InterruptedException {

        Event[] events = null;
        Event event = null;
        if (null != inEventID) {
            event = new Event();
            event.setID(inEventID);
            event.setIsImported(false);
        }
        if (null != event) {
            events = new Event[] {event};
        }

        if (null == events) {
            LoggerHolder.getLogger().error( new LogMessage("null argument", "getEventDetail", CLASS_NAME));
            return null;
        }

        EventDetail[] details;
        details = getEventDetailList(new String[] { inEventID });
        if (null == details || 0 == details.length) {
            LoggerHolder.getLogger().error( new LogMessage("not found EventDetail", "getEventDetail", CLASS_NAME));
            return null;
        }

        return details[0];
    }

    /**
     * Collects details in the order of the given events, skipping IDs that are malformed or whose
     * files cannot be read, and returns null rather than an empty array when nothing is found.
     */
    private EventDetail[] getEventDetailList(Event[] events) throws InterruptedException {

        if (null == events || 0 == events.length) {
            LoggerHolder.getLogger().error( new LogMessage("null argument", "getEventDetailList", CLASS_NAME));
            return null;
        }

        List<EventDetail> boardDetails = new ArrayList<EventDetail>();

        // Date of the last parsed batch; consecutive IDs from the same day, such as e240105-00001
        // then e240105-00002, reuse eventDetails without fetching again.
        String fileDate = null;
        EventDetail[] eventDetails = null;

        for (int ii = 0; ii < events.length; ii++) {

            String inEventID = events[ii].getID();
            EventDetail inEventDetail = (EventDetail) mMapIDAndDetail.get(inEventID);

            if (null != inEventDetail) {
                boardDetails.add(inEventDetail);

            } else {
                String targetFileDate;

                // imported events have no date in their ID and are read from the job folder
                if (events[ii].isImported()) {
                    targetFileDate = DUMMY_HAPPEND_DATE;
                } else if (null != inEventID && inEventID.matches("e\\d{6}-\\d{5}")) {
                    targetFileDate = inEventID.substring(1, 7);
                } else {
                    LoggerHolder.getLogger().error(new LogMessage("illegal eventID : " + inEventID,
                                                "getEventDetailList", CLASS_NAME));
                    continue;
                }

                // fileDate is updated only when a file parses, so a day whose files all failed is
                // fetched again for the next ID.
                if (!targetFileDate.equals(fileDate)) {

                    File[] fs = null;
                    if (targetFileDate.equals(DUMMY_HAPPEND_DATE)) {
                        File targetFile = getTargetEventFileFromProcJobFolder(events[ii].getImportedEventURL());
                        if (null != targetFile) {
                            fs = new File[] { targetFile };
                        }
                    } else {
                        fs = getTargetEventFileListFromEventFolder(inEventID);
                    }
                    // A null or empty listing is logged and the event skipped.
                    int fileNum = null == fs ? 0 : fs.length;
                    if (0 == fileNum) {


                        LoggerHolder.getLogger().error(
                                                    new LogMessage("file cannot get. eventID : " + inEventID,
                                                                    "getEventDetailList", CLASS_NAME));
                        continue;

                    } else {
                        List<EventDetail> eventDetailList = new ArrayList<EventDetail>();

                        for (int jj = 0; jj < fileNum; jj++) {
                            // Gives an interrupt of the calling thread a point to surface as
                            // InterruptedException between files.
                            Thread.sleep(0);
                            try {
                                // A file that fails to parse is logged and skipped, while the
                                // other files of the same day still count.
                                FileInputStream fis = new FileInputStream(fs[jj]);
                                eventDetails = mEventDetailParser.parse(fis);
                                eventDetailList.addAll(Arrays.asList(eventDetails));
                                fileDate = targetFileDate;
                            } catch (Exception e) {

                                LoggerHolder.getLogger().error(
                                                            new LogMessage("failed to parse : " + fs[jj].getPath(),
                                                                            "getEventDetailList", CLASS_NAME));
                            }
                        }

                        eventDetails = eventDetailList.toArray(new EventDetail[0]);
                    }
                }


                // Linear search that takes the first detail whose ID matches.
                int len = null == eventDetails ? 0 : eventDetails.length;

                for (int jj = 0; jj < len; jj++) {
                    if (inEventID.equals(eventDetails[jj].getEventID())) {
                        boardDetails.add(eventDetails[jj]);
                        break;
                    }
                }
            }
        }
        if (0 == boardDetails.size()) {
            return null;
        }

        return (boardDetails.toArray(new EventDetail[0]));
    }

    /**
     * Wraps each ID as a non-imported Event; a null or empty array is logged and gives null.
     */
    public EventDetail[] getEventDetailList(String[] inEventIDs) throws InterruptedException {

        Event[] events = null;
        if (null != inEventIDs && 0 != inEventIDs.length) {
            int count = inEventIDs.length;
            events = new Event[count];
            for (int ii = 0; ii < count; ii++) {
                Event event = new Event();
                event.setID(inEventIDs[ii]);
                event.setIsImported(false);
                events[ii] = event;
            }
        }

        if (null == events || 0 == events.length) {
            LoggerHolder.getLogger().error( new LogMessage("null argument", "getEventDetailList", CLASS_NAME));
            return null;
        }

        return getEventDetailList(events);

    }

    private void waitUpdating() {

        boolean isV = isUpdatingNow;
        try {
            while (isV) {
                Thread.sleep(100);
                isV = isUpdatingNow;
            }
        } catch (InterruptedException e) {
        }
    }


    /**
     * Builds a path pattern from the ID's date, prefixing the century: "e240105-00012" gives
     * ".*Event20240105.*\.xml", and a null ID accepts any eight-digit date. The folder listing
     * comes from FileMgr.getCollections on the event folder URL.
     */
    private File[] getTargetEventFileListFromEventFolder(String inEventID) {


        StringBuffer sb = new StringBuffer();
        sb.append(".*Event");

        if (null == inEventID) {

            sb.append("\\d{8}");
        } else {
            if (!inEventID.matches("e\\d{6}.*")) {
                LoggerHolder.getLogger().error(new LogMessage("illegal eventID : " + inEventID,
                                "getTargetEventFileListFromEventFolder", CLASS_NAME));
                return null;
            } else {
                sb.append("20");
                sb.append(inEventID.substring(1, 7));
            }
        }

        sb.append(".*\\.xml");

        final String filterPattern = sb.toString();

        StringBuffer buf = new StringBuffer();
        buf.append(mRootPath);
        buf.append(mEventPath);
        String evePathStr = buf.toString();

        URL evePath;
        try {
            evePath = new URL(evePathStr);
        } catch (MalformedURLException e) {
            LoggerHolder.getLogger().error(
                                        new LogMessage("MalformedURLException : " + evePathStr,
                                                        "getTargetEventFileListFromEventFolder", CLASS_NAME));

            return null;
        }


        FileMgr.ReceptionFile fsupFile = null;
        try {
            fsupFile = FileMgr.getCollections(evePath);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                                        new LogMessage("cannot get file : " + evePathStr,
                                                        "getTargetEventFileListFromEventFolder", CLASS_NAME));
            return null;
        }

        // Keeps only regular files whose full path matches the pattern; the listing can be null,
        // which the caller treats as no files.
        File[] fs = fsupFile.listFiles(new FileFilter() {

            public boolean accept(File pathname) {
                if (null == pathname || !pathname.isFile() || !pathname.getPath().matches(filterPattern)) {
                    return false;
                }
                return true;
            }
        });


        return fs;
    }


    /**
     * Appends the job record file name to the imported event URL; a null URL or a failed fetch is
     * logged and gives null.
     */
    private File getTargetEventFileFromProcJobFolder(String importedEventUrl) {

        if (null == importedEventUrl) {
            LoggerHolder.getLogger().error(new LogMessage("null argument", "getTargetEventFileFromProcJobFolder",
                            CLASS_NAME));
            return null;
        }

        String procJobEventFilePath = importedEventUrl + "/ProcJobEventRecord.xml";

        FileMgr.ReceptionFile fclass = null;
        try {
            fclass = FileMgr.getResource(new URL(procJobEventFilePath));
        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                                        new LogMessage("file cannot get. URL : " + procJobEventFilePath,
                                                        "getTargetEventFileFromProcJobFolder", CLASS_NAME));
        }
        return fclass;
    }

    /**
     * Returns the file only when the reader reports a change since the last read; any exception,
     * including a null reader, is logged and gives null.
     */
    private File getIndexFile(ResourceReader rrIndex, String index, boolean isRetry) {
        File inFile = null;
        try {
            rrIndex.readResource(isRetry);
            if (rrIndex.isUpdatedResource()) {
                inFile = rrIndex.getResource();
            }
        } catch (Exception excep) {
            LoggerHolder.getLogger().error(
                                        new LogMessage("cannot get file : " + index, "getIndexFile", CLASS_NAME));
        }
        return inFile;
    }
    
    private ResourceReader getResourceReader(String index) {


        ResourceReader rrObj = null;
        try {
            URL rrObjURL = new URL(index);
            rrObj = new ResourceReader(rrObjURL);
        } catch (MalformedURLException excep) {
            LoggerHolder.getLogger().error(
                                        new LogMessage("file cannot get. URL : " + index, "getResourceReader",
                                                        CLASS_NAME));
        }
        return rrObj;
    }

    /**
     * Replaces the map before reading, so a failed read leaves it empty or partly filled rather
     * than holding old entries. A null folder throws IllegalArgumentException; a missing folder is
     * created.
     */
    private void readRlxEventOptionReceiver(File inFile) throws IOException {


        mMapOptionEvent = new HashMap<String, String[]>();

        {
            if (null == inFile) {

                throw new IllegalArgumentException("inFile is null");
            }

            // Throws when the path exists but is not a directory, or when it is missing and mkdirs
            // fails.
            if (!inFile.isDirectory() && (inFile.exists() || !inFile.mkdirs())) {
                throw new IOException("failed to make folder : " + inFile.getPath());
            }

            File resourceFile = new File(inFile, EVENTOPTION_RECEIVER_INDEX);
            try {
                RlxEventOptionReceiverIndex rlxEventOptionReceiverAccessor = new RlxEventOptionReceiverIndex(
                                                                                                            resourceFile);
                RlxEventOptionReceiver[] rlxEventOptionReceiver = rlxEventOptionReceiverAccessor
                        .getEventOptionReceiver();

                if (null != rlxEventOptionReceiver) {
                    for (int i = 0; i < rlxEventOptionReceiver.length; i++) {
                        // A later entry with the same event ID replaces the earlier one in the
                        // map.
                        String[] gabValues = new String[] { "", "" };

                        gabValues[0] = rlxEventOptionReceiver[i].getErrorCode();
                        gabValues[1] = rlxEventOptionReceiver[i].getEventLogFile();
                        mMapOptionEvent.put(rlxEventOptionReceiver[i].getEventID(), gabValues);
                    }
                }

            } catch (Exception e) {
                LoggerHolder.getLogger().error(
                                            new LogMessage("cannot get file : " + resourceFile.toString(),
                                                            "getRlxEventOptionReceiverList", CLASS_NAME));
            }
        }
    }

    /**
     * Keeps IDs strictly greater than fromEventID and builds details holding only the ID and log
     * file name. From "e240101-00002", the IDs e240101-00001 and e240101-00003 give one detail;
     * both arrays are read at the same index.
     */
    private EventDetail[] getEventDetailList(String fromEventID, String[] targetEventIDs, String[] targetEventLogs) {

        EventDetail[] mostDetails = new EventDetail[0];

        ArrayList<String> newEventIDs = new ArrayList<String>();
        ArrayList<String> newEventLogs = new ArrayList<String>();
        for (int ii = 0; ii < targetEventIDs.length; ii++) {
            if (0 > fromEventID.compareTo(targetEventIDs[ii])) {
                newEventIDs.add(targetEventIDs[ii]);
                newEventLogs.add(targetEventLogs[ii]);
            }
        }

        EventDetail[] targetDetails = new EventDetail[newEventIDs.size()];
        for (int ii = 0; ii < newEventIDs.size(); ii++) {

            targetDetails[ii] = new EventDetail();
            targetDetails[ii].setEventID(newEventIDs.get(ii));
            targetDetails[ii].setEventLogFileName(newEventLogs.get(ii));
        }

        return targetDetails;
    }


    /**
     * Only accepters registered after this call receive the sender from putEventAccepter.
     */
    public void setJMFSender(JMFSender jmfsender) {
        mJMFSender = jmfsender;
    }

    /**
     * Returns 0 when the file does not exist.
     */
    private long getLastModified(String propFileName) {
        long ret = 0;
        File propFile = new File(propFileName);
        if (propFile.exists()) {
            ret = propFile.lastModified();
        }
        return ret;
    }

    /**
     * A missing or unreadable file is reported on standard error and leaves the properties empty,
     * so the result is null.
     */
    private String getLastEventID(String propFileName, String propertyName) {

        Properties indicatorProp = null;
        {
            indicatorProp = new Properties();
            try {
                FileInputStream fis = new FileInputStream(propFileName);
                indicatorProp.load(fis);
                fis.close();
            } catch (IOException e) {
                System.err.println("EventDetailWatcher#getLastEventID() : not found " + propFileName);
            }
        }

        return indicatorProp.getProperty(propertyName);
    }
}
