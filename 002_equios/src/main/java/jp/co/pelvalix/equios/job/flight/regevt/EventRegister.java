/*
 * Records a job event built from an error-definition file, then sends a signal about it to a fixed
 * URL. The constructor builds the URL once from the configured IP address and port and takes the
 * error file from the chosen EventType. execute looks up the error entry by ID with placeholder
 * replacements, copies it into a SimpleErrorInfo, wraps that in an event message, adds origin
 * details from the EventData, registers the event and passes the returned event ID on to the
 * notification step. Any exception along this path is logged with its stack trace and not passed
 * to the caller.
 */
package jp.co.pelvalix.equios.job.flight.regevt;

import java.io.File;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * EventRegister
 * 
 */
public class EventRegister {

    // ----------------------------------------------------------------------
    // constant
    private static final String CLASS_NAME = "EventRegister";
    /**
     * Pieces joined by the constructor into the notify URL; the trailing path segment "jci" is
     * appended literally.
     */
    private static final String HTTP_PROTOCOL = "http://";
    private static final char URL_PORT_SEPARATOR = ':';
    private static final char URL_FOLDER_SEPARATOR = '/';

    // ----------------------------------------------------------------------
    // member variable
    private final String mNotifyURL;
    /**
     * Error-definition file taken from the EventType; execute reads error entries by ID from this
     * file.
     */
    private final File mEventErrorFile;

    /**
     * EventType
     * 
     */
    public enum EventType {
        /**
         * The only constant; it names the file resolved under the event error directory.
         */
        EQ_JOB_EVENT("EQ_JobEvent.txt");

        private File mEventErrorFile;

        /**
         * constructor
         * 
         * @param inEventErrorFileName
         */
        private EventType(String inEventErrorFileName) {
            // Enum constants are built when the enum class is initialised, so the directory
            // returned by getErrorFileDir at that moment is the one kept for the life of the
            // class.
            mEventErrorFile = new File(EventInformation.getErrorFileDir(), inEventErrorFileName);
        }

        /**
         * getEventErrorFile
         * 
         * @return EventErrorFile
         */
        public File getEventErrorFile() {
            return mEventErrorFile;
        }
    }

    /**
     * constructor
     * 
     * @param inEventType
     */
    public EventRegister(EventType inEventType) {
        StringBuffer tSB = new StringBuffer();
        tSB.append(HTTP_PROTOCOL);
        tSB.append(FlcConfigMap.getIPAdress());
        tSB.append(URL_PORT_SEPARATOR);
        tSB.append(FlcConfigMap.getEQPortNo());
        tSB.append(URL_FOLDER_SEPARATOR);
        tSB.append("jci");
        mNotifyURL = tSB.toString();

        mEventErrorFile = inEventType.getEventErrorFile();
    }

    /**
     * execute
     * 
     * @param inEventData
     * @param inErrorID
     * @param inReplacements
     */
    public void execute(EventData inEventData, String inErrorID, String[] inReplacements) {

        // Lookup, registration and notification all run inside this try, so a failure at any step
        // stops the later steps and is only logged.
        try {
            // получаем данные об ошибке
            TfErrorInfoProcessor tErrorInfo = TfErrorInfoProcessor.getServerErrorInfo(mEventErrorFile, inErrorID,
                    CLASS_NAME, inReplacements);

            // The looked-up error info is copied field by field into a SimpleErrorInfo because
            // createEventMessage takes that type.
            SimpleErrorInfo tErrorInfo2 = new SimpleErrorInfo();
            tErrorInfo2.setErrorClass(tErrorInfo.getErrorClass());
            tErrorInfo2.setModuleName(tErrorInfo.getModuleName());
            tErrorInfo2.setAdditionalMessage(tErrorInfo.getAdditionalMessages());
            tErrorInfo2.setUniqueCode(tErrorInfo.getUniqueCode());
            tErrorInfo2.setControl(tErrorInfo.getControl());

            // Button strings are numbered from 1: with a button count of 2 the loop copies buttons
            // 1 and 2.
            for (int i = 0; i < tErrorInfo.getButtonCount(); i++) {
                tErrorInfo2.setBottunString(i + 1, tErrorInfo.getBottunString(i + 1));
            }

            tErrorInfo2.setErrorFileType(tErrorInfo.getErrorFileType());
            tErrorInfo2.setInfo(tErrorInfo.getInfo());
            tErrorInfo2.setMessage(tErrorInfo.getMessage());
            tErrorInfo2.setOther(tErrorInfo.getOther());
            tErrorInfo2.setSolution(tErrorInfo.getSolution());

            // создаем данные события
            FlcEventMessage tEventMessage = FlcEventMessage.createEventMessage(tErrorInfo2, "EQUIOSJob");

            // Origin details come from the EventData; the target is an empty string unless
            // setTarget was called.
            EventOriginInfo tOriginInfo = new EventOriginInfo();
            tOriginInfo.setErrorType("EQUIOSJob");
            tOriginInfo.setEquiosJobID(inEventData.getJobID());
            tOriginInfo.setEquiosJobName(inEventData.getJobName());
            tOriginInfo.setEquiosJobRoot(inEventData.getJobRootName());
            tOriginInfo.setEquiosJobOperator(inEventData.getOperatorName());
            tOriginInfo.setEquiosJobTarget(inEventData.getTarget());

            // записываем событие(EventRecorder)
            final String tEventID = EventRecorderHolder.getEventRecoder().registerEquiosJobEvent(tEventMessage,
                    tOriginInfo);

            // отправляем сообщение с информацией о созданном событии
            notifyScrEventDetailsAsync(tEventID, tEventMessage, tOriginInfo, mNotifyURL);
        } catch (WrongNotifyEventException e) {
            // Logged separately from other exceptions only to give a distinct message; neither
            // case is rethrown.
            ERROR(e, "Catch WrongNotifyEventException.", "execute(EventData, String, String[])", CLASS_NAME);
        } catch (Exception e) {
            ERROR(e, "Catch Exception.", "execute(EventData, String, String[])", CLASS_NAME);
        }
    }

    /**
     * notifyScrEventDetailsAsync
     * 
     * @param inEventID
     * @param inEventMessage
     * @param inOriginInfo
     * @param inURL
     */
    private void notifyScrEventDetailsAsync(String inEventID, EventMessage inEventMessage, EventOriginInfo inOriginInfo,
            String inURL) {

        // The IP address is read from configuration again here and embedded in the signal,
        // separately from the address already in the URL.
        String tIPAddress = FlcConfigMap.getIPAdress();
        String tSignal = new ScrEventDetailsSignalCreator().makeSignal(tIPAddress, inEventID, inOriginInfo,
                inEventMessage);

        // When makeSignal returns null nothing is sent and nothing is logged.
        if (tSignal != null) {
            try {
                // Send failures are logged and swallowed, so the event stays registered even when
                // the notification does not arrive.
                PlayClient.send(tSignal, inURL);
            } catch (ProtocolException e) {
                ERROR(e, "Catch ProtocolException Error.",
                        "notifyScrEventDetailsAsync(String, EventMessage, EventOriginInfo, String)", CLASS_NAME);
            } catch (ConnectException e) {
                ERROR(e, "Catch ProtocolException Error.",
                        "notifyScrEventDetailsAsync(String, EventMessage, EventOriginInfo, String)", CLASS_NAME);
            }
        }
    }

    /**
     * ERROR
     * 
     * @param inThrowable
     * @param inMessage
     * @param inMethodName
     * @param inClassName
     */
    private void ERROR(Throwable inThrowable, String inMessage, String inMethodName, String inClassName) {
        // Builds the log text as the message, the throwable's toString, then one "\tat" line per
        // stack frame, and logs it at error level with the given method and class names.
        StringBuffer tSB = new StringBuffer();
        tSB.append(inMessage);
        tSB.append("\n");
        tSB.append(inThrowable.toString());
        tSB.append("\n");

        StackTraceElement[] tSTE = inThrowable.getStackTrace();
        for (int i = 0; i < tSTE.length; i++) {
            tSB.append("\tat " + tSTE[i]);
            tSB.append("\n");
        }
        LoggerHolder.getLogger().error(new LogMessage(tSB.toString(), inMethodName, inClassName));
    }
}
