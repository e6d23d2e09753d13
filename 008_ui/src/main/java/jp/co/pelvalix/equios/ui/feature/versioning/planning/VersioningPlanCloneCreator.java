/*
 * Copies versioning plans by building new VersioningPlan, BaseFile, MergeOption and MergeFile
 * objects and copying selected properties through setters. The list overload clones each plan in
 * turn. The plan overload copies its scalar fields and delegates each child object to a private
 * overload, picked by the argument's static type. A null at any level comes back as null.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.BaseFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;

/**
 * バージョニング計画のクローンを生成します。
 *
 */
class VersioningPlanCloneCreator {

    /**
     * バージョニング計画をクローンします。
     * 
     * @param list Clone対象
     * @return Cloneされたバージョニング計画
     */
    public static List<VersioningPlan> createClone(List<VersioningPlan> list) {
        // A null list gives null. Null elements become null entries, so the result has the same
        // size and order as the input.
        if (list == null) {
            return null;
        }

        List<VersioningPlan> clones = new ArrayList<VersioningPlan>();
        for (VersioningPlan plan : list) {
            clones.add(createClone(plan));
        }

        return clones;
    }

    /**
     * バージョニング計画をCloneします。
     */
    public static VersioningPlan createClone(VersioningPlan plan) {
        if (plan == null) {
            return null;
        }

        VersioningPlan clone = new VersioningPlan();
        clone.setBaseFile(createClone(plan.getBaseFile()));
        clone.setMergeOption(createClone(plan.getMergeOption()));
        // Merge files are cloned one by one by index and appended in the same order.
        int size = plan.sizeMergeFile();
        for (int i = 0; i < size; i++) {
            clone.addMergeFile(createClone(plan.getMergeFile(i)));
        }
        clone.setPageNumber(plan.getPageNumber());
        clone.setTargetSectionNumber(plan.getTargetSectionNumber());
        clone.setTargetProductName(plan.getTargetProductName());
        clone.setPath(plan.getPath());

        return clone;
    }

    /**
     * ベースファイルをクローンします。
     */
    private static BaseFile createClone(BaseFile baseFile) {
        if (baseFile == null) {
            return null;
        }

        // Each child clone is built against a new, separate VersioningPlan, not against the plan
        // clone being assembled. Only the path is copied.
        BaseFile clone = new BaseFile(new VersioningPlan());
        clone.setPath(baseFile.getPath());

        return clone;
    }

    /**
     * マージファイルをクローンします。
     */
    private static MergeFile createClone(MergeFile mergeFile) {
        if (mergeFile == null) {
            return null;
        }

        MergeFile clone = new MergeFile(new VersioningPlan());
        clone.setDisplayPath(mergeFile.getDisplayPath());
        clone.setPath(mergeFile.getPath());
        // Only display path, path and replace name are carried over; any other MergeFile property
        // keeps its constructor value.
        clone.setReplaceName(mergeFile.getReplaceName());

        return clone;
    }

    /**
     * マージオプションをクローンします。
     */
    private static MergeOption createClone(MergeOption mergeOption) {
        if (mergeOption == null) {
            return null;
        }

        MergeOption clone = new MergeOption(new VersioningPlan());
        // Only these three option values are copied.
        clone.setForceOverPrint(mergeOption.getForceOverPrint());
        clone.setReferencePositionBoxPoint(mergeOption.getReferencePositionBoxPoint());
        clone.setReferencePositionPDFBox(mergeOption.getReferencePositionPDFBox());

        return clone;
    }

}
