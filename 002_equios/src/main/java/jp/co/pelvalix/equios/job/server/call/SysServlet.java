/*
 * Receives JMF documents posted over HTTP, parses them into messages, and hands each message to a
 * dispatcher that calls a handler for registering either a ParamICC file or spot colors for a
 * printer device. The handler responses are collected into one JMF reply. setMessageReceiver
 * registers an instance with the HTTP facade on the configured port, and the constructor builds
 * the dispatch table that doAction relies on. Both handlers share one lookup chain: load the
 * device's MediaDB, select a Media by type and options, then take a ParamICC file from its print
 * conditions. Handler failures of the caught kinds become numeric return codes in the response
 * rather than HTTP errors.
 */
package jp.co.pelvalix.equios.job.server.call;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.call.JmfReceiver;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.media.PrintCondition;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.form.file.paramicc.ParamICCAccessException;
import jp.co.pelvalix.equios.form.file.paramicc.ParamICCAccessor;
import jp.co.pelvalix.equios.form.file.paramicc.SpotColorEntry;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandRegisterICCProfile;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandRegisterSpotProfile;
import jp.co.pelvalix.equios.form.jmfrw.part.OptionParam;
import jp.co.pelvalix.equios.form.jmfrw.part.RegisterICCProfileParams;
import jp.co.pelvalix.equios.form.jmfrw.part.RegisterSpotProfileParams;
import jp.co.pelvalix.equios.form.jmfrw.part.SpotColor;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseRegisterICCProfile;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseRegisterSpotProfile;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.ArgumentRelatedMethodInvoker;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Servlet receiving and analyzing MessageRequest from client and processing.
 *
 */
public class SysServlet extends PostServlet {
    /** Class name This class */
    public static final String CLASS_NAME = "SysServlet";
    /** PE_DataManage.envファイル名 */
    private static final String DATAMANAGE_NAME = "PE_DataManage.env";
    /** Call process on the method */
    private ArgumentRelatedMethodInvoker mMethodInvoker;
    /** IPアドレス */
    private String mIPAddress;


    /**
     * Default constructor.
     */
    public SysServlet() {
        super();
        // doAction dereferences mMethodInvoker for every message, so the dispatch table must be
        // built here before the instance is registered or used.
        setMethodInvoker();
    }

    /**
     * Flc, set the message receiver<br><br>
     * @param name Receiver ID
     * @param receiver JmfReceiver
     */
    public static void setMessageReceiver(String name, JmfReceiver receiver) {
        // A null receiver fails on this first call, before any servlet is created or registered;
        // the catch below recognises that case by re-testing receiver, logs it and throws a new
        // NullPointerException with a clearer message.
        try {
            receiver.setReceiverID(name);
            SysServlet servlet = new SysServlet();
            // Registers the new instance under the receiver ID for POST requests on the port taken
            // from FlcConfigMap.
            HttpServletFacade.addUserServlet("SysServlet", "post", name, FlcConfigMap.getEQPortNo(), servlet);
        } catch (NullPointerException e) {
            if (receiver == null) {  // null check for JmfReceiver
                String str = "JmfReceiver is null.";
                LoggerHolder.getLogger().error(new LogMessage(str, "+setMessageReceiver()", CLASS_NAME));
                throw new NullPointerException(str);
            } else {
                // Any other NullPointerException from this block is printed and rethrown
                // unchanged.
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Request processing method for receiving MessageRequest<br>
     * This is implemented methods of superclass.<br>
     * @param h_request HTTP request data
     * @param h_response HTTP response data
     */
    @Override
    public void doAction(HttpRequest h_request, HttpResponse h_response)
            throws jp.co.pelvalix.swc.net.http.RequestException,
            jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException {
        // Any Exception raised anywhere in this block, including those thrown deliberately inside
        // the message loop, ends in the catch at the bottom of the method.
        try {
            // Get the request document
            String inMessage = getJMF(h_request);
            JMFRoot rootRes = new JMFRoot();

            // The local address is looked up once and cached in the field; if the lookup fails,
            // the field stays null, the lookup is tried again on the next request, and the sender
            // ID becomes "Flc[null]" through string concatenation.
            if (null == mIPAddress) {
                // IP取得
                InetAddress address = null;
                try {
                    address = InetAddress.getLocalHost();
                    mIPAddress = address.getHostAddress();
                } catch (UnknownHostException e) {
                    LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(),
                        "+doAction(HTTPRequest,HTTPResponse)", CLASS_NAME));
                }
            }
            rootRes.setSenderID("Flc[" + mIPAddress + "]");
            // Set the sender name
            rootRes.setScrSenderName(mIPAddress);

            // リクエストJMFのparse
            JMFRoot rootReq = new JMFRoot();
            // A parse failure is signalled as NullPointerException only so that the outer catch
            // reports it as a bad request.
            if (!rootReq.importJMFString(inMessage)) { throw new NullPointerException("cannot parse JMF"); }

            // Get the message list
            List msgList = rootReq.getMessageList();
            // A null message list counts as zero messages, which leaves rootRes empty so no
            // document is attached to the reply.
            int size = (null == msgList) ? 0 : msgList.size();
            // The processing on each method
            for (int i = 0; i < size; i++) {
                Object resObj = null;
                try {
                    ((Message) msgList.get(i)).setScrSenderName(rootReq.getScrSenderName());
                    ((Message) msgList.get(i)).setScrSenderIP(getConnection().getInetAddress().getHostAddress());
                    // The message is the single argument passed to the invoker built in
                    // setMethodInvoker, where the two handler methods were registered against the
                    // two command class names.
                    resObj = mMethodInvoker.invokeMethod(new Object[] {msgList.get(i)});
                } catch (Exception e) {
                    // A ProcJobPublishingException thrown inside a handler arrives wrapped in
                    // InvocationTargetException and is unwrapped before being thrown; every other
                    // failure becomes InternalServerErrorException.
                    if (e instanceof InvocationTargetException) {
                        InvocationTargetException ite = (InvocationTargetException) e;
                        if (ite.getTargetException() instanceof ProcJobPublishingException) {
                            throw (ProcJobPublishingException) ite.getTargetException();
                        }
                    }
                    throw new InternalServerErrorException();
                }
                // The instanceof test already rejects null, so only Message results reach the
                // reply.
                if (null != resObj && resObj instanceof Message) {
                    rootRes.addMessageList((Message) resObj);
                }
            }

            // Create response
            List resList = rootRes.getMessageList();
            // When no message produced a response, nothing is attached to the HTTP response.
            if (null != resList && 0 < resList.size()) {
                h_response.setAttachedDocument(rootRes.exportJMFString(), false);
            }
        } catch (Exception e) {
            // The original exception's text is kept in the BadRequestException message.
            e.printStackTrace();
            throw new jp.co.pelvalix.swc.net.http.err.BadRequestException(e.toString());
        }
    }

    /**
     * Group JMF request data to get the request message
     * @param request HTTP request data
     * @return Received request message
     */
    protected String getJMF(HttpRequest request) throws RequestException {
        try {
            // The body is decoded as UTF-8; an unsupported encoding is reported as a bad request
            // as well.
            String body = request.getRequestBody().getBodyString("UTF-8");
            if (body == null) {
                // A missing body is logged with a placeholder in place of the message text before
                // the request is rejected.
                LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\none ...", "doAction(HttpRequest, HttpResponse)", CLASS_NAME));
                throw new BadRequestException("JMF is null.");
            }
            LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\n" + body, "doAction(HttpRequest, HttpResponse)", CLASS_NAME));
            return body;
        } catch (UnsupportedEncodingException e) {
            throw new BadRequestException(e.toString());
        }
    }

    /**
     * The processing about the request method setting<br>
     */
    private void setMethodInvoker() {
        // The keys are fully qualified class names and the handlers are named as strings, so
        // renaming a command class or a handler method is not checked by the compiler and must be
        // mirrored here.
        String packageName = "jp.co.pelvalix.equios.form.jmfrw".concat(".command");
        String classPpath = packageName.concat(".CommandRegisterICCProfile");
        mMethodInvoker = new ArgumentRelatedMethodInvoker();
        mMethodInvoker.addMethod(this, "registerICCProfile", new String[] {classPpath});
        classPpath = packageName.concat(".CommandRegisterSpotProfile");
        mMethodInvoker.addMethod(this, "registerSpotProfile", new String[] {classPpath});
    }

    /**
     * Register the ParamICC .<br>
     * @param request CommandRegisterICCProfile
     * @return response ResponseRegisterICCProfile
     */
    private Response registerICCProfile(CommandRegisterICCProfile request) {
        ResponseRegisterICCProfile response;
        RegisterICCProfileParams params = request.getRegisterICCProfileParams();
        // Return codes: 0 when the merge reports success, -1 when it returns false, 2 for null
        // lookups or OfaException, and the exception's own code for ParamICCAccessException.
        int retCode = -1;
        // Register ParamICC
        File dstParamICC = null;
        try {
            // Delivery ParamICC from ofa
            String dev_id = params.getDeviceName();
            // The printer utility is initialised with the EQ root path on every request, before
            // the MediaDB lookup that depends on it.
            LocalPrinterUtility.initialize(TfaSystemInformation.getEqRootPath().getAbsolutePath());
            // Get the MediaDB
            MediaDB mediaDB = getMediaDB(dev_id);
            // Create an OptionParam
            Map optionMap = new HashMap();
            OptionParam[] optionParams = params.getOptionParams();
            // If two options share a name, HashMap.put keeps the later value; a null option array
            // raises NullPointerException and yields return code 2.
            for (OptionParam optionParam: optionParams) {
                optionMap.put(optionParam.getName(), optionParam.getValue());
            }
            Media media = getMedia(mediaDB, params.getMediaType(), optionMap);
            // Get the ParamICC
            dstParamICC = getDstParamICC(media);
            // Register the ParamICC
            File path = URLConverter.URLtoLocalFile(params.getProfileFolder());
            // The destination is a file with the same name as the source ParamICC, placed in the
            // folder given by the request URL.
            File dst = new File(path, dstParamICC.getName());
            // The merge below receives the destination path first, then the source ParamICC path
            // and the force-overwrite flag from the request.
            ParamICCAccessor accessor = new ParamICCAccessor();

            // create or overwrite paramicc history file
            if (accessor.mergeCurrentHistory(dst.getAbsolutePath(), dstParamICC.getAbsolutePath(),
                params.isForceOverWrite())) {
                retCode = 0;
            }

        } catch(NullPointerException e) {
            // This covers the deliberate null checks in the helper methods as well as null fields
            // in the request parameters.
            e.printStackTrace();
            retCode = 2;
        } catch(ParamICCAccessException e) {
            e.printStackTrace();
            // set return code for error message
            retCode = e.getErrCode();
        } catch(OfaException e) {
            e.printStackTrace();
            retCode = 2;
        }
        // A response is always built, so every failure caught above still reaches the client as a
        // return code.
        response = (ResponseRegisterICCProfile) request.makeResponse();
        response.setReturnCode(retCode);
        return response;
    }

    /**
     * Register the Spot Color. <br>
     * @param request CommandRegisterSpotProfile
     * @return response ResponseRegisterSpotProfile
     */
    private Response registerSpotProfile(CommandRegisterSpotProfile request) {
        ResponseRegisterSpotProfile response;
        RegisterSpotProfileParams params = request.getRegisterSpotProfileParams();
        int retCode = -1;
        // Register the Spot Color
        File dstParamICC = null;
        try {
            // Delivery ParamICC from ofa
            String dev_id = params.getDeviceName();
            LocalPrinterUtility.initialize(TfaSystemInformation.getEqRootPath().getAbsolutePath());
            // Get MediaDB
            MediaDB mediaDB = getMediaDB(dev_id);
            // Create an OptionParam
            Map optionMap = new HashMap();
            OptionParam[] optionParams = params.getOptionParams();
            for (OptionParam optionParam: optionParams) {
                optionMap.put(optionParam.getName(), optionParam.getValue());
            }
            Media media = getMedia(mediaDB, params.getMediaType(), optionMap);
            // Get ParamICC
            dstParamICC = getDstParamICC(media);
            // The directory that holds the ParamICC file is passed to addSpotColor as the source
            // location.
            String srcPath = dstParamICC.getParentFile().getAbsolutePath();
            // Register the ParamICC
            File sptb = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSptbPath());
            String spotPath = sptb.getAbsolutePath();

            // Get the color mode
            String colorMode = params.getColorMode();
            // A missing or empty colour mode falls back to CMYK for every entry.
            if (colorMode == null || colorMode.equals("")) {
                colorMode = "CMYK";
            }

            // SpotColor set
            SpotColor[] color = params.getSpotColors();
            // The loop count comes from getSpotColorsLength rather than from the array's own
            // length.
            int length = params.getSpotColorsLength();
            SpotColorEntry[] entry = new SpotColorEntry[length];

            // Each entry shares the same colour mode and ParamICC path; only the name, channel
            // count and colour values vary per spot colour.
            for (int i = 0; i < length; i++) {
                SpotColor spot = color[i];
                SpotColorEntry entry_temp = new SpotColorEntry();
                entry_temp.setName(spot.getName());
                entry_temp.setColorMode(colorMode);
                entry_temp.setICCProfilePath(dstParamICC.getAbsolutePath());
                entry_temp.setCannelCount(spot.getDeviceN());


                String colorValue = spot.getDeviceNColor();
                // The split takes single whitespace characters, so "0.1 0.2 0.3 0.4" gives four
                // values, while a doubled or leading space produces an empty token that fails
                // parsing.
                String[] colorValues = colorValue.split("\\s");
                double[] result = new double[colorValues.length];

                for (int j = 0; j < colorValues.length; j++) {
                    try {
                        result[j] = Double.parseDouble(colorValues[j]);
                    } catch (NumberFormatException e) {
                        // NumberFormatException is not among the handler's catches, so it leaves
                        // the method instead of becoming a return code.
                        throw new NumberFormatException("Failed in the conversion of " + colorValues[j]
                                                        + ". ");
                    }
                }

                entry_temp.setColorValue(result);
                entry[i] = entry_temp;
            }
            ParamICCAccessor accessor = new ParamICCAccessor();
            File accessFile = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysProcColor());
            // The spot colours are written to PE_DataManage.env inside the system process colour
            // folder.
            File dst = new File(accessFile, DATAMANAGE_NAME);
            if (accessor.addSpotColor(dst.getAbsolutePath(), spotPath, srcPath, entry)) {
                retCode = 0;
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
            retCode = 2;
        } catch(ParamICCAccessException e) {
            e.printStackTrace();
            // set return code for error message
            retCode = e.getErrCode();
        } catch(OfaException e) {
            e.printStackTrace();
            retCode = 2;
        }
        response = (ResponseRegisterSpotProfile) request.makeResponse();
        response.setReturnCode(retCode);
        return response;
    }

    //--------------------------------------------------------------------------------------------
    // Assist method
    //--------------------------------------------------------------------------------------------
    /**
     * Get the MediaDB  (防御的null check付き)<br>
     */
    private MediaDB getMediaDB(String dev_id) {
        // A null MediaDB is turned into NullPointerException so that the handlers' catch maps it
        // to return code 2.
        MediaDB mediaDB = LocalPrinterUtility.getMediaDB(dev_id);
        if (mediaDB == null) { throw new NullPointerException("MediaDB is null."); }
        return mediaDB;
    }

    /**
     * Get the Media (防御的null check付き)<br>
     */
    private Media getMedia(MediaDB mediaDB, String mediaType, Map<String, String> optionMap) throws jp.co.pelvalix.egleg.ofa.OfaException {
        // A null Media is reported in the same way; OfaException from the lookup is passed on to
        // the caller.
        Media media = mediaDB.getMedias(mediaType, optionMap);
        if (media == null) { throw new NullPointerException("Media is null."); }
        return media;
    }

    /**
     * Get the ParamICC (防御的null check付き)<br>
     */
    private File getDstParamICC(Media media) {
        File dstParamICC = null;
        List printConditions = media.getPrintConditionList();
        int size = (null == printConditions) ? 0 : printConditions.size();
        // The loop does not stop at the first match, so the last print condition holding a
        // ParamICC wins: with conditions A (has one), B (none) and C (has one), C's file is
        // returned.
        for (int i = 0; i < size; i++) {
            PrintCondition printCondition = (PrintCondition) printConditions.get(i);
            if (printCondition.isExistParamICC()) {
                dstParamICC = printCondition.getParamICCFile();
            }
        }
        // No print conditions, a null list, or no condition with a ParamICC all end here as
        // NullPointerException.
        if (dstParamICC == null) { throw new NullPointerException("dstParamICC is null."); }
        return dstParamICC;
    }
}
