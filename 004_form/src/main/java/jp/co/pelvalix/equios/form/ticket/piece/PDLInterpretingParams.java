/*
 * Moves PDL interpreting settings between the scr:PDLInterpretingParams child of a JDF node and
 * the flat string parameters of a TicketProcess. spreadJDF reads that element into parameters, and
 * makeJDF writes the parameters back onto it. Most attributes go through the inherited put and set
 * helpers, driven by the AttributeKeyPair table. Offset is split into two parameters and joined
 * again, two switches get defaults, and the nested scr:EmbedScreeningParams tree is converted to
 * and from a list of ScreeningInfo objects that hold PlateInfo entries. Both directions do nothing
 * when the node, the process or the resource element is missing.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * The inherited helpers put, set, setAttribute and remove do the per-attribute work; this class
 * picks which attributes are handled and in what order.
 */
public class PDLInterpretingParams extends ComInputTicketParams
    implements PDLInterpretingParamsKey {

    /**
     * Child element name looked up under the given node in both directions and returned by
     * getResourceName.
     */
    private static final String RESOURCE_NAME = "scr:PDLInterpretingParams";

    /**
     * Each pair links a JDF attribute name to a TicketProcess parameter key from
     * PDLInterpretingParamsKey; the key often differs from the attribute name, for example
     * DetectBlend is stored under DetectBlendSW.
     */
    private static final AttributeKeyPair sPDFOriginBox = new AttributeKeyPair("PDFOriginBox", PDFORIGINBOXENUM);
    private static final AttributeKeyPair sResolution = new AttributeKeyPair("Resolution", RESOLUTION);
    private static final AttributeKeyPair sRecognizeIdiom = new AttributeKeyPair("RecognizeIdiom", RECOGNIZEIDIOMSW);
    private static final AttributeKeyPair sDetectBlend = new AttributeKeyPair("DetectBlend", DETECTBLENDSW);
    private static final AttributeKeyPair sMoveVignette = new AttributeKeyPair("MoveVignette", MOVEVIGNETTESW);
    private static final AttributeKeyPair sUseOverPrintSettings = new AttributeKeyPair("UseOverPrintSettings", USEOVERPRINTSETTINGSSW);
    private static final AttributeKeyPair sOverPrintCMYK = new AttributeKeyPair("OverPrintCMYK", OVERPRINTCMYKSW);
    private static final AttributeKeyPair sOverPrintSpotColor = new AttributeKeyPair("OverPrintSpotColor", OVERPRINTSPOTCOLORSW);
    private static final AttributeKeyPair sOverPrintWhite = new AttributeKeyPair("OverPrintWhite", OVERPRINTWHITESW);
    private static final AttributeKeyPair sPreserveEmptyColor = new AttributeKeyPair("PreserveEmptyColor", PRESERVEEMPTYCOLORSW);
    private static final AttributeKeyPair sUseMultiScreening = new AttributeKeyPair("UseMultiScreening", USEMULTISCREENINGSW);
    private static final AttributeKeyPair sUseTPX = new AttributeKeyPair("UseTPX", USETPX);
    private static final AttributeKeyPair sCreateThumbnail = new AttributeKeyPair("CreateThumbnail", THUMBNAIL_CREATE_SW);
    private static final AttributeKeyPair sThumbnailResolution = new AttributeKeyPair("ThumbnailResolution", THUMBNAIL_RESOLUTION);
    /**
     * spreadJDF never passes this pair to put; it copies FastDocInfoMode by hand after the
     * defaults are set, while makeJDF writes it with set.
     */
    private static final AttributeKeyPair sFastDocInfoMode = new AttributeKeyPair("FastDocInfoMode", FASTDOCINFOMODESW);
    private static final AttributeKeyPair sEmbedScreeningParams = new AttributeKeyPair("EmbedScreeningParams", USESCREENINGEACHOBJECTSSW);
    /**
     * Read and written on the nested scr:EmbedScreeningParams element, not on the resource element
     * itself.
     */
    private static final AttributeKeyPair sFriendlyName = new AttributeKeyPair("FriendlyName", FRIENDLYNAME);
    private static final AttributeKeyPair sXObjectRegulator = new AttributeKeyPair("XObjectRegulator", XOBJECTREGULATORSW);

    /**
     * Despite the ATTR_ prefix, these three strings name nested elements: EmbedScreeningParams
     * holds ScreeningParams children, and each of those holds ScreeningSpec children.
     */
    private static final String ATTR_EMBEDSCREENINGPARAMS = "scr:EmbedScreeningParams";
    private static final String ATTR_SCREENINGPARAMS = "scr:ScreeningParams";
    private static final String ATTR_SCREENINGSPEC = "scr:ScreeningSpec";

    @Override
    public void spreadJDF(KElement pNode, TicketProcess pTicketProcess) {

        // A null node or process returns quietly and leaves the process unchanged.
        if (pNode == null || pTicketProcess == null)
            return;

        // If the node has no such child, no parameters are copied at all, not even the defaults
        // from setDefault.
        KElement elem = pNode.GetElement(RESOURCE_NAME);

        if (elem != null) {

            put(elem, pTicketProcess, sPDFOriginBox);
            put(elem, pTicketProcess, sResolution);
            put(elem, pTicketProcess, sRecognizeIdiom);
            put(elem, pTicketProcess, sDetectBlend);
            put(elem, pTicketProcess, sMoveVignette);
            put(elem, pTicketProcess, sUseOverPrintSettings);
            put(elem, pTicketProcess, sOverPrintCMYK);
            put(elem, pTicketProcess, sOverPrintSpotColor);
            put(elem, pTicketProcess, sOverPrintWhite);
            put(elem, pTicketProcess, sPreserveEmptyColor);
            put(elem, pTicketProcess, sUseMultiScreening);
            put(elem, pTicketProcess, sUseTPX);
            put(elem, pTicketProcess, sCreateThumbnail);
            put(elem, pTicketProcess, sThumbnailResolution);

            // Offset holds X and Y separated by a space and is split at the first space. "10 20"
            // gives OffsetX "10" and OffsetY "20", "1 2 3" gives "1" and "2 3", and a value with
            // no space stores neither parameter.
            String attributeGet = elem.GetAttribute("Offset");
            int separator = attributeGet.indexOf(" ");
            if (separator >= 0) {
                String offsetX = attributeGet.substring(0, separator);
                String offsetY = attributeGet.substring(separator + 1, attributeGet.length());
                pTicketProcess.putParam(OFFSETX, offsetX);
                pTicketProcess.putParam(OFFSETY, offsetY);
            }

            put(elem, pTicketProcess, sXObjectRegulator);
            // Copied directly rather than through a pair, so whatever GetAttribute returns is
            // stored.
            pTicketProcess.putParam(OVERPRINTMODE_ENUM, elem.GetAttribute("OverPrintMode"));
            // The defaults must be written before the two checks below, which overwrite them only
            // when the attribute is present and non-empty; putting this call after them would
            // always leave both switches false.
            setDefault(pTicketProcess);
            String fastDocInfoModeAttr = elem.GetAttribute("FastDocInfoMode");
            if (fastDocInfoModeAttr != null && !fastDocInfoModeAttr.equals("")) {
                pTicketProcess.putParam(FASTDOCINFOMODESW, fastDocInfoModeAttr);
            }
            // put is called only for a non-empty attribute, so a missing EmbedScreeningParams
            // keeps the false default under USESCREENINGEACHOBJECTSSW.
            String embedScreeningParamsAttr = elem.GetAttribute(sEmbedScreeningParams.getAttributeName());
            if (embedScreeningParamsAttr != null && !embedScreeningParamsAttr.equals("")) {
                put(elem, pTicketProcess, sEmbedScreeningParams);
            }
            // Runs last; the screening settings are stored as a ScreeningInfo list on the process,
            // not as string parameters.
            putScreeningInfo(elem, pTicketProcess);
        }
    }

    @Override
    public void makeJDF(KElement pNode, TicketProcess pTicketProcess){

        if (pNode == null || pTicketProcess == null)
            return;

        KElement elem = pNode.GetElement(RESOURCE_NAME);
        if (elem != null) {

            set(elem, pTicketProcess, sPDFOriginBox);
            set(elem, pTicketProcess, sResolution);
            set(elem, pTicketProcess, sRecognizeIdiom);
            set(elem, pTicketProcess, sDetectBlend);
            set(elem, pTicketProcess, sMoveVignette);
            set(elem, pTicketProcess, sUseOverPrintSettings);
            set(elem, pTicketProcess, sOverPrintCMYK);
            set(elem, pTicketProcess, sOverPrintSpotColor);
            set(elem, pTicketProcess, sOverPrintWhite);
            set(elem, pTicketProcess, sPreserveEmptyColor);
            set(elem, pTicketProcess, sUseMultiScreening);
            set(elem, pTicketProcess, sUseTPX);
            set(elem, pTicketProcess, sCreateThumbnail);
            set(elem, pTicketProcess, sThumbnailResolution);

            // Offset is written only when both halves exist, joined with one space, so "10" and
            // "20" become "10 20", which spreadJDF splits back apart.
            String offsetX = pTicketProcess.getParam(OFFSETX);
            String offsetY = pTicketProcess.getParam(OFFSETY);
            if (offsetX != null && offsetY != null) {
                setAttribute(elem, "Offset", offsetX + " " + offsetY );
            }

            set(elem, pTicketProcess, sXObjectRegulator);
            // Written through setAttribute rather than a pair, matching the direct read in
            // spreadJDF.
            setAttribute(elem, "OverPrintMode", pTicketProcess.getParam(OVERPRINTMODE_ENUM));

            set(elem, pTicketProcess, sFastDocInfoMode);
            set(elem, pTicketProcess, sEmbedScreeningParams);

            // Rebuilds the nested screening tree from the process's ScreeningInfo list after all
            // the flat attributes are written.
            makeScreeningInfo(elem, pTicketProcess);
        }

    }

    @Override
    protected String getResourceName() {
        return RESOURCE_NAME;
    }

    /**
     * Sets both switches to "false"; spreadJDF then replaces each one only from a non-empty
     * attribute.
     */
    private void setDefault(TicketProcess pTicketProcess) {
        if (pTicketProcess == null) return;

        pTicketProcess.putParam(FASTDOCINFOMODESW, "false");
        pTicketProcess.putParam(USESCREENINGEACHOBJECTSSW, "false");
    }

    @SuppressWarnings("unchecked")
    private void putScreeningInfo(KElement pNode, TicketProcess pTicketProcess) {
        // Whether or not this element exists, the process receives one ScreeningInfo per
        // ScreeningInfo.KEYS entry, created with both flags false and no plates; matching
        // ScreeningParams children then update those entries.
        KElement embeddedScreeningParamsElem = pNode.GetElement(ATTR_EMBEDSCREENINGPARAMS);
        if (embeddedScreeningParamsElem != null) {
            put(embeddedScreeningParamsElem, pTicketProcess, sFriendlyName);
            List infoList = new ArrayList();
            for (int i = 0; i < ScreeningInfo.KEYS.length; i++) {
                ScreeningInfo info = new ScreeningInfo(ScreeningInfo.KEYS[i], false, false, null);
                infoList.add(info);
            }
            pTicketProcess.setScreeningInfo(infoList);

            // The index runs over all child elements, but GetElement with a name and an index
            // counts only ScreeningParams children, so indexes past their count return null and
            // are skipped.
            for (int i = 0; i < embeddedScreeningParamsElem.NumChildElements(); i++) {
                KElement screeningParamsElem = embeddedScreeningParamsElem.GetElement(ATTR_SCREENINGPARAMS, "", i);

                if (screeningParamsElem != null) {
                    String sourceObjects = screeningParamsElem.GetAttribute("SourceObjects");
                    String embedScreening = screeningParamsElem.GetAttribute("EmbedScreening");
                    String useOudputAngleMap = screeningParamsElem.GetAttribute("UseOutputAngleMap");

                    for (int j = 0; j < infoList.size(); j++) {
                        ScreeningInfo info = (ScreeningInfo) infoList.get(j);
                        String objectForCheck = info.getSourceObject();
                        // Entries are matched by exact string equality between SourceObjects and
                        // the entry's source object. A child whose value matches no key is
                        // ignored, and for duplicate children of one key the later ones overwrite
                        // the earlier flags.
                        if (sourceObjects != null && sourceObjects.equals(objectForCheck)) {
                            // Boolean.valueOf gives true only for "true" in any letter case; any
                            // other value, including an empty string, sets false.
                            if (embedScreening != null)
                                info.setEmbedScreening(Boolean.valueOf(embedScreening));
                            if (useOudputAngleMap != null)
                                info.setUseOutputAngleMap(Boolean.valueOf(useOudputAngleMap));
                            ArrayList screeningInfoList = new ArrayList();
                            for (int k = 0; k < screeningParamsElem.NumChildElements(); k++) {
                                KElement screeningSpecElement = screeningParamsElem.GetElement(ATTR_SCREENINGSPEC, "", k);
                                if (screeningSpecElement != null) {
                                    String plateName = screeningSpecElement.getAttribute("Name");
                                    String angleCode = screeningSpecElement.getAttribute("AngleCode");
                                    String dpiCode = screeningSpecElement.getAttribute("DpiCode");
                                    String lineCode = screeningSpecElement.getAttribute("LineCode");
                                    String shapeCode = screeningSpecElement.getAttribute("ShapeCode");

                                    PlateInfo plateInfo = new PlateInfo(plateName, angleCode, dpiCode, lineCode, shapeCode);
                                    screeningInfoList.add(plateInfo);
                                }
                            }
                            // A ScreeningParams element without ScreeningSpec children leaves the
                            // entry's plate list as it was instead of setting an empty one.
                            if (screeningInfoList.size() > 0)
                                info.setPlateInfo(screeningInfoList);
                        }
                    }
                }
            }
        } else {
            // Without the nested element the same default list is stored, so makeScreeningInfo
            // later sees one entry per key in either case.
            ArrayList infoList = new ArrayList();
            for (int i = 0; i < ScreeningInfo.KEYS.length; i++) {
                ScreeningInfo info = new ScreeningInfo(ScreeningInfo.KEYS[i], false, false, null);
                infoList.add(info);
            }
            pTicketProcess.setScreeningInfo(infoList);
        }
    }

    @SuppressWarnings("unchecked")
    private void makeScreeningInfo(KElement pNode, TicketProcess pTicketProcess) {
        List screeningInfoList = pTicketProcess.getScreeningInfo();

        // A null or empty list writes nothing and leaves any existing EmbedScreeningParams element
        // in the node as it is.
        if (screeningInfoList == null || screeningInfoList.size() == 0) {
        } else {

            // The old element is removed before a new one is appended, so the tree is rebuilt from
            // the current list alone.
            remove(pNode, ATTR_EMBEDSCREENINGPARAMS);
            KElement targetElement = pNode.AppendElement(ATTR_EMBEDSCREENINGPARAMS);

            set(targetElement, pTicketProcess, sFriendlyName);
            for (int i = 0; i < screeningInfoList.size(); i++) {
                ScreeningInfo screeningInfo = (ScreeningInfo) screeningInfoList.get(i);
                String objects = screeningInfo.getSourceObject();
                boolean embedScreening = screeningInfo.isEmbedScreening();
                boolean useOutputAngleMap = screeningInfo.isUseOutputAngleMap();
                // One ScreeningParams element per list entry, in list order, with both flags
                // written as "true" or "false".
                KElement screeningParams = targetElement.AppendElement(ATTR_SCREENINGPARAMS);
                screeningParams.AppendAttribute("SourceObjects", objects);
                screeningParams.AppendAttribute("EmbedScreening", Boolean.valueOf(embedScreening).toString());
                screeningParams.AppendAttribute("UseOutputAngleMap", Boolean.valueOf(useOutputAngleMap).toString());

                ArrayList plateInfoList = screeningInfo.getPlateInfo();
                // A null plate list leaves this ScreeningParams element with no ScreeningSpec
                // children.
                if (plateInfoList != null) {
                    for (int j = 0; j < plateInfoList.size(); j++) {
                        PlateInfo plateInfo = (PlateInfo) plateInfoList.get(j);
                        String plateName = plateInfo.getPlateName();
                        String angleCode = plateInfo.getAngleCode();
                        String dpiCode = plateInfo.getDpiCode();
                        String lineCode = plateInfo.getLineCode();
                        String shapeCode = plateInfo.getShapeCode();
                        KElement spec = screeningParams.AppendElement(ATTR_SCREENINGSPEC);
                        // Null plate fields are left out rather than written as empty attributes;
                        // ShapeCode is appended before LineCode.
                        if (plateName != null)
                            spec.AppendAttribute("Name", plateName);
                        if (angleCode != null)
                            spec.AppendAttribute("AngleCode", angleCode);
                        if (dpiCode != null)
                            spec.AppendAttribute("DpiCode", dpiCode);
                        if (shapeCode != null)
                            spec.AppendAttribute("ShapeCode", shapeCode);
                        if (lineCode != null)
                            spec.AppendAttribute("LineCode", lineCode);
                    }
                }
            }
        }
    }

}
