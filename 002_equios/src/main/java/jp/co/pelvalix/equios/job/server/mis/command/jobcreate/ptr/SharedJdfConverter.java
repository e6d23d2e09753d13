/*
 * Rewrites a product JDF in place so that the shared input-process and imposition JDFs under the
 * root are copied into every product section, and the resources they share become separate per
 * section. isSharedJDF tests whether the tree has that shape. toNonSharedJDF moves the shared JDFs
 * into each section. When there are two or more sections, it then appends the section index to the
 * IDs of copied JDFs, RunList resources and Layout/StrippingParams resources and their links, and
 * prunes each section's Layout and StrippingParams to the signatures and sheets its plate-making
 * Layout link names. All steps work on the same root and the section array read at construction,
 * and saveJDF writes the result.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfLayoutEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.lang.StringUtils;
import org.cip4.jdflib.datatypes.JDFAttributeMap;

/**
 * Converter of Shared JDF to NonShared JDF.
 */
class SharedJdfConverter {

    /**
     * The JDF tree being converted; every step edits it in place, and toNonSharedJDF returns this
     * same object.
     */
    private IFJdfRootEx mJdfRoot;
    /**
     * Product-type child JDFs of the root, read once at construction. A section's position here is
     * the number appended to IDs for that section, so the order must stay the same across all
     * steps.
     */
    private IFJdfProcessEx[] mSections;

    /**
     * Constructor.
     *
     * @param inJdfRoot the JDF which is converted to non-shared JDF
     */
    SharedJdfConverter(IFJdfRootEx inJdfRoot) {
        mJdfRoot = inJdfRoot;
        mSections = mJdfRoot.getTypeProductChildJdf();
    }

    /**
     * Check whether it's Shared JDF or not.
     *
     * @return <code>true</code> if it is Shared JDF.
     */
    public boolean isSharedJDF() {

        log("Start checking Shared or NonShared JDF", "isSharedJDF");

        // Only direct children of the root are searched, so input and imposition JDFs already
        // inside sections do not count.
        boolean hasInputProcessAndImpositionPreparation = !getJdfByCategory("MISPRE.PrePressPreparation").isEmpty()
                && !getJdfByCategory("MISPRE.ImpositionPreparation").isEmpty();
        // All three conditions must hold; a product root with sections but no root-level input JDF
        // gives false.
        boolean isSharedJdf = mJdfRoot.isTypeProduct() && mSections.length > 0 && hasInputProcessAndImpositionPreparation;

        log("End checking Shared or NonShared JDF. isSharedJdf=" + isSharedJdf, "isSharedJDF");
        return isSharedJdf;
    }

    /**
     * Convert input JDF to NonShared JDF.
     * @return the converted JDF, the same instance of current one.
     */
    IFJdfRootEx toNonSharedJDF() throws MisException {

        log("In method toNonSharedJDF", "toNonSharedJDF()");
        try {
            // Copying happens before the single-section check, so even a lone section gets the
            // shared JDFs moved into it, keeping their original IDs.
            List<String> brokenJDFIds = copyToSections();

            boolean isSingleSection = isSingleSection();

            log("Checking be single section or not", "toNonSharedJDF()");

            // With one section nothing is shared any more, so IDs and resources are left as they
            // are.
            if (!isSingleSection) {
                log("Not Single Section. Start converting JDF to Non-Shared", "toNonSharedJDF()");
                generateNewId(brokenJDFIds);

                // JDF IDs are suffixed first, then RunList resources, then Layout and
                // StrippingParams. The edit step comes last because it follows Layout references
                // that the step before has already renamed to each section's copy.
                cloneRunListResources();
                cloneLayoutAndStrippingParams();
                edtiLayoutAndStrippingParams();
            } else {
                log("Is Single section. Skip converting", "toNonSharedJDF()");
            }
        } catch (MisException ex) {
            throw ex;
        } catch (Exception ex) {
            error("",  "toNonSharedJDF()");
            throw unknownMisError("");
        }
        log("End toNonSharedJDF", "toNonSharedJDF()");
        return mJdfRoot;
    }

    /**
     * Edits sections in array order; the first section that throws stops the loop, and earlier
     * sections stay edited.
     */
    private void edtiLayoutAndStrippingParams() throws MisException {

        log("Start [23], [24]  Edit the copied Section resource", "edtiLayoutAndStrippingParams()");
        for (IFJdfProcessEx section : mSections) {
            editSectionResource(section);
        }
        log("End [23], [24]  Edit the copied Section resource", "edtiLayoutAndStrippingParams()");
    }

    /**
     * For section i, every JDF whose ID is in the copied list gets "-i" appended, so the copies of
     * one shared JDF become distinct across sections. A copied ID not found in some section throws
     * the 10051 error.
     */
    private void generateNewId(List<String> inCopiedJDFIds) throws MisException {

        log("Start [3] update unique ID for cloned JDFs in sections", "generateNewId(inCopiedJDFIds)");
        for (int i = 0; i < mSections.length; i++) {
            IFJdfProcessEx section = mSections[i];
            for (String id : inCopiedJDFIds) {
                IFJdfProcessEx jdf = getJdfById(section, id);
                if (jdf != null) {
                    jdf.setID(generateId(jdf.getID(), i));
                } else {
                    error("There are not JDF with ID=" + id,  "generateNewId(inCopiedJDFIds)");
                    throw illegalParametersException("There are not JDF with ID=" + id);
                }
            }
        }
        log("End [3] update unique ID for cloned JDFs in sections", "generateNewId(inCopiedJDFIds)");
    }

    /**
     * Joins the ID and the section index with a hyphen; for "RL1" and section 2 the result is
     * "RL1-2". Links and resources are both renamed through here, so they keep matching.
     */
    private static String generateId(final String inOriginId, final int inSectionIndex) {
        return String.format("%s-%d", inOriginId, inSectionIndex);
    }

    /**
     * Searches only the section's direct children and returns the first with an equal ID, or null.
     */
    private IFJdfProcessEx getJdfById(IFJdfProcessEx inSection, String inId) {

        for (IFJdfProcessEx jdf : inSection.getChildJdf()) {
            if (StringUtils.equals(inId, jdf.getID())) {
                return jdf;
            }
        }
        return null;
    }

    /**
     * Deep-copies every root-level input and imposition JDF into each section, then deletes the
     * root-level originals. It returns their IDs, inputs first, and throws 10051 if either
     * category is absent.
     */
    private List<String> copyToSections() throws MisException {

        log("Start copy InputProcess and Imposition Process to all sections", "copyToSections()");
        List<IFJdfProcessEx> originJdfs =
                getJdfByCategory("MISPRE.PrePressPreparation");
        List<IFJdfProcessEx> impositionJdfs =
                getJdfByCategory("MISPRE.ImpositionPreparation");

        if (originJdfs.isEmpty() || impositionJdfs.isEmpty()) {
            String errorMessage =
                    "There are not InputProcess"
                            + "(JDF/@Category =\"" + "MISPRE.PrePressPreparation" + "\")"
                            + " and Imposition JDFs"
                            + "(@Category=\"" + "MISPRE.ImpositionPreparation" + "\")";
            error(errorMessage,  "copyToSections()");
            throw illegalParametersException(errorMessage);
        }
        // getJdfByCategory builds a new list on each call, so appending the imposition JDFs here
        // does not touch the tree.
        originJdfs.addAll(impositionJdfs);
        List<String> clonedJdfIds = new ArrayList<String>();
        for (int i = 0; i < mSections.length; i++) {
            IFJdfProcessEx section = mSections[i];
            log(String.format("Cloning JDFs for section[%d]", i),  "copyToSections()");
            // Every section gets a copy of every shared JDF; 3 sections and 2 shared JDFs give 6
            // copies.
            for (IFJdfProcessEx jdf : originJdfs) {
                cloneNodeTo(jdf, section);
            }
            log(String.format("Done for section[%d]", i),  "copyToSections()");
        }

        log("Removing original JDFs",  "copyToSections()");
        // Originals are removed only after all sections are filled, since each copy is taken from
        // them; each ID is read before its node is removed.
        for (IFJdfProcessEx jdf : originJdfs) {
            clonedJdfIds.add(jdf.getID());
            jdf.remove();
        }
        log("Remove original JDFs completed",  "copyToSections()");

        log("End copy InputProcess and Imposition Process to all sections", "copyToSections()");
        log("--> Cloned JDFs: " + StringUtils.join(clonedJdfIds, ','),  "copyToSections()");

        return clonedJdfIds;
    }

    /**
     * The pair 80001/10051 marks missing or inconsistent input data, and every such message gets
     * the same prefix.
     */
    private static MisException illegalParametersException(String message) {
        return new MisException(80001, 10051, "Failed to convert shared JDF. " + message);
    }

    /**
     * cloneNode(true) copies the whole subtree with all attributes, so the copy keeps the
     * original's IDs and references until they are renamed.
     */
    private static IFJdfElementEx cloneNodeTo(IFJdfProcessEx inSorceJdf, IFJdfProcessEx inTargetJdf) {

        return inTargetJdf.addChildNode(inSorceJdf.JDFNodeToNode().cloneNode(true));
    }

    private boolean isSingleSection() {

        return mSections.length == 1;
    }

    /**
     * Works in two passes. First, for each section i, the first Layout link and first
     * StrippingParams link of every nested JDF get "-i" appended to their rRef, and the original
     * refs of the imposition JDFs' output Layout and input StrippingParams are recorded. Second,
     * each recorded root resource is copied once per extra section and renamed, so each section's
     * renamed links resolve to its own copy.
     */
    private void cloneLayoutAndStrippingParams() throws MisException {

        log("In method cloneLayoutAndStrippingParams()",  "cloneLayoutAndStrippingParams()");
        // Keys are resource IDs. LinkedHashMap keeps first-seen order and drops repeats, since the
        // same ref is found once in every section. Only the keys are read later.
        Map<String, Boolean> refIdOfLayoutStrippingInImposition = new LinkedHashMap<String, Boolean>();
        log("[22] Iterating all LayoutLink and StrippingParams, then Update LayoutLink and StrippingParamsLink IDs.",  "cloneLayoutAndStrippingParams()");

        for (int i = 0; i < mSections.length; i++) {

            for (IFJdfProcessEx jdf : getAllJdf(mSections[i])) {

                boolean isImpositionJdf = isImpositionJdf(jdf);

                IFJdfResourceLinkEx layoutLink = getLayoutLink(jdf);
                if (layoutLink != null) {
                    // The refID is read before setrRef below, so the recorded key is the
                    // unsuffixed ID common to all sections.
                    if (isImpositionJdf && !layoutLink.isInput()) {
                        refIdOfLayoutStrippingInImposition.put(layoutLink.getRefID(), true);
                    }
                    // Layout links of every JDF are renamed, not only those of the imposition JDF.
                    layoutLink.setrRef(generateId(layoutLink.getRefID(), i));
                }

                IFJdfResourceLinkEx strippingParamsLink = getStrippingParamsLink(jdf);
                if (strippingParamsLink != null) {
                    if (isImpositionJdf && strippingParamsLink.isInput()) {
                        refIdOfLayoutStrippingInImposition.put(strippingParamsLink.getRefID(), false);
                    }
                    strippingParamsLink.setrRef(generateId(strippingParamsLink.getRefID(), i));
                }
            }
        }

        log("[21] Clone and update unique ID for Input StrippingParams and Output Layout of JDF of imposition processing.",  "cloneLayoutAndStrippingParams()");
        // With 3 sections and recorded ID "LO1", two resources are added as LO1-1 and LO1-2, and
        // the original becomes LO1-0.
        for (String layoutStrippingParamRefID : refIdOfLayoutStrippingInImposition.keySet()) {

            IFJdfResourceEx resource = mJdfRoot.getResource(layoutStrippingParamRefID);
            // The ID is looked up from the root; an ID with no resource throws 10051.
            if (resource == null) {
                error("There are not resource with ID=" + layoutStrippingParamRefID,  "cloneLayoutAndStrippingParams()");
                throw illegalParametersException("There are not resource with ID=" + layoutStrippingParamRefID);
            }

            for (int i = 1; i < mSections.length; i++) {
                IFJdfResourceEx clonedResource = mJdfRoot.addResource(resource.JDFNodeToNode());
                clonedResource.setAttribute("ID", generateId(layoutStrippingParamRefID, i));
            }

            // The original is renamed only after the copies are made from it, and it serves
            // section 0.
            resource.setAttribute("ID", generateId(layoutStrippingParamRefID, 0));

        }
        log("End of method cloneLayoutAndStrippingParams()",  "cloneLayoutAndStrippingParams()");
    }

    /**
     * Compares the category exactly, case included.
     */
    private boolean isImpositionJdf(IFJdfProcessEx inJDF) {
        return StringUtils.equals("MISPRE.ImpositionPreparation", inJDF.getCategory());
    }

    /**
     * Returns every descendant JDF of the section, not the section itself. Direct children come
     * first, then each child's descendants are appended in turn; a null child array ends that
     * branch.
     */
    private List<IFJdfProcessEx> getAllJdf(IFJdfProcessEx inSection) {

        List<IFJdfProcessEx> allJdf = new ArrayList<IFJdfProcessEx>();
        IFJdfProcessEx[] childJdf = inSection.getChildJdf();
        if (childJdf != null) {
            allJdf.addAll(Arrays.asList(childJdf));
            for (IFJdfProcessEx jdf : childJdf) {
                List<IFJdfProcessEx> childJdfs = getAllJdf(jdf);
                if (!childJdfs.isEmpty()) {
                    allJdf.addAll(childJdfs);
                }
            }
        }
        return allJdf;
    }

    /**
     * Returns only the first link whose target type is StrippingParams, or null; later ones in the
     * same JDF are not renamed by callers.
     */
    private IFJdfResourceLinkEx getStrippingParamsLink(IFJdfProcessEx jdf) {
        IFJdfResourceLinkEx[] resourceLinks = jdf.getResourceLink();
        if (resourceLinks != null) {
            for (IFJdfResourceLinkEx link : resourceLinks) {
                if (StringUtils.equals(link.getTargetType(), "StrippingParams")) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * Returns only the first Layout link of the JDF, or null.
     */
    private IFJdfResourceLinkEx getLayoutLink(IFJdfProcessEx jdf) {

        IFJdfResourceLinkEx[] resourceLinks = jdf.getResourceLink();
        if (resourceLinks != null) {
            for (IFJdfResourceLinkEx link : resourceLinks) {
                if (link.isLayoutLink()) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * Appends the section index to the rRef of every Document-usage RunList link in each section.
     * It then copies each RunList referenced from an input-process JDF once per extra section and
     * sets NPage from each section's page count. If the first input RunList has nested RunLists,
     * nested RunLists and PageListRefs are stripped from the other input RunLists.
     */
    private void cloneRunListResources() throws MisException {

        log("In method cloneRunListResources: [11] clone RunList Resources", "cloneRunListResources()");
        Map<String, Boolean> rRefRunListMap = new LinkedHashMap<String, Boolean>();

        // Update rRef ID of RunListLink
        log("Update rRef ID of RunListLink", "cloneRunListResources()");

        // Each entry holds whether the JDF is an input-process JDF, its section index and its
        // links; all links are gathered before any rRef is rewritten.
        List<Object[]> resourceLinks = new ArrayList<Object[]>();
        for (int i = 0; i < mSections.length; i++) {
            for (IFJdfProcessEx jdf : getAllJdf(mSections[i])) {
                IFJdfResourceLinkEx[] resLinks = jdf.getResourceLink();
                boolean isInput = isInputProcessJdf(jdf);
                if (resLinks != null) {
                    resourceLinks.add(new Object[]{isInput, i, resLinks});
                }
            }
        }

        for (Object[] entry : resourceLinks) {
            boolean isInput = (Boolean) entry[0];
            int sectionIndex = (Integer) entry[1];
            IFJdfResourceLinkEx[] links = (IFJdfResourceLinkEx[]) entry[2];
            for (IFJdfResourceLinkEx link : links) {
                if (link.isRunListLink() && link.isProcessUsageDocument()) {
                    String rRef = link.getAttribute("rRef");
                    // An empty or missing rRef on a Document RunList link stops the conversion
                    // with 10051.
                    assertNotEmpty(rRef, "There are not RunlistLink/@rRef parameter");

                    // Only input-process JDFs' links are recorded for copying; the stored flag is
                    // the isInput value of the last link seen for that rRef.
                    if (isInput) {
                        rRefRunListMap.put(rRef, link.isInput());
                    }
                    link.setAttribute("rRef", generateId(rRef, sectionIndex));
                }
            }
        }
        log("End update rRef ID of RunListLink", "cloneRunListResources()");

        // Collects new IDs of input RunLists in order: for each one, its section 0 ID, then
        // sections 1 and up.
        List<String> cloneRunListIdsIncludesInput = new ArrayList<String>();

        log("Clone RunList resource", "cloneRunListResources()");

        for (String runListId : rRefRunListMap.keySet()) {
            Boolean isInputRunList = rRefRunListMap.get(runListId);
            IFJdfResourceEx jdfResource = mJdfRoot.getResource(runListId);
            if (jdfResource == null) {
                error("There are not @RunList with ID=" + runListId, "cloneRunListResources()");
                throw illegalParametersException("There are not @RunList with ID=" + runListId);
            }

            String newId0 = generateId(runListId, 0);
            if (isInputRunList) {
                cloneRunListIdsIncludesInput.add(newId0);
            }
            for (int i = 1; i < mSections.length; i++) {
                IFJdfResourceEx clonedResource = mJdfRoot.addResource(jdfResource.JDFNodeToNode());
                // The copy still carries the unsuffixed ID because the original is renamed only
                // after this loop. "RL1" with 3 sections yields RL1-1 and RL1-2, then RL1-0 for
                // the original.
                String newId = generateId(clonedResource.getID(), i);

                clonedResource.setAttribute("ID", newId);
                if (isInputRunList) {
                    cloneRunListIdsIncludesInput.add(clonedResource.getID());
                }
            }
            jdfResource.setAttribute("ID", newId0);
        }

        log("[13] Set NPage for RunList", "cloneRunListResources()");
        // Entry i of the ID list is taken as section i's RunList. With one input RunList "RL1" and
        // 3 sections the list is [RL1-0, RL1-1, RL1-2], so section 2's page count goes to RL1-2.
        // The list needs at least one entry per section, or get(i) throws.
        for (int i = 0; i < mSections.length; i++) {
            String nPage = getPages(mSections[i]);
            setNPage(cloneRunListIdsIncludesInput.get(i), nPage);
        }

        log("[14] In case RunList/Runlist node exists in Input Runlist", "cloneRunListResources()");
        boolean doesExistInputRunList = existInputRunList(cloneRunListIdsIncludesInput);
        if (doesExistInputRunList) {
            log("[15, 16, 17] Remove child RunList and PageListRef of other RunLists", "cloneRunListResources()");
            // Starting at 1 leaves the first entry, section 0's RunList, with its nested RunList
            // and PageListRef children; all later entries lose them.
            for (int i = 1; i < cloneRunListIdsIncludesInput.size(); i++) {
                String runListId = cloneRunListIdsIncludesInput.get(i);
                removeRunListContent(runListId);

                removePageListRef(runListId);
            }
        } else {
            log("[14] There's no RunList/*RunList", "cloneRunListResources()");
        }
        log("End [11] clone RunList Resources", "cloneRunListResources()");
    }

    /**
     * Null and "" fail with 10051; a whitespace-only string passes.
     */
    private static void assertNotEmpty(String inString, String inErrMesage) throws MisException {

        if (StringUtils.isEmpty(inString)) {
            error(inErrMesage, "assertNotEmpty()");
            throw illegalParametersException(inErrMesage);
        }
    }

    /**
     * Compares the category exactly, case included.
     */
    private boolean isInputProcessJdf(IFJdfProcessEx inJDF) {
        return StringUtils.equals("MISPRE.PrePressPreparation", inJDF.getCategory());
    }

    /**
     * Removes direct PageListRef children only; an ID with no resource is ignored.
     */
    private void removePageListRef(String inRunListId) {
        IFJdfResourceEx resource = mJdfRoot.getResource(inRunListId);
        if (resource != null) {
            for (IFJdfElementEx elem : getChildren(resource, "PageListRef")) {
                elem.remove();
            }
        }
    }

    /**
     * Removes direct RunList children only; an ID with no resource is ignored.
     */
    private void removeRunListContent(String inRunListId) {
        IFJdfResourceEx resource = mJdfRoot.getResource(inRunListId);
        if (resource != null) {
            for (IFJdfElementEx elem : getChildren(resource, "RunList")) {
                elem.remove();
            }
        }
    }

    /**
     * Matches direct children by exact element type. The list is complete before callers remove
     * anything, so removal does not disturb the walk.
     */
    private static List<IFJdfElementEx> getChildren(IFJdfElementEx inParent, String inType) {
        List<IFJdfElementEx> children = new ArrayList<IFJdfElementEx>();
        for (IFJdfElementEx elem : inParent.getChildElements()) {
            if (StringUtils.equals(elem.getType(), inType)) {
                children.add(elem);
            }
        }
        return children;
    }

    /**
     * Returns on the first ID, so only the first RunList in the list decides the result; an empty
     * list gives false.
     */
    private boolean existInputRunList(List<String> allRunListIds) {

        for (String runListId : allRunListIds) {
            IFJdfResourceEx resource = mJdfRoot.getResource(runListId);
            List<IFJdfElementEx> childElemnts = getChildren(resource, "RunList");
            return !childElemnts.isEmpty();
        }
        return false;
    }

    private void setNPage(String inRunListId, String nPage) {

        mJdfRoot.getResource(inRunListId).setAttribute("NPage", nPage);
    }

    private String getPages(IFJdfProcessEx inSection) throws MisException {

        String pages = null;
        for (IFJdfResourceEx resource : inSection.getResources()) {
            if ("LayoutIntent".equals(resource.getNodeName())) {
                for (IFJdfElementEx elem : getChildren(resource, "Pages")) {
                    pages = elem.getAttribute("Actual");
                    if (StringUtils.isNotBlank(pages)) {
                        return pages;
                    }
                }
            }
        }
        assertNotEmpty(pages, "There are not LayoutIntent/Pages/@Actual parameter");
        return pages;
    }

    private List<IFJdfProcessEx> getJdfByCategory(String inCategory) {
        return getJdfByCategory(mJdfRoot, inCategory);
    }

    /**
     * Looks at direct children only, in document order; each child must report a non-null
     * category, since equals is called on it.
     */
    private List<IFJdfProcessEx> getJdfByCategory(IFJdfProcessEx inProcess, String inCategory) {

        IFJdfProcessEx[] processes = inProcess.getChildJdf();
        List<IFJdfProcessEx> jdfs = new ArrayList<IFJdfProcessEx>();
        for (final IFJdfProcessEx process : processes) {
            if (process.getCategory().equals(inCategory)) {
                jdfs.add(process);
            }
        }
        return jdfs;
    }

    /**
     * Save JDF to specified file.
     *
     * @param inFile
     *            output File Object
     * @throws MisException
     *             fail to save file
     */
    void saveJDF(File inFile) throws MisException {
        // An IOException becomes the 10052 error, and the IOException itself is not kept.
        try {
            mJdfRoot.flushTo(inFile);
        } catch (IOException e) {
            error("Cound not save JDF to file",  "saveJDF()");
            throw unknownMisError("Failed to save JDF file");
        }
    }

    /**
     * Error entries use the same logger as progress entries, at error level.
     */
    private static void error(String inErrMsg, String inMethod) {

        log(inErrMsg, inMethod, true);
    }

    /**
     * The pair 80001/10052 marks failures not tied to input data; the message is used as given.
     */
    private static MisException unknownMisError(String inMessage) {
        return new MisException(80001, 10052, inMessage);
    }

    /**
     * For one section, finds the plate-making JDF inside its PrePress process group and takes its
     * first input Layout link. The link's parts give a map of signature names to sheet names, and
     * the section's StrippingParams and the linked Layout are pruned to those. A null section is
     * skipped; a missing link, StrippingParams or Layout throws 10051.
     */
    private void editSectionResource(IFJdfProcessEx inJdfSection) throws MisException {

        if (inJdfSection != null) {
            IFJdfProcessEx[] jdfProcessesNestedProcessGroup = inJdfSection.getTypeProcessGroupJdf();
            IFJdfProcessEx plateMakingJdf = null;

            // The break leaves only the inner loop, so when several PrePress groups hold a
            // plate-making JDF, the one from the last of them is used.
            for (IFJdfProcessEx jdfpro : jdfProcessesNestedProcessGroup) {
                if ("PrePress".equals(jdfpro.getCategory())) {
                    IFJdfProcessEx[] nested2 = jdfpro.getTypeProcessGroupJdf();
                    for (IFJdfProcessEx jdfProcess : nested2) {
                        if ("MISPRE.PlateMaking".equals(jdfProcess.getCategory())) {
                            plateMakingJdf = jdfProcess;
                            break;
                        }
                    }
                }
            }

            IFJdfResourceLinkEx layoutLink = null;
            if (plateMakingJdf != null) {
                // Only the first of these input Layout links that is a LayoutLink is used.
                IFJdfResourceLinkEx[] layoutLinks = plateMakingJdf.getInputResourceLink(null, "Layout");
                for (IFJdfResourceLinkEx link : layoutLinks) {
                    if (link.isLayoutLink()) {
                        layoutLink = link;
                        break;
                    }
                }
            }
            if (layoutLink != null) {

                // SignatureName -> SheetNames referenced by the plate making LayoutLink parts
                Map<String, Set<String>> signaturePairMap = new HashMap<String, Set<String>>();
                // Parts {SignatureName=S1, SheetName=A}, {S1, B} and {S2, C} give S1 with {A, B}
                // and S2 with {C}. A part lacking either key is skipped. With no parts the map
                // stays empty, and every signature part below is removed.
                if (layoutLink.hasPart() && layoutLink.getPartMapVector().size() != 0) {
                    List<JDFAttributeMap> partMapVector = layoutLink.getPartMapVector();
                    for (int i = 0; i < partMapVector.size(); i++) {
                        JDFAttributeMap part = partMapVector.get(i);
                        Iterator<?> it = part.getKeyIterator();
                        String sheetName = null;
                        String signatureName = null;
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String value = part.get(key);
                            if ("SheetName".equals(key)) {
                                sheetName = value;
                            } else if ("SignatureName".equals(key)) {
                                signatureName = value;
                            }
                        }
                        if (sheetName != null && signatureName != null) {
                            Set<String> sheetNameSet = signaturePairMap.get(signatureName);
                            if (sheetNameSet == null) {
                                sheetNameSet = new HashSet<String>();
                                signaturePairMap.put(signatureName, sheetNameSet);
                            }
                            sheetNameSet.add(sheetName);
                        }
                    }
                }

                IFJdfStrippingParamsEx strippingParams = this.getStrippingParam(inJdfSection);

                if (strippingParams != null) {

                    // Signature parts not named in the map are removed whole; in kept ones, sheet
                    // parts whose SheetName is not in that signature's set are removed.
                    for (IFJdfStrippingParamsEx signaturePart : strippingParams.getSignatureNamePart()) {

                        String signatureName = signaturePart.getAttribute("SignatureName");

                        if (!signaturePairMap.containsKey(signatureName)) {
                            signaturePart.remove();
                        } else {
                            Set<String> sheetNameSet = signaturePairMap.get(signatureName);

                            for (IFJdfStrippingParamsEx sheetNamePart : signaturePart.getSheetNamePart()) {
                                if (!sheetNameSet.contains(sheetNamePart.getAttribute("SheetName"))) {
                                    sheetNamePart.remove();
                                }
                            }
                        }
                    }
                } else {
                    error("There are not StrippingParams/StrippingParams parameter for section",  "editSectionResource(IFJdfProcessEx inJdfSection)");
                    throw illegalParametersException("There are not StrippingParams/StrippingParams parameter for section");
                }

                // When this link is the one renamed by cloneLayoutAndStrippingParams, its refID
                // carries this section's suffix, so only the section's own Layout copy is edited.
                // A null result is not checked here.
                IFJdfResourceEx layoutResource = plateMakingJdf.getResource(layoutLink.getRefID());
                IFJdfLayoutEx layout = null;

                // If the resource is not a Layout or conversion fails, layout stays null and the
                // 10051 error below is thrown.
                if (layoutResource.isLayout()) {
                    try {
                        layout = layoutResource.toLayout();
                    } catch (WrongElemeTypeException e) {
                        e.printStackTrace();
                    }
                }

                if (layout != null) {
                    // Applies the same signature and sheet pruning to the Layout as was applied to
                    // the StrippingParams.
                    for (IFJdfLayoutEx signaturePart : layout.getSignatureNamePart()) {

                        String signatureName = signaturePart.getAttribute("SignatureName");

                        if (!signaturePairMap.containsKey(signatureName)) {
                            signaturePart.remove();
                        } else {
                            Set<String> sheetNameSet = signaturePairMap.get(signatureName);

                            for (IFJdfLayoutEx sheetNamePart : signaturePart.getSheetNamePart()) {
                                if (!sheetNameSet.contains(sheetNamePart.getAttribute("SheetName"))) {
                                    sheetNamePart.remove();
                                }
                            }
                        }
                    }
                } else {
                    error("There are not @Layout Resource for section", "editSectionResource(IFJdfProcessEx inJdfSection)");
                    throw illegalParametersException("There are not @Layout Resource for section");
                }

            } else {
                error("There are not JDF(@Type=\"Product\")/JDF(@Category=\"prepress\")/JDF(@Category=\"MISPRE.PlateMaking\")/ResourceLinkPool/LayoutLink) parameter",
                        "editSectionResource(IFJdfProcessEx inJdfSection)");
                throw illegalParametersException("There are not JDF(@Type=\"Product\")/JDF(@Category=\"prepress\")/JDF(@Category=\"MISPRE.PlateMaking\")/ResourceLinkPool/LayoutLink) parameter");
            }
        }
    }

    /**
     * Searches the section's imposition-category process-group JDFs for input StrippingParams
     * links. Returns the first linked resource that converts; a failed conversion moves on to the
     * next link, and null means none was found.
     */
    private IFJdfStrippingParamsEx getStrippingParam(IFJdfProcessEx inJdfSection) {

        for (IFJdfProcessEx jdfProcess : inJdfSection.getTypeProcessGroupJdf()) {
            if (jdfProcess.getCategory().equals("MISPRE.ImpositionPreparation")) {
                for (IFJdfResourceLinkEx resourceLink : jdfProcess.getInputResourceLink(null, "StrippingParams")) {
                    IFJdfResourceEx resource = jdfProcess.getResource(resourceLink.getRefID());
                    if (resource != null && resource.isStrippingParams()) {
                        try {
                            return resource.toStrippingParams();
                        } catch (WrongElemeTypeException e) {
                        }
                    }
                }
            }
        }
        return null;
    }

    private static void log(String inMessage, String inMethod) {
        log(inMessage, inMethod, false);
    }

    /**
     * Tags the message with the method and class name; errors go to error level, all else to
     * verbose.
     */
    private static void log(String inMessage, String inMethod, boolean isError) {

        LogMessage msg = new LogMessage(inMessage, inMethod, "SharedJdfConverter");
        if (isError) {
            LoggerHolder.getLogger().error(msg);
        } else {
            LoggerHolder.getLogger().verbose(msg);
        }
    }
}
