/*
 * Represents a ticket resource and fills its option map from files in a remote folder.
 * makeResourceImage builds the folder URL from a base URL and the name, checks with
 * PlayClient.head that the folder exists, then reads two files inside it. The .template file is
 * parsed as a JDF recipe whose process children become numbered ID entries, each with Type and
 * SubType entries. The .property file is read through HFprop into DisplayName, Comment and
 * ModifiedTime. verify, isSame, copy and getDisplayName later read that map, and failures surface
 * as FmngException with numeric codes.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ResourceTicket extends ResourceImage {


    private static final String CLASS_NAME = "ResourceTicket";

    /**
     * Keys into optionData; DisplayName, Comment and ModifiedTime are filled from the .property
     * file.
     */
    public static final String KEY_DISPLAYNAME = "DisplayName";

    /**
     * Read by verify: when present, it must be true or false for the ticket to pass.
     */
    public static final String KEY_TICKET_FLAG = "TicketFlag";

    public static final String KEY_WORKFLOW_TYPE = "Type";

    public static final String KEY_WORKFLOW_SUB_TYPE = "SubType";

    /**
     * Suffixed with a 1-based index (ID1, ID2, ...), each holding a process ID. Type and SubType
     * are stored under that ID plus a colon, as in P1:Type.
     */
    public static final String KEY_ID = "ID";

    public static final String KEY_COMMENT = "Comment";

    public static final String KEY_CREATE_TIME = "CreateTime";

    public static final String KEY_MODIFIED_TIME = "ModifiedTime";

    public static final String KEY_PROCESSING_OBJECT = "ProcessingObject";

    /**
     * Results of checkWorkType: HISTORY when the URL contains the progress ticket path, otherwise
     * LOCAL_OR_GLOBAL.
     */
    public static final int TYPE_HISTORY = 1;

    public static final int TYPE_LOCAL_OR_GLOBAL = 2;

    public static final String RESOURCE_KIND_TICKET = "Ticket";


    /**
     * Sets the kind to Ticket, so a new instance meets verify's kind check.
     */
    public ResourceTicket() {

        this.resourceKind = ResourceTicket.RESOURCE_KIND_TICKET;
    }


    /**
     * Passes only with a non-empty name, kind Ticket, and option data accepted by
     * isVerifyOptionData.
     */
    public boolean verify() {
        boolean rst = false;
        if ((this.name == null || this.name.equals(""))
            || !(ResourceTicket.RESOURCE_KIND_TICKET
                .equals(this.resourceKind))) {

            rst = false;
        }
        else {
            rst = isVerifyOptionData();
        }

        return rst;
    }

    /**
     * A null or empty URL throws code 8. A slash is appended only when missing, so a base ending
     * in /t or /t/ with name A both lead to .../t/A/.
     */
    public void makeResourceImage(String inTargetURL) throws FmngException {
        final String METHOD_NAME = "makeResourceImage(String)";

        if (inTargetURL == null || "".equals(inTargetURL)) {
            throw new FmngException(8);
        }

        HashMap optionData = null;

        String url = inTargetURL;

        if (!url.endsWith("/")) {
            url += "/";
        }

        String targetURL = url + this.name + "/";

        // A missing folder is logged and throws code 4. Protocol and connection errors throw 9,
        // and a malformed URL throws 8, each logged with the target URL.
        try {
            if (!PlayClient.head(new URL(targetURL))) {
                LoggerHolder.getLogger().error(
                    new LogMessage("target doesn't exist. [targetURL = "
                        + targetURL + "]", METHOD_NAME,
                        ResourceTicket.CLASS_NAME));
                throw new FmngException(4);
            }
        }
        catch (ProtocolException e1) {
            LoggerHolder.getLogger().error(
                new LogMessage("ProtocolException. [targetURL = " + targetURL
                    + "]", METHOD_NAME, ResourceTicket.CLASS_NAME));
            throw new FmngException(9);
        }
        catch (ConnectException e1) {
            LoggerHolder.getLogger().error(
                new LogMessage("ConnectException. [targetURL = " + targetURL
                    + "]", METHOD_NAME, ResourceTicket.CLASS_NAME));
            throw new FmngException(9);
        }
        catch (MalformedURLException e1) {
            LoggerHolder.getLogger().error(
                new LogMessage("MalformedURLException. [targetURL = "
                    + targetURL + "]", METHOD_NAME, ResourceTicket.CLASS_NAME));
            throw new FmngException(8);
        }

        // Both work types build the map through the same method. optionData is replaced only after
        // every read has succeeded; a thrown exception leaves the old map in place.
        int workType = checkWorkType(targetURL);

        if (workType == ResourceTicket.TYPE_HISTORY) {
            optionData = makeLocalOrGlobalOption(targetURL);
        }
        else if (workType == ResourceTicket.TYPE_LOCAL_OR_GLOBAL) {
            optionData = makeLocalOrGlobalOption(targetURL);
        }
        this.optionData = optionData;

    }

    /**
     * Needs a ResourceTicket with equal name, kind and lastUpdateTime. The option maps then match
     * when their values, sorted, are equal one by one, with keys ignored: {a=1, b=2} matches {c=2,
     * d=1}.
     */
    public boolean isSame(ResourceImage inResourceImage) {

        boolean ret = false;
        if (inResourceImage instanceof ResourceTicket) {
            ResourceTicket image = (ResourceTicket) inResourceImage;
            if (this.name.equals(image.getName())
                && this.resourceKind.equals(image.getResourceKind())
                && this.lastUpdateTime == image.getLastUpdateTime()) {
                ret = this.isSameOptionData(this.optionData, image
                    .getOptionData());
            }
        }
        return ret;
    }

    /**
     * Builds a new HashMap, so the copy does not share the option map object. It pairs the i-th
     * entry of getKeys() with the i-th option value, which relies on the two arrays lining up by
     * position. When getKeys() returns null, no option data is set on the copy.
     */
    public ResourceImage copy() {

        ResourceTicket recourcesTicket = new ResourceTicket();
        recourcesTicket.setName(new String(this.name));
        recourcesTicket.setResourceKind(this.resourceKind);
        recourcesTicket.setLastUpdateTime(this.lastUpdateTime);

        String[] index = this.getKeys();
        String[] id = ResourceTicket.getOptionKeys(this.optionData);
        if (index != null) {
            HashMap optionData = new HashMap();
            int length = index.length;
            for (int i = 0; i < length; i++) {
                optionData.put(index[i], id[i]);
            }
            recourcesTicket.setOptionData(optionData);
        }
        return recourcesTicket;
    }

    /**
     * Template entries go in first, then property entries, into one map; a failure in either
     * throws before the map is returned.
     */
    private HashMap makeLocalOrGlobalOption(String inUrl)
        throws FmngException {

        if (inUrl == null || inUrl.equals("")) {
            throw new FmngException(8);
        }
        HashMap optionData = new HashMap();
        this.setTemplateOption(inUrl, optionData);
        this.setPropertyOption(inUrl, optionData);
        return optionData;
    }

    /**
     * Classifies by substring: any URL containing the path that getProgressTicketPath returns for
     * an empty argument is HISTORY.
     */
    private int checkWorkType(String inUrl) throws FmngException {

        if (inUrl == null || inUrl.equals("")) {
            throw new FmngException(8);
        }

        int type = TYPE_LOCAL_OR_GLOBAL;

        if (inUrl.indexOf(JobFolderStructure.getProgressTicketPath(""))
            != -1) {
            type = TYPE_HISTORY;
        }
        return type;
    }

    /**
     * A null or empty map fails, and a map with no TicketFlag passes. With flag true or false, the
     * loop walks ID1, ID2 and so on. It fails if an ID's Type is missing or empty, and passes at
     * the first absent ID: {TicketFlag=true, ID1=P1, P1:Type=X} checks ID1, finds no ID2 and
     * passes. Any other flag value fails.
     */
    private boolean isVerifyOptionData() {

        HashMap optionData = this.optionData;
        if (optionData == null || optionData.isEmpty()) {
            return false;
        }
        else {
            String displayname = (String) optionData
                .get(ResourceTicket.KEY_TICKET_FLAG);
            if (displayname == null) {
                return true;
            }

            if ((displayname.equals("true") || displayname.equals("false"))) {
                for (int i = 0; i < optionData.size(); i++) {

                    String id = (String) optionData
                        .get(ResourceTicket.KEY_ID + (i + 1));
                    if (id == null) {
                        return true;
                    }

                    String type = (String) optionData.get(id + ":"
                        + ResourceTicket.KEY_WORKFLOW_TYPE);
                    if (type == null || type.equals("")) {
                        return false;
                    }

                }
                return true;
            }
        }
        return false;
    }

    /**
     * Two null maps count as equal and one null map does not; sizes must match before the values
     * are compared.
     */
    private boolean isSameOptionData(HashMap inOmap, HashMap inTmap) {
        boolean ret = false;

        if (inOmap == null && inTmap == null) {
            ret = true;
        }
        else
        if (inOmap == null || inTmap == null || inOmap.size() != inTmap.size()) {
            ret = false;
        }
        else
        if (inOmap.size() == 0) {
            ret = true;
        }
        else {
            String values[] = (String[]) inOmap.values().toArray(new String[0]);
            String valuet[] = (String[]) inTmap.values().toArray(new String[0]);
            Arrays.sort(values);
            Arrays.sort(valuet);
            ret = true;
            for (int i = 0; i < values.length; i++) {
                if (0 != values[i].compareTo(valuet[i])) {
                    return false;
                }
            }
        }
        return ret;

    }

    /**
     * Returns the map's values as an array, or null for a null map; copy uses them as the values
     * of the new map.
     */
    private static String[] getOptionKeys(HashMap inOmap) {
        String ret[] = null;
        if (inOmap != null) {
            ret = (String[]) inOmap.values().toArray(new String[0]);
        }
        return ret;
    }

    /**
     * Because inUrl ends with a slash, this reads a file named .property inside the target folder.
     * FileMgr.getResource supplies a local File, which HFprop then parses. A malformed URL gives
     * code 8, a connection failure 9, and other errors 7.
     */
    private void setPropertyOption(String inUrl, HashMap inOption)
        throws FmngException {

        if (inUrl == null || inOption == null) {
            throw new FmngException(8);
        }

        File inUrlFile = null;

        try {
            inUrlFile = FileMgr.getResource(new URL(inUrl + ".property"), true);
            if (!inUrlFile.exists()) {
                throw new FmngException(8);
            }
            readHFprop(inUrlFile.getPath(), inOption);
        }
        catch (MalformedURLException e) {
            throw new FmngException(8);
        }
        catch (ConnectException e) {

            throw new FmngException(9);
        }
        catch (Exception e) {
            throw new FmngException(7);
        }

    }

    /**
     * Fetches .template inside the target folder and parses it through JdfMapRoot, using the same
     * error codes as setPropertyOption.
     */
    private void setTemplateOption(String inUrl, HashMap inOption)
        throws FmngException {

        if (inUrl == null || inOption == null) {
            throw new FmngException(8);
        }

        File inUrlFile = null;

        try {
            inUrlFile = FileMgr
                .getResource(new URL(inUrl + ".template"), true);
            if (!inUrlFile.exists()) {
                throw new FmngException(8);
            }

            RecipeRoot recipeRoot = this.getRecipeRoot(inUrlFile);

            this.checkTemplate(recipeRoot, inOption);
        }
        catch (MalformedURLException e) {
            throw new FmngException(8);
        }
        catch (ConnectException e) {
            throw new FmngException(9);
        }
        catch (Exception e) {
            throw new FmngException(7);
        }

    }

    /**
     * Stores the display name and comment as HFprop returns them, and the last-modified value
     * converted to a String; any failure becomes code 7.
     */
    private void readHFprop(String inPath, HashMap inHashMap)
        throws FmngException {

        if (inPath == null || inPath.equals("")) {
            throw new FmngException(8);
        }

        if (inHashMap == null) {
            throw new FmngException(7);
        }
        
        try {
            File para = new File(inPath);
            HFprop hfProp = new HFprop(para);
            if (hfProp == null) {
                throw new FmngException(7);
            }
            inHashMap.put(ResourceTicket.KEY_DISPLAYNAME, hfProp
                .getDisplayname());
            inHashMap.put(ResourceTicket.KEY_COMMENT, hfProp
                .getComment());
            inHashMap.put(ResourceTicket.KEY_MODIFIED_TIME, hfProp
                .getLastModified()
                + "");
        }
        catch (Exception e) {
            throw new FmngException(7);
        }
    }

    private RecipeRoot getRecipeRoot(File inSrc) throws IOException {
        RecipeRoot recipeRoot = new JdfMapRoot(inSrc);
        return recipeRoot;
    }

    /**
     * Numbers the process children from 1, in the order getProcessChildren returns them. Processes
     * P1 of type A and P2 of type B give ID1=P1, P1:Type=A, ID2=P2 and P2:Type=B, plus a SubType
     * entry for each. Processes sharing an ID overwrite each other's Type and SubType.
     */
    private void checkTemplate(RecipeRoot inRRoot, HashMap inHashMap) {
        RecipeProcess[] procCil = inRRoot.getProcessChildren();
        int valueIndex = 1;
        for (RecipeProcess process : procCil) {
            String type = process.getType();
            String id = process.getID();
            inHashMap.put(ResourceTicket.KEY_ID + valueIndex, id);
            valueIndex++;
            inHashMap.put(id + ":" + ResourceTicket.KEY_WORKFLOW_TYPE,
                type);
            String subType = process.getSubType();
            inHashMap.put(id + ":" + ResourceTicket.KEY_WORKFLOW_SUB_TYPE,
                subType);
        }
    }

    /**
     * Prefers the DisplayName option and falls back to the resource name when that entry is
     * absent.
     */
    @Override
    public String getDisplayName() {
        String dname = "";

        if (this.getOptionData().get(ResourceTicket.KEY_DISPLAYNAME) != null) {
            dname = (String) this.getOptionData().get(
                ResourceTicket.KEY_DISPLAYNAME);
        }
        else {
            dname = this.getName();
        }
        return dname;
    }
}
