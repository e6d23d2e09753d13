package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModelMatrix;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * Control class for OutputWorkFlow.
 */
public class OutputWorkflowCtrl {
    /**
     * model of all OutputWorkFlow.
     */
    private OutputWorkflowModelMatrix mModel = null;

    /**
     * add one part model to given section model.
     */
    private void addOutputWorkFlowPartRef(OutputWorkflowModel model, int index) {
        OutputWorkFlowPart part = new OutputWorkFlowPart(mModel.getOutputWorkFlowPartList());
        // One new ID links the global part, the AutoPilot4Section ref and the OutputWorkFlow ref.
        String strId = createWorkFlowID();
        part.setID(strId);
        part.setIsEnable(true);
        part.setImpTplName("");
        part.setTicketName("");
        part.setProcessList("");
        part.setUseApproval(false);

        // add to model
        mModel.getOutputWorkFlowPartList().addOutputWorkFlowPart(part);
        // An index larger than the size appends; an index equal to the size inserts at the end,
        // which has the same effect. The same rule is applied to the AutoPilot4Section refs and
        // the OutputWorkFlow refs below, so the three lists stay aligned by position.
        if (model.getOutputWorkFlowPartList().size() < index) {
            // add
            model.getOutputWorkFlowPartList().add(part);
        } else {
            // insert
            model.getOutputWorkFlowPartList().add(index, part);
        }

        // add to AutoPilot4Section
        AutoPilot4Section autoPilot4Section = model.getAutoPilot4Section();
        OutputWorkFlowRef ref = autoPilot4Section.getOutputWorkFlowRef();
        OutputWorkFlowPartRef partRef = new OutputWorkFlowPartRef(autoPilot4Section);
        partRef.setRefID(strId);
        partRef.setLocalImpName("");
        partRef.setProcessType("");
        
        if (ref.sizeOutputWorkFlowPartRef() < index) {
            // add
            ref.addOutputWorkFlowPartRef(partRef);
        } else {
            // insert
            ref.addOutputWorkFlowPartRef(index, partRef);
        }

        // add to OutputWorkflow
        OutputWorkFlow outputWorkFlow = model.getOutputWorkFlow();
        jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef partRef2 =
        	new jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef(
        	mModel.getOutputWorkFlowList());
        partRef2.setRefID(strId);
        // This column index is provisional; the renumbering loop below rewrites it.
        partRef2.setColumnIndex(index);

        if (outputWorkFlow.sizeOutputWorkFlowPartRef() < index) {
            // add
            outputWorkFlow.addOutputWorkFlowPartRef(partRef2);
        } else {
            // insert
            outputWorkFlow.addOutputWorkFlowPartRef(index, partRef2);
        }

        // Set each column index for OutputWorkflow
        for (int i = 0; i < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); i++) {
            OutputWorkFlow owf = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
            int workflowPartRefSize = owf.sizeOutputWorkFlowPartRef();
            for (int j = 0; j < workflowPartRefSize; j++) {
                // Column indexes are renumbered in every workflow to match positions. An insert
                // shifts later refs, and an index past the end is appended at the current size.
                // Inserting at 1 into refs 0,1,2 moves the old 1 and 2 to 2 and 3.
                owf.getOutputWorkFlowPartRef(j).setColumnIndex(j);
            }
        }
    }

    /**
     * update one part of root model.
     */
    public void updateRootOutputWorkFlowPartRef(OutputWorkFlowPart part, int colIndex) {
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of model.
     */
    public void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, int index, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of model.
     */
    public void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, String strID, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            // When the lookup fails, "_" is routed to the root model; any other unknown ID does
            // nothing.
            if (strID.equals("_")) {
                updateRootOutputWorkFlowPartRef(part, colIndex);
            }
            return;
        }

        updateOutputWorkFlowPartRef(part, model, colIndex);
    }

    /**
     * update one part of the given model.
     */
    private void updateOutputWorkFlowPartRef(OutputWorkFlowPart part, OutputWorkflowModel model, int colIndex) {
        int size = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
        OutputWorkFlowPart modelPart = null;
        for (int i = 0; i < size; i++) {
            if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(part.getID())) {
                modelPart = part;
                break;
            }
        }

        // Without an OutputWorkFlowRef nothing is updated.
        OutputWorkFlowRef ref = model.getAutoPilot4Section().getOutputWorkFlowRef();
        if (ref == null) {
            return;
        }

        // Only the local imposition name is replaced.
        ref.getOutputWorkFlowPartRef(colIndex).setLocalImpName(part.getImpTplName());
    }

    /**
     * remove root section.
     * 
     * @return result
     */
    public boolean removeRootSection() {
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return false;
        }

        return removeSection(model, true);
    }

    /**
     * remove section.
     * 
     * @param strID
     *            workflow id
     * @return result
     */
    public boolean removeSection(String strID) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            // A failed lookup with "_" is routed to the root section.
            if (strID.equals("_")) {
                removeRootSection();
            }
            return false;
        }

        return removeSection(model, false);
    }

    /**
     * remove section.
     * 
     * @param index
     *            model index
     * @return result
     */
    public boolean removeSection(int index) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return false;
        }

        return removeSection(model, false);
    }

    /**
     * remove the given section.
     * 
     * @return result
     */
    private boolean removeSection(OutputWorkflowModel rmModel, boolean isRoot) {
        // The folder path is read first because the folder is deleted last, after the link, the
        // workflow and the model are gone.
        String strPath = rmModel.getSectionProperty().getPath();
        ProductProperty pProperty = mModel.getProductProperty();

        // remove section chain
        if (!isRoot) {
            // Only the first link with the section's name is removed.
            for (int i = 0; i < pProperty.sizeSectionLink(); i++) {
                if (pProperty.getSectionLink(i).getSectionName().equals(rmModel.getSectionName())) {
                    pProperty.removeSectionLink(i);
                    break;
                }
            }
        } else {
            // The root has no section link; clearing the root section name takes its place.
            pProperty.setRootSectionName("");
        }

        // remove OutputWorkFlow and OutputWorkFlowPart
        removeOutputWorkFlow(rmModel);

        // remove model
        if (isRoot) {
            mModel.setRootOutputWorkflowModel(null);
        } else {
            mModel.getOutputWorkflowModelList().remove(rmModel);
        }

        // delete folder
        FileOperation.DeleteDirectory(strPath);
        // Any section that was found yields true.
        return true;
    }

    /**
     * remove one OutputWorkFlow related with the given workflow.
     */
    private void removeOutputWorkFlow(OutputWorkflowModel rmModel) {
        OutputWorkFlowRef ref = rmModel.getAutoPilot4Section().getOutputWorkFlowRef();
        if (ref == null) {
            return;
        }
        // A workflow can be referenced by several section models. It is removed only when no other
        // listed model, and not the root, refers to the same ID.
        String strId = ref.getRefID();

        // check whether the specified OutputWorkFlow is used by another model
        boolean bRemove = true;
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
            // The model being removed is skipped so it does not count as a user of its own
            // workflow.
            if (model.equals(rmModel)) {
                continue;
            }
            AutoPilot4Section ap4section = model.getAutoPilot4Section();
            if (ap4section != null) {
                OutputWorkFlowRef owfRef = ap4section.getOutputWorkFlowRef();
                if (owfRef != null) {
                    if (owfRef.getRefID().equals(strId)) {
                        bRemove = false;
                        break;
                    }
                }
            }
        }

        // check the Root Model
        OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
        if (root != null) {
            if (!root.equals(rmModel)) {
                AutoPilot4Section ap4section = root.getAutoPilot4Section();
                if (ap4section != null) {
                    OutputWorkFlowRef owfRef = ap4section.getOutputWorkFlowRef();
                    if (owfRef != null) {
                        if (owfRef.getRefID().equals(strId)) {
                            bRemove = false;
                        }
                    }
                }
            }
        }

        if (bRemove) {
            removeOutputWorkFlow(strId, rmModel);
        }
    }

    /**
     * remove one OutputWorkFlow related with the given workflow.
     */
    private void removeOutputWorkFlow(String strId, OutputWorkflowModel rmModel) {
        for (int i = 0; i < mModel.getOutputWorkFlowList().sizeOutputWorkFlow(); i++) {
            OutputWorkFlow owFlow = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
            if (owFlow.getID().equals(strId)) {
                int partRefSize = owFlow.sizeOutputWorkFlowPartRef();
                for (int j = 0; j < partRefSize; j++) {
                    // Each part goes through the shared-part check, so a part still listed by
                    // another model survives the workflow's removal.
                    removeOutputWorkFlowPart(owFlow.getOutputWorkFlowPartRef(j).getRefID(), rmModel);
                }
                mModel.getOutputWorkFlowList().removeOutputWorkFlow(i);
            }
        }
    }

    /**
     * remove OutputWorkFlowPart related with the given workflow.
     */
    private void removeOutputWorkFlowPart(String strId, OutputWorkflowModel rmModel) {
        // check whether the specified OutputWorkFlowPart is used by another model
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        // If any other model, section or root, lists the same ID, the part stays in the global
        // list.
        for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel model = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
            if (model.equals(rmModel)) {
                continue;
            }
            List partList = model.getOutputWorkFlowPartList();
            if (partList == null || partList.size() == 0) {
                continue;
            }
            for (int j = 0; j < partList.size(); j++) {
                if (((OutputWorkFlowPart) partList.get(j)).getID().equals(strId)) {
                    // find Relationship
                    return;
                }
            }
        }

        // check the Root Model
        OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
        if (root != null) {
            if (!root.equals(rmModel)) {
                List rPartList = root.getOutputWorkFlowPartList();
                if (rPartList != null && rPartList.size() != 0) {
                    for (int i = 0; i < rPartList.size(); i++) {
                        if (((OutputWorkFlowPart) rPartList.get(i)).getID().equals(strId)) {
                            // find Relationship
                            return;
                        }
                    }
                }
            }
        }

        // remove from OutputWorkFlowPartList
        int vt1Size = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
        // Only the first global entry with the ID is removed.
        for (int i = 0; i < vt1Size; i++) {
            if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(strId)) {
                mModel.getOutputWorkFlowPartList().removeOutputWorkFlowPart(i);
                return;
            }
        }
    }

    /**
     * remove OutputWorkFlow related with the root section.
     */
    public void removeRootOutputWorkFlow() {
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlow related with the given section.
     */
    public void removeOutputWorkFlow(int index) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlow related with the given workflow.
     */
    public void removeOutputWorkFlow(String strLocation) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strLocation);
        if (model == null) {
            // A failed lookup with "_" is routed to the root model's workflow.
            if (strLocation.equals("_")) {
                removeRootOutputWorkFlow();
            }
            return;
        }

        removeOutputWorkFlow(model);
    }

    /**
     * remove OutputWorkFlowPart of the root model.
     */
    public void removeRootOutputWorkFlowPart(int colIndex) {
        OutputWorkflowModel model = getRootOutputWorkFlowModel();
        if (model == null) {
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    public void removeOutputWorkFlowPart(int index, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    public void removeOutputWorkFlowPart(String strLocation, int colIndex) {
        OutputWorkflowModel model = getOutputWorkFlowModel(strLocation);
        if (model == null) {
            // A failed lookup with "_" is routed to the root model's part.
            if (strLocation.equals("_")) {
                removeRootOutputWorkFlowPart(colIndex);
            }
            return;
        }

        removeOutputWorkFlowPart(model, colIndex);
    }

    /**
     * remove OutputWorkFlowPart of the given model.
     */
    private void removeOutputWorkFlowPart(OutputWorkflowModel model, int colIndex) {
        // colIndex addresses this model's part list, its output plate list and its OutputWorkFlow
        // refs by the same position. An index beyond the part list makes the call a no-op.
        if (model.getOutputWorkFlowPartList().size() <= colIndex) {
            return;
        }

        OutputWorkFlowPart rmOwfPart = (OutputWorkFlowPart)
                model.getOutputWorkFlowPartList().get(colIndex);
        String strId = rmOwfPart.getID();

        // *********************************************************************
        // delete SurfaceLists
        // *********************************************************************
        int slSize = null == model.getSurfaceListList() ? 0 : model.getSurfaceListList().size();
        for (int i = 0; i < slSize; i++) {
            String path = ((SurfaceList) model.getSurfaceListList().get(i)).getPath();
            if (null == path) {
                continue;
            }
            // A backslash is looked for first, so backslash paths are split on any platform; the
            // platform separator is tried only when there is none. If neither is found, backSlash
            // stays -1 and the check below skips the entry.
            int backSlash = path.lastIndexOf('\\');
            if (-1 == backSlash) {
                backSlash = path.lastIndexOf(File.separatorChar);
            }

            // The ID is the file name after the last separator with its last three characters cut
            // off. For "x\P01.db" the separator is at 1, so substring(2, 5) gives "P01", which is
            // compared with the part ID.
            String fileId = path.substring(backSlash + 1, path.length() - 3);
            if (-1 != backSlash && strId.equals(fileId)) {
                
                // delete a folder and children folders
                if(new File(path).exists())
                {
                	FileOperation.DeleteDirectory(path);
                }

                // delete reference
                model.getSurfaceListList().remove(i);
                break;
            }
        }

        // *********************************************************************
        // delete OutputPlatePropertys
        // *********************************************************************
        if (model.getOutputPlate() != null && model.getOutputPlate().size() > colIndex) {
            String path = ((OutputPlate) model.getOutputPlate().get(colIndex)).getPath();
            // The plate at colIndex is deleted only when its path ends with the part ID plus
            // ".db"; otherwise the plate and its file stay.
            if (path.endsWith(rmOwfPart.getID() + ".db")) {
            	if(new File(path).exists())
            	{
            		FileOperation.DeleteDirectory(path);
            	}

                // delete reference
                model.getOutputPlate().remove(colIndex);
            }
        }

        // *********************************************************************
        // check whether the OutputWorkFlowPart is used by other model
        // *********************************************************************
        boolean bRemove = true;
        // Sharing is tested here with equals on the part object, while the other removal paths
        // compare ID strings.
        int mdlVt1Size = mModel.getOutputWorkflowModelList().size();
        outerLoop: for (int i = 0; i < mdlVt1Size; i++) {
            OutputWorkflowModel m = (OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(i);
            if (m.equals(model)) {
                continue;
            }

            List vt1 = m.getOutputWorkFlowPartList();

            int td1 = vt1.size();
            for (int j = 0; j < td1; j++) {
                OutputWorkFlowPart owp = (OutputWorkFlowPart) vt1.get(j);
                if (owp.equals(rmOwfPart)) {
                    bRemove = false;
                    break outerLoop;
                }
            }
        }

        // check the Root Model
        if (bRemove) {
            OutputWorkflowModel root = mModel.getRootOutputWorkflowModel();
            if (root != null && !root.equals(model)) {
                List vt1 = root.getOutputWorkFlowPartList();
                int td1 = vt1.size();
                for (int j = 0; j < td1; j++) {
                    OutputWorkFlowPart owp = (OutputWorkFlowPart) vt1.get(j);
                    if (owp.equals(rmOwfPart)) {
                        bRemove = false;
                        break;
                    }
                }
            }
        }

        // A part no other model uses is removed everywhere: from every OutputWorkFlow, this
        // model's list, its AutoPilot4Section and the global part list. A part still used
        // elsewhere keeps its global entry and its refs in other workflows. Then only this model's
        // AutoPilot4Section ref, its OutputWorkFlow ref at colIndex and its own list entry are
        // dropped.
        if (bRemove) {
            // *****************************************************************
            // remove the OutputWorkFlowPartRef from other OutputWorkFlow
            // *****************************************************************
            int odbSize = mModel.getOutputWorkFlowList().sizeOutputWorkFlow();
            for (int i = 0; i < odbSize; i++) {
                OutputWorkFlow ow = mModel.getOutputWorkFlowList().getOutputWorkFlow(i);
                int td1 = ow.sizeOutputWorkFlowPartRef();
                for (int j = 0; j < td1; j++) {
                    jp.co.pelvalix.equios.job.body.model.impl.xml.owl.OutputWorkFlowPartRef ref =
                            ow.getOutputWorkFlowPartRef(j);
                    if (ref.getRefID().equals(rmOwfPart.getID())) {
                        // One ref per workflow is removed, and the break keeps the loop from
                        // stepping over the shifted next ref.
                        ow.removeOutputWorkFlowPartRef(j);
                        break;
                    }
                }
            }

            // *****************************************************************
            // remove the OutputWorkFlowPart
            // *****************************************************************
            model.getOutputWorkFlowPartList().remove(colIndex);

            // *****************************************************************
            // remove the OutputWorkFlowPartRef from Autopilot4section
            // *****************************************************************
            removeOutputWorkFlowPartRefFromAutopilot4section(model, rmOwfPart.getID());

            // *****************************************************************
            // remove the OutputWorkFlowPart
            // *****************************************************************
            int partSize = mModel.getOutputWorkFlowPartList().sizeOutputWorkFlowPart();
            for (int i = 0; i < partSize; i++) {
                if (mModel.getOutputWorkFlowPartList().getOutputWorkFlowPart(i).getID().equals(rmOwfPart.getID())) {
                    mModel.getOutputWorkFlowPartList().removeOutputWorkFlowPart(i);
                    return;
                }
            }
        }

        // *****************************************************************
        // remove the OutputWorkFlowPartRef from Autopilot4section
        // *****************************************************************
        removeOutputWorkFlowPartRefFromAutopilot4section(model, rmOwfPart.getID());

        // *****************************************************************
        // remove the OutputWorkFlowPartRef from OutputWorkFlow
        // *****************************************************************
        model.getOutputWorkFlow().removeOutputWorkFlowPartRef(colIndex);

        // *****************************************************************
        // remove the OutputWorkFlowPart from model
        // *****************************************************************
        model.getOutputWorkFlowPartList().remove(colIndex);
    }

    /**
     * remove the OutputWorkFlowPartRef from Autopilot4section
     */
    private void removeOutputWorkFlowPartRefFromAutopilot4section(OutputWorkflowModel model, String strId) {
        AutoPilot4Section ap4section = model.getAutoPilot4Section();
        // A model without an AutoPilot4Section, or without its ref, is left unchanged.
        if (ap4section == null) {
            return;
        }
        OutputWorkFlowRef ref = ap4section.getOutputWorkFlowRef();
        if (ref == null) {
            return;
        }
        int ap4RefSize = ref.sizeOutputWorkFlowPartRef();
        for (int j = 0; j < ap4RefSize; j++) {
            if (ref.getOutputWorkFlowPartRef(j).getRefID().equals(strId)) {
                // Only the first ref with the ID is removed.
                ref.removeOutputWorkFlowPartRef(j);
                break;
            }
        }
    }

    /**
     * move one section model to the given location.
     */
    public void moveSection(int from, int to) {
        // Both models must exist; otherwise nothing is moved.
        OutputWorkflowModel fromModel = getOutputWorkFlowModel(from);
        if (fromModel == null) {
            return;
        }
        OutputWorkflowModel toModel = getOutputWorkFlowModel(to);
        if (toModel == null) {
            return;
        }
        moveSection(fromModel, toModel);
    }

    /**
     * move one section model to the given location.
     */
    public void moveSection(String from, int to) {
        OutputWorkflowModel fromModel = getOutputWorkFlowModel(from);
        if (fromModel == null) {
            return;
        }
        OutputWorkflowModel toModel = getOutputWorkFlowModel(to);
        if (toModel == null) {
            return;
        }
        moveSection(fromModel, toModel);
    }

    /**
     * move one section model to the given location.
     */
    private void moveSection(OutputWorkflowModel fromModel, OutputWorkflowModel toModel) {
        // Move OutputWorkFlow
        List vt1 = new ArrayList<>();
        // Three orders move together: the OutputWorkFlow list, the section links and the model
        // list.
        int fromIndex = 0;
        int toIndex = 0;
        OutputWorkFlowList oList = mModel.getOutputWorkFlowList();
        for (int i = 0; i < oList.sizeOutputWorkFlow(); i++) {
            OutputWorkFlow owf = oList.getOutputWorkFlow(i);
            if (owf.getID().equals(fromModel.getOutputWorkFlow().getID())) {
                fromIndex = i;
            }
            if (owf.getID().equals(toModel.getOutputWorkFlow().getID())) {
                toIndex = i;
            }
            vt1.add(owf);
        }
        // Remove-then-insert puts the moved item at the target's original position. In [A,B,C,D],
        // moving 0 to 2 gives [B,C,A,D] and moving 3 to 1 gives [A,D,B,C]. An ID that matches
        // nothing leaves its index at 0.
        vt1.add(toIndex, vt1.remove(fromIndex));
        for (int i = 0; i < vt1.size(); i++) {
            // The list is written back position by position; its size does not change.
            mModel.getOutputWorkFlowList().setOutputWorkFlow(i, (OutputWorkFlow) vt1.get(i));
        }

        // Move SectionLink
        ProductProperty pProperty = mModel.getProductProperty();
        fromIndex = 0;
        toIndex = 0;
        for (int i = 0; i < pProperty.sizeSectionLink(); i++) {
            SectionLink sLink = pProperty.getSectionLink(i);
            if (sLink.getSectionName().equals(fromModel.getSectionProperty().getSectionName())) {
                fromIndex = i;
            }
            if (sLink.getSectionName().equals(toModel.getSectionProperty().getSectionName())) {
                toIndex = i;
            }
        }
        // Section links are moved by the same remove-then-insert rule, so the link order follows
        // the new workflow order.
        pProperty.addSectionLink(toIndex, pProperty.removeSectionLink(fromIndex));

        // Move models
        vt1 = new ArrayList<>();
        // The model list is rebuilt in section-link order, taking the first model with each linked
        // section name. A model whose section name has no link is left out of the new list.
        for (int i = 0; i < mModel.getProductProperty().sizeSectionLink(); i++) {
            SectionLink sLink = mModel.getProductProperty().getSectionLink(i);
            String strLocalSection = sLink.getSectionName();
            for (int j = 0; j < mModel.getOutputWorkflowModelList().size(); j++) {
                if (((OutputWorkflowModel) mModel.getOutputWorkflowModelList().get(j))
                        .getSectionName().equals(strLocalSection)) {
                    vt1.add(mModel.getOutputWorkflowModelList().get(j));
                    break;
                }
            }
        }
        mModel.setOutputWorkflowModelList(vt1);
    }

    /**
     * move one OutputWorkFlowPartRef to a new location of the given model.
     */
    public void moveOutputWorkFlowPartRef(int index, int from, int to) {
        OutputWorkflowModel model = getOutputWorkFlowModel(index);
        if (model == null) {
            return;
        }

        moveOutputWorkFlowPartRef(model, from, to);
    }

    /**
     * move one OutputWorkFlowPartRef to a new location of the given model.
     */
    public void moveOutputWorkFlowPartRef(String strID, int from, int to) {
        // Unlike the other string overloads, a failed lookup here has no "_" fallback to the root.
        OutputWorkflowModel model = getOutputWorkFlowModel(strID);
        if (model == null) {
            return;
        }

        moveOutputWorkFlowPartRef(model, from, to);
    }
}
