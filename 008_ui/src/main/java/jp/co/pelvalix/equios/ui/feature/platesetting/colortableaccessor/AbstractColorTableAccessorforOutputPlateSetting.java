/*
 * Builds the plate color lists for output plate setting. The system list holds the four process
 * colors followed by every other system color in sorted order. The job list holds the colors that
 * the job's documents actually use. For a ganged job, the documents come from the source jobs
 * named by the pages assigned to this job's products, as gathered by getGangingJobAndDoc;
 * otherwise every document of this job is read. A job color other than a process color is kept
 * only when the merged system table knows its name. Both lists are built on first request and
 * cached in inherited fields.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.swc.util.ColorNameUtil;

public abstract class AbstractColorTableAccessorforOutputPlateSetting extends AbstractColorTableAccessor {

    protected JobProperty mJobProperty;

    /**
     * The job property decides whether the job is ganged and is walked for products, sections and
     * assigned pages.
     */
    public AbstractColorTableAccessorforOutputPlateSetting(JobProperty jobProperty) {
        mJobProperty = jobProperty;
    }

    @Override
    public ArrayList<ColorInfo> getSystemColorInfoList() {
        // Built once. The process colors go first in C, M, Y, K order, then the remaining system
        // names sorted with XPStringComparator; process-color, all-plates and arbitrary names are
        // skipped in the sorted part.
        if (mSystemColorInfoList == null) {
            mSystemColorInfoList = new ArrayList<ColorInfo>();
            mSystemColorInfoList.add(COLOR_CYAN);
            mSystemColorInfoList.add(COLOR_MAGENTA);
            mSystemColorInfoList.add(COLOR_YELLOW);
            mSystemColorInfoList.add(COLOR_BLACK);

            //色名をソートして一覧においてください
            String[] keys = getSystemColorInfoTable().keySet().toArray(new String[0]);
            Arrays.sort(keys, new XPStringComparator());
            for (String key : keys) {
                if (!ColorNameUtil.isProcessColor(key) && !PlateUtilities.isAllPlates(key) && !PlateUtilities.isArbitrary(key)) {
                    mSystemColorInfoList.add(getSystemColorInfoTable().get(key));
                }
            }
        }
        return mSystemColorInfoList;
    }

    @Override
    public ArrayList<ColorInfo> getJobColorInfoList() {
        if (mJobColorInfoList == null) {
            mJobColorInfoList = new ArrayList<ColorInfo>();
            // Resolves job properties and document lists on both the ganged and the plain path.
            JobModelFinderInterface jobModelFinder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
            try {
                // The set removes names repeated across documents, so a color used in several
                // documents is listed once.
                TreeSet<String> colorNames = new TreeSet<String>(new XPStringComparator(true));
                if (mJobProperty.getGanging()) {
                    List<String> serverURL = new ArrayList<String>();
                    serverURL.add(ClientRepository.getInstance().getTargetURL());
                    // The job list is read from the current target server only, and each source
                    // job name is resolved within it.
                    JobListResponse jobListResponse = (JobListResponse) JobController.getJobController().executeGetJobListSync(serverURL);
                    JobList jobList = jobListResponse.getJobList();
                    Map<String, Set<String>> gangingJobAndDoc = getGangingJobAndDoc();
                    for (String key : gangingJobAndDoc.keySet()) {
                        Set<String> docList = gangingJobAndDoc.get(key);
                        JobProperty jp = jobModelFinder.findJobProperty(jobList, key);
                        DocList doclist = jobModelFinder.findDocList(jp);
                        for (int i = 0; i < doclist.sizeDocSummary(); i++) {
                            DocSummary ds = doclist.getDocSummary(i);
                            // Only documents assigned to pages of this job contribute; other
                            // documents of the source job are ignored.
                            if (docList.contains(ds.getFileName())) {
                                for (int j = 0; j < ds.sizeColorEntry(); j++) {
                                    String colorName = ds.getColorEntry(j).getColorName();
                                    colorNames.add(colorName);
                                }
                            }
                        }
                    }
                } else {
                    DocList doclist = jobModelFinder.findDocList(mJobProperty);
                    for (int i = 0; i < doclist.sizeDocSummary(); i++) {
                        DocSummary ds = doclist.getDocSummary(i);
                        for (int j = 0; j < ds.sizeColorEntry(); j++) {
                            String colorName = ds.getColorEntry(j).getColorName();
                            colorNames.add(colorName);
                        }
                    }
                }

                // Process colors are only flagged here, so they can be placed at the head in a
                // fixed order whatever their position in the sorted set.
                boolean cyan = false;
                boolean magenda = false;
                boolean yellow = false;
                boolean black = false;
                Iterator<String> it = colorNames.iterator();
                while (it.hasNext()) {
                    String colorName = it.next();
                    if (ColorNameUtil.isProcessColor(colorName)) {
                        if (ColorNameUtil.isCyan(colorName)) {
                            cyan = true;
                        } else if (ColorNameUtil.isMagenta(colorName)) {
                            magenda = true;
                        } else if (ColorNameUtil.isYellow(colorName)) {
                            yellow = true;
                        } else if (ColorNameUtil.isBlack(colorName)) {
                            black = true;
                        }
                    } else {
                        // A spot color missing from the system table is dropped, so a document
                        // color never registered in EA_ColorTable or TF_ColorTable does not
                        // appear.
                        ColorInfo colorInfo = getSystemColorInfoTable().get(colorName);
                        if (colorInfo != null) {
                            mJobColorInfoList.add(colorInfo);
                        }
                    }
                }
                // Each insert goes to index 0, so inserting K, Y, M, C in that order leaves C, M,
                // Y, K first. Example: with Black, Cyan and a known Gold, the list goes [Gold],
                // then [Black, Gold], then [Cyan, Black, Gold].
                if (black) {
                    mJobColorInfoList.add(0, COLOR_BLACK);
                }
                if (yellow) {
                    mJobColorInfoList.add(0, COLOR_YELLOW);
                }
                if (magenda) {
                    mJobColorInfoList.add(0, COLOR_MAGENTA);
                }
                if (cyan) {
                    mJobColorInfoList.add(0, COLOR_CYAN);
                }
            } catch (JobModelFinderException e) {
                e.printStackTrace();
            }
        }
        return mJobColorInfoList;
    }

    /**
     * Maps each source job name to the set of document names assigned from it, across every
     * product link, section, section page and assigned page of this job.
     */
    private Map<String, Set<String>> getGangingJobAndDoc() {
        Map<String, Set<String>> ret = new HashMap<String, Set<String>>();

        JobModelFinderInterface jobModelFinder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
        // 割り付け元ジョブ名ごとにドキュメント名を集める
        for (int i = 0; i < mJobProperty.sizeProductLink(); i++) {
            // Failures are caught per product link, so one unreadable product skips only its own
            // remaining pages; entries already gathered stay.
            try {
                ProductProperty pp;
                pp = jobModelFinder.findProductProperty(mJobProperty, mJobProperty.getProductLink(i).getProductName());

                for (int j = 0; j < pp.sizeSectionLink(); j++) {
                    SectionPageSetting sps = jobModelFinder.findSectionProperty(pp, pp.getSectionLink(j).getSectionName()).getSectionPageSetting();
                    for (int k = 0; k < sps.sizeSectionPage(); k++) {
                        SectionPage sectionPage = sps.getSectionPage(k);
                        for (int l = 0; l < sectionPage.sizeAssignedPage(); l++) {
                            AssignedPage assignedPage = sectionPage.getAssignedPage(l);
                            String sourceJobName = assignedPage.getSourceJobName();
                            Set<String> docs = null;
                            // The first time a source job is seen, its set is created; a repeated
                            // document name collapses in the set.
                            if (ret.containsKey(sourceJobName)) {
                                docs = ret.get(sourceJobName);
                            } else {
                                docs = new HashSet<String>();
                                ret.put(sourceJobName, docs);
                            }
                            docs.add(assignedPage.getDocumentName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    @Override
    public boolean hasJobColorInfoList() {
        // The job list is always offered for this setting, even when it turns out empty.
        return true;
    }

}
