/*
 * Keeps a nested registry of numeric IDs and writes it to and reads it from XML. The keys are job
 * root, job, product and section names, then a signature index and a sheet index, and each section
 * holds five separate tables for sheet, gutter, gap, custom gap and accessory IDs. Each public
 * setter walks down the levels and creates any missing inner table on the way, while each getter
 * walks the same path and returns -1 as soon as a level is missing. Every level pairs a HashMap
 * for lookup with an ArrayList of keys that fixes output order to first insertion and holds each
 * key once. Saving recurses from the outer table down to IDTable, with each level wrapping its
 * children in its own elements, either through a visitor or into a string; loading goes back down
 * through setChildNode and setAttribute, and SectionIDTable uses mLoadMode to file each signature
 * index into the right one of its five maps.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
* 作成用IDテーブルクラス
*/
public class PressGenerateIDTable extends XMLEntity 
{

    /**
     * Element name the no-argument constructor gives the base class; setChildNode also compares
     * incoming element names with it to tell the table's own element from its JobRoot children.
     */
    public static final String NODE_PRESSGENERATEIDTABLE = "PressGenerateIDTable";
    /**
     * Attribute of each JobRoot element whose text becomes the map key on load; makeTextDocument
     * writes the same attribute name as a literal, so the two must change together.
     */
    public static final String ATT_JOBROOTNAME = "JobRootName";
    public static final String ATT_JOBROOT = "JobRoot";
    
    /**
     * Job root names in first-insertion order. The HashMap below has no iteration order, so output
     * walks this list instead; every name here has an entry in the map, because each add follows a
     * put of the same name.
     */
    private List<String>mJobRootKeyList = new ArrayList<String>();
    /**
     * Job root name to its per-root table. A null name never reaches it as null, because the
     * setters and getters substitute a placeholder string first.
     */
    private Map<String,JobRootIDTable>mRootIDTable = new HashMap<String, JobRootIDTable>();
    
    /**
     * Lets a caller pick the element name given to the base class.
     */
    public PressGenerateIDTable (String nodeName)
    {
        super(nodeName,"");
    }
    
    public PressGenerateIDTable ()
    {
        super(NODE_PRESSGENERATEIDTABLE,"");
    }

    
    /**
     * Linear equals scan of the key list, run before every add so that a name arriving twice, for
     * example from a repeated JobRoot element on load, is listed and written only once.
     */
    private boolean checkJobRootKey(String jobRoot)
    {
        boolean answer = false;
        for (String key:mJobRootKeyList) {
            if (key.equals(jobRoot))
            {
                answer = true;
                break;
            }
        }
        return answer;
    }
    
    @Override
    public void clear() {
        
    }

    @Override
    public String getAttribute(String key) {
        return null;
    }

    /**
     * Streams the same markup that makeTextDocument returns, piece by piece into the visitor; a
     * null visitor writes nothing. Each level writes the wrappers for its children and then hands
     * the visitor down, so the whole tree comes out in one pass.
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
        if (visitor == null){
            return;
        }
        // Num is the count of job roots; the Num on each JobRoot comes from the inner table's
        // listSize.
        visitor.appentXmlString("<PressGenerateIDTable Num=\""+mJobRootKeyList.size()+"\">\n");

        // Iterating the list rather than the map gives first-insertion order, and the map lookup
        // always finds a table because names enter the list only after a put.
        for (String key:mJobRootKeyList) {
            visitor.appentXmlString("<JobRoot JobRootName=\""+toXMLString(key)+"\" Num=\""+mRootIDTable.get(key).listSize()+"\">\n");
            mRootIDTable.get(key).makeTextChildNode(visitor);
            visitor.appentXmlString("</JobRoot>\n");            
        }
        visitor.appentXmlString("</PressGenerateIDTable>");
    }

    /**
     * Builds the whole tree as one string, with each inner level returning its own fragment to be
     * appended between this level's opening and closing tags. For one root named R holding one
     * job, the result starts <PressGenerateIDTable Num="1"> followed by <JobRoot JobRootName="R"
     * Num="1">.
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer sb = new StringBuffer();                    

        sb.append("<PressGenerateIDTable Num=\""+mJobRootKeyList.size()+"\">\n");

        for (String key:mJobRootKeyList) {
            sb.append("<JobRoot JobRootName=\""+toXMLString(key)+"\" Num=\""+mRootIDTable.get(key).listSize()+"\">\n");
            sb.append(mRootIDTable.get(key).makeTextDocument());
            sb.append("</JobRoot>\n");            
        }
        sb.append("</PressGenerateIDTable>");

        return sb.toString();
    }

    @Override
    public void setAttribute(String key, String value) throws ServiceException {
    }

    /**
     * Load callback for one element. The table's own element is passed to init, and any other
     * element is taken as a JobRoot child whose content goes into a fresh JobRootIDTable; false is
     * returned on every path.
     */
    @Override
    public boolean setChildNode(Element e) throws ServiceException {
        if (e.getNodeName().equals(NODE_PRESSGENERATEIDTABLE)) {
            init(e);
        }
        else{
            // The root name comes from the JobRootName attribute, the same attribute
            // makeTextDocument writes.
            String key = e.getAttribute(ATT_JOBROOTNAME);
            JobRootIDTable JobRoot = new JobRootIDTable();
            // The new table is put before it is filled, so a second JobRoot element with the same
            // name replaces the first table, while the key list keeps that name at its first
            // position.
            mRootIDTable.put(key, JobRoot);
            if (!(checkJobRootKey(key))) {
                mJobRootKeyList.add(new String(key));
            }
            // Hands this element to the new table so that its children are read into it.
            JobRoot.initChild(e);
        }
        return false;
    }

    // SheetID
    public void setSheetID(String JobRoot,String Job,String prod,String sec,
                            long sig,long sheet, long id){
        // A null root is mapped to a fixed placeholder name, and every getter does the same, so
        // values set with a null root are found again with a null root and are written out under
        // the placeholder name.
        if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        // Setters create each missing level on demand; getters never do, so a failed read adds
        // nothing to the saved document.
        if(mRootIDTable.get(JobRoot) == null){
            JobRootIDTable tempJobRootIDTable = new JobRootIDTable();
            mRootIDTable.put(JobRoot, tempJobRootIDTable);
            if (!(checkJobRootKey(JobRoot))) {
                mJobRootKeyList.add(new String(JobRoot));
            }
    }   
        // Passes the remaining keys one level down. For example setSheetID(null, "J", "P", "S", 2,
        // 5, 100) creates tables for the placeholder root, J, P, S and signature 2, then records
        // sheet 5 with ID 100; a later getSheetID(null, "J", "P", "S", 2, 5) returns 100.
        mRootIDTable.get(JobRoot).setSheetID(Job,prod,sec,sig,sheet, id);
    }
    /**
     * Returns -1 when any level on the path is missing, including an unknown sheet index at the
     * bottom, so a stored ID of -1 cannot be told apart from an absent one.
     */
    public long getSheetID(String JobRoot,String Job,String prod,String sec,long sig,long sheet){
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            return -1;
        }
    	return mRootIDTable.get(JobRoot).getSheetID(Job,prod,sec,sig,sheet);
    }
    
    // GutterID
    public void setGutterID(String JobRoot, String Job, String prod,String sec,
                            long sig,long sheet, long id){
    	// Gutter IDs take the same root, job, product and section path as sheet IDs but end in the
    	// section's separate gutter map, so a sheet entry and a gutter entry with the same indexes
    	// do not overwrite each other.
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            JobRootIDTable tempJobRootIDTable = new JobRootIDTable();
            mRootIDTable.put(JobRoot, tempJobRootIDTable);
            if (!(checkJobRootKey(JobRoot))) {
                mJobRootKeyList.add(new String(JobRoot));
            }
    }   
        mRootIDTable.get(JobRoot).setGutterID(Job,prod,sec,sig,sheet, id);
    }
    /**
     * Same -1 rule as getSheetID, read from the gutter map.
     */
    public long getGutterID(String JobRoot,String Job,String prod,String sec, long sig,long sheet){
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            return -1;
        }
    	return mRootIDTable.get(JobRoot).getGutterID(Job,prod,sec,sig,sheet);
    }
    
    // GapID
    public void setGapID(String JobRoot,String Job,String prod,String sec,
                            long sig,long sheet, long id){
    	// Gap IDs follow the shared path into the section's gap map.
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            JobRootIDTable tempJobRootIDTable = new JobRootIDTable();
            mRootIDTable.put(JobRoot, tempJobRootIDTable);
            if (!(checkJobRootKey(JobRoot))) {
                mJobRootKeyList.add(new String(JobRoot));
            }
    }   
        mRootIDTable.get(JobRoot).setGapID(Job,prod,sec,sig,sheet, id);
    }
    /**
     * Returns -1 if any level or the sheet index is missing, without creating anything.
     */
    public long getGapID(String JobRoot,String Job,String prod,String sec,long sig,long sheet){
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            return -1;
        }
    	return mRootIDTable.get(JobRoot).getGapID(Job,prod,sec,sig,sheet);
    }
    
    // CustomGapID
    public void setCustomGapID(String JobRoot,String Job,String prod,String sec,
                            long sig,long sheet, long id){
    	// Custom gap IDs go to their own map at the section level, kept apart from plain gap IDs.
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            JobRootIDTable tempJobRootIDTable = new JobRootIDTable();
            mRootIDTable.put(JobRoot, tempJobRootIDTable);
            if (!(checkJobRootKey(JobRoot))) {
                mJobRootKeyList.add(new String(JobRoot));
            }
    }   
        mRootIDTable.get(JobRoot).setCustomGapID(Job,prod,sec,sig,sheet, id);
    }
    /**
     * Reads from the custom gap map only; a value stored with setGapID is not visible here.
     */
    public long getCustomGapID(String JobRoot,String Job,String prod,String sec,long sig,long sheet){
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            return -1;
        }
    	return mRootIDTable.get(JobRoot).getCustomGapID(Job,prod,sec,sig,sheet);
    }
    
    // AccessoryID
    public void setAccessoryID(String JobRoot,String Job,String prod,String sec,
                            long sig,long sheet, long id){
    	// Accessory IDs end in the section's accessory map, which is written under the AcsIDTable
    	// element.
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            JobRootIDTable tempJobRootIDTable = new JobRootIDTable();
            mRootIDTable.put(JobRoot, tempJobRootIDTable);
            if (!(checkJobRootKey(JobRoot))) {
                mJobRootKeyList.add(new String(JobRoot));
            }
    }   
        mRootIDTable.get(JobRoot).setAccessoryID(Job,prod,sec,sig,sheet, id);
    }
    /**
     * Returns -1 when the root or any lower level is unknown.
     */
    public long getAccessoryID(String JobRoot,String Job,String prod,String sec,long sig,long sheet){
    	if (JobRoot == null){
            JobRoot = new String("%%JobRoot%%");
        }
        if(mRootIDTable.get(JobRoot) == null){
            return -1;
        }
    	return mRootIDTable.get(JobRoot).getAccessoryID(Job,prod,sec,sig,sheet);
    }
    

    ////////////////////JobRoot[Job...]のJob層を持つクラス
    private class JobRootIDTable extends XMLEntity
    {
        /**
         * Default element name for the no-argument constructor; the markup this class writes uses
         * Job elements and never this name.
         */
        public static final String NODE_JOBROTIDTABLE = "JobRootIDTable";
        /**
         * Attribute read from each Job element on load as the job key, matching what
         * makeTextDocument writes.
         */
        public static final String ATT_JOBNAME = "JobName";
        public static final String ATT_JOB = "Job";
           
        /**
         * Job names in first-insertion order, parallel to the map below; its size is the Num
         * written on the enclosing JobRoot element.
         */
        private List<String>mJobKeyList = new ArrayList<String>();
        /**
         * Job name to its product-level table; entries are only ever added or replaced, never
         * removed.
         */
        private Map<String,JobIDTable>mJobRootIDTable = new HashMap<String,JobIDTable>();

        public JobRootIDTable (String nodeName)
        {
            super(nodeName,"");
        }

        public JobRootIDTable ()
        {
            super(NODE_JOBROTIDTABLE,"");
        }

        /**
         * Same linear duplicate check as at the root level, applied to job names.
         */
        private boolean checkJobKey(String job)
        {
            boolean answer = false;
            for (String key:mJobKeyList) {
                if (key.equals(job))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        
        /**
         * Number of distinct jobs, which the parent writes as its Num attribute.
         */
        public int listSize()
        {
            return mJobKeyList.size();
        }

        @Override
        public void clear() {
            
        }

        @Override
        public String getAttribute(String key) {
            return null;
        }

        /**
         * Writes only the Job elements; the JobRoot wrapper around them comes from the parent,
         * which is why this level writes no opening or closing tag of its own.
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
            if (visitor == null){
                return;
            }
            
            for (String key:mJobKeyList) {
                // Num on a Job element is that job's product count.
                visitor.appentXmlString("<Job JobName=\""+toXMLString(key)+"\" Num=\""+mJobRootIDTable.get(key).listSize()+"\">\n");
                mJobRootIDTable.get(key).makeTextChildNode(visitor);
                visitor.appentXmlString("</Job>\n");
            }
        }

        /**
         * String form of the same output; an empty table yields an empty string, leaving the
         * parent's JobRoot element with no children.
         */
        @Override
        public String makeTextDocument() throws ServiceException {
            StringBuffer sb = new StringBuffer();                    

            for (String key:mJobKeyList) {
                sb.append("<Job JobName=\""+toXMLString(key)+"\" Num=\""+mJobRootIDTable.get(key).listSize()+"\">\n");
                sb.append(mJobRootIDTable.get(key).makeTextDocument());
                sb.append("</Job>\n");
            }
            return sb.toString();
        }

        @Override
        public void setAttribute(String key, String value)
                throws ServiceException {

        }

        /**
         * Every element handed here is taken as a Job element without checking its name; a fresh
         * product-level table is put under its JobName, replacing any earlier table of that name.
         */
        @Override
        public boolean setChildNode(Element e) throws ServiceException {
            String key = e.getAttribute(ATT_JOBNAME);;
            JobIDTable job = new JobIDTable();
            mJobRootIDTable.put(key, job);
            if (!(checkJobKey(key))) {
                mJobKeyList.add(new String(key));
            }
            // Hands the element to the new table so that its Product children are read into it.
            job.initChild(e);
            return false;
        }                
        
        // - SheetTable -
        public void setSheetID(String Job,String prod,String sec,long sig,long sheet, long id){
            // Null jobs share one placeholder name, which is written out on save and looked up the
            // same way on read.
            if (Job == null){
                Job = new String("%%Job%%");
            }
            // Creates the product-level table the first time a job name is seen.
            if(mJobRootIDTable.get(Job) == null){
                    JobIDTable tempJobIDTable = new JobIDTable();
                    mJobRootIDTable.put(Job, tempJobIDTable);
                    if (!(checkJobKey(Job))) {
                        mJobKeyList.add(new String(Job));
                    }
            }   
            mJobRootIDTable.get(Job).setSheetID(prod,sec,sig,sheet, id);
        }
        /**
         * Returns -1 without creating anything when the job is unknown.
         */
        public long getSheetID(String Job,String prod,String sec,long sig,long sheet){
        	if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                return -1;
            }
        	return mJobRootIDTable.get(Job).getSheetID(prod,sec,sig,sheet);
        }
        
        // GutterID
        public void setGutterID(String Job,String prod,String sec,long sig,long sheet, long id){
            // The gutter, gap, custom gap and accessory methods below repeat the sheet pattern: a
            // placeholder for a null job, a table created on demand by setters only, and -1 from
            // getters for an unknown job.
            if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                JobIDTable tempJobIDTable = new JobIDTable();
                mJobRootIDTable.put(Job, tempJobIDTable);
                if (!(checkJobKey(Job))) {
                    mJobKeyList.add(new String(Job));
                }
            }
            mJobRootIDTable.get(Job).setGutterID(prod,sec,sig,sheet, id);
        }
        public long getGutterID(String Job,String prod,String sec,long sig,long sheet){
        	if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                return -1;
            }
        	return mJobRootIDTable.get(Job).getGutterID(prod,sec,sig,sheet);
        }
        
        // GapID
        public void setGapID(String Job,String prod,String sec,long sig,long sheet, long id){
            if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                JobIDTable tempJobIDTable = new JobIDTable();
                mJobRootIDTable.put(Job, tempJobIDTable);
                if (!(checkJobKey(Job))) {
                    mJobKeyList.add(new String(Job));
                }
            }
            mJobRootIDTable.get(Job).setGapID(prod,sec,sig,sheet, id);
        }
        public long getGapID(String Job,String prod,String sec,long sig,long sheet){
        	if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                return -1;
            }
        	return mJobRootIDTable.get(Job).getGapID(prod,sec,sig,sheet);
        }
        
        // CustomGapID
        public void setCustomGapID(String Job,String prod,String sec,long sig,long sheet, long id){
            if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                JobIDTable tempJobIDTable = new JobIDTable();
                mJobRootIDTable.put(Job, tempJobIDTable);
                if (!(checkJobKey(Job))) {
                    mJobKeyList.add(new String(Job));
                }
            }
            mJobRootIDTable.get(Job).setCustomGapID(prod,sec,sig,sheet, id);
        }
        public long getCustomGapID(String Job,String prod,String sec,long sig,long sheet){
        	if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                return -1;
            }
        	return mJobRootIDTable.get(Job).getCustomGapID(prod,sec,sig,sheet);
        }
        
        // AccessoryID
        public void setAccessoryID(String Job,String prod,String sec,long sig,long sheet, long id){
            if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                JobIDTable tempJobIDTable = new JobIDTable();
                mJobRootIDTable.put(Job, tempJobIDTable);
                if (!(checkJobKey(Job))) {
                    mJobKeyList.add(new String(Job));
                }
            }
            mJobRootIDTable.get(Job).setAccessoryID(prod,sec,sig,sheet, id);
        }
        public long getAccessoryID(String Job,String prod,String sec,long sig,long sheet){
            if (Job == null){
                Job = new String("%%Job%%");
            }
            if(mJobRootIDTable.get(Job) == null){
                return -1;
            }
        	return mJobRootIDTable.get(Job).getAccessoryID(prod,sec,sig,sheet);
        }
    } 
    ////////////////////Job[Product...]のProduct層を持つクラス
    private class JobIDTable extends XMLEntity
    {
        /**
         * Default element name; written output uses Product elements instead.
         */
        public static final String NODE_JOBIDTABLE = "JobIDTable";
        public static final String ATT_PRODUCTNAME = "ProductName";
        public static final String ATT_PRODUCT = "Product";
           
        /**
         * Product names in first-insertion order; output iterates this list, and its size is the
         * Num on the enclosing Job element.
         */
        private List<String>mProductKeyList = new ArrayList<String>();
        /**
         * Product name to section-level table; entries are added together with the list above and
         * never removed.
         */
        private Map<String,ProductIDTable>mJobIDTable = new HashMap<String,ProductIDTable>();


        public JobIDTable (String nodeName)
        {
            super(nodeName,"");
        }

        public JobIDTable ()
        {
            super(NODE_JOBIDTABLE,"");
        }

        /**
         * Linear equals check that keeps each product name listed once.
         */
        private boolean checkProductKey(String prod)
        {
            boolean answer = false;
            for (String key:mProductKeyList) {
                if (key.equals(prod))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        
        /**
         * Count of distinct products, used for the parent's Num attribute.
         */
        public int listSize()
        {
            return mProductKeyList.size();
        }
        
        @Override
        public void clear() {
            
        }

        @Override
        public String getAttribute(String key) {
            return null;
        }

        /**
         * Writes one Product element per listed name with the section-level content inside; Num is
         * that product's section count.
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
            if (visitor == null){
                return;
            }
           
            for (String key:mProductKeyList) {
                visitor.appentXmlString("<Product ProductName=\""+toXMLString(key)+"\" Num=\""+mJobIDTable.get(key).listSize()+"\">\n");
                mJobIDTable.get(key).makeTextChildNode(visitor);
                visitor.appentXmlString("</Product>\n");
            }
            
        }

        /**
         * Returns the same Product elements as a string; with no products it returns an empty
         * string.
         */
        @Override
        public String makeTextDocument() throws ServiceException {
            StringBuffer sb = new StringBuffer();                 
            for (String key:mProductKeyList) {
                    sb.append("<Product ProductName=\""+toXMLString(key)+"\" Num=\""+mJobIDTable.get(key).listSize()+"\">\n");
                    sb.append(mJobIDTable.get(key).makeTextDocument());
                    sb.append("</Product>\n");
                }
            return sb.toString();

        }

        @Override
        public void setAttribute(String key, String value)
                throws ServiceException {

        }

        /**
         * Takes each element as a Product keyed by its ProductName attribute and loads it into a
         * new section-level table, which replaces any earlier table with that name.
         */
        @Override
        public boolean setChildNode(Element e) throws ServiceException {
            String key = e.getAttribute(ATT_PRODUCTNAME);;
            ProductIDTable prod = new ProductIDTable();
            mJobIDTable.put(key, prod);
            if (!(checkProductKey(key))) {
                mProductKeyList.add(new String(key));
            }
            prod.initChild(e);
            return false;
        }
        
        // - SheetTable -
        public void setSheetID(String prod,String sec, long sig,long sheet, long id){
            // Null products share a placeholder key, just as null roots and jobs do at the levels
            // above.
            if (prod == null){
                prod = new String("%%Product%%");
            }
            // Missing product tables are created here and in the other setters, never in the
            // getters.
            if(mJobIDTable.get(prod) == null){
                    ProductIDTable tempProductIDTable = new ProductIDTable();
                    mJobIDTable.put(prod, tempProductIDTable);
                    if (!(checkProductKey(prod))) {
                        mProductKeyList.add(new String(prod));
                    }
            }   
            mJobIDTable.get(prod).setSheetID(sec,sig,sheet, id);
        }
        /**
         * Returns -1 when the product is unknown; nothing is created.
         */
        public long getSheetID(String prod,String sec,long sig,long sheet){
        	if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                return -1;
            }
            return mJobIDTable.get(prod).getSheetID(sec,sig,sheet);
        }
        
        // GutterID
        public void setGutterID(String prod,String sec,long sig,long sheet, long id){
            if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                ProductIDTable tempProductIDTable = new ProductIDTable();
                mJobIDTable.put(prod, tempProductIDTable);
                if (!(checkProductKey(prod))) {
                    mProductKeyList.add(new String(prod));
                }
            }
            mJobIDTable.get(prod).setGutterID(sec,sig,sheet, id);
        }
        public long getGutterID(String prod,String sec,long sig,long sheet){
        	if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                return -1;
            }
            return mJobIDTable.get(prod).getGutterID(sec,sig,sheet);
        }
        
        // GapID
        public void setGapID(String prod,String sec,long sig,long sheet, long id){
            if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                ProductIDTable tempProductIDTable = new ProductIDTable();
                mJobIDTable.put(prod, tempProductIDTable);
                if (!(checkProductKey(prod))) {
                    mProductKeyList.add(new String(prod));
                }
            }
            mJobIDTable.get(prod).setGapID(sec,sig,sheet, id);
        }
        public long getGapID(String prod,String sec,long sig,long sheet){
        	if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                return -1;
            }
            return mJobIDTable.get(prod).getGapID(sec,sig,sheet);
        }
        
        // CustomGapID
        public void setCustomGapID(String prod,String sec,long sig,long sheet, long id){
            if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                ProductIDTable tempProductIDTable = new ProductIDTable();
                mJobIDTable.put(prod, tempProductIDTable);
                if (!(checkProductKey(prod))) {
                    mProductKeyList.add(new String(prod));
                }
            }
            mJobIDTable.get(prod).setCustomGapID(sec,sig,sheet, id);
        }
        public long getCustomGapID(String prod,String sec,long sig,long sheet){
        	if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                return -1;
            }
        	return mJobIDTable.get(prod).getCustomGapID(sec,sig,sheet);
        }
        
        // AccessoryID
        public void setAccessoryID(String prod,String sec,long sig,long sheet, long id){
            if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                ProductIDTable tempProductIDTable = new ProductIDTable();
                mJobIDTable.put(prod, tempProductIDTable);
                if (!(checkProductKey(prod))) {
                    mProductKeyList.add(new String(prod));
                }
            }
            mJobIDTable.get(prod).setAccessoryID(sec,sig,sheet, id);
        }
        public long getAccessoryID(String prod,String sec,long sig,long sheet){
        	if (prod == null){
                prod = new String("%%Product%%");
            }
            if(mJobIDTable.get(prod) == null){
                return -1;
            }
        	return mJobIDTable.get(prod).getAccessoryID(sec,sig,sheet);
        }
    } 

    ////////////////////Product[Section...]のSection層を持つクラス
    private class ProductIDTable extends XMLEntity 
    {
        /**
         * Element name that both constructors give the base class.
         */
        public static final String NODE_PRODUCTIDTABLE = "ProductIDTable";
        public static final String ATT_SECTIONNAME = "SectionName";
        public static final String ATT_SECTION = "Section";
        
        /**
         * Section names in first-insertion order; listSize reports its size, although the Section
         * elements written below carry no Num attribute.
         */
        private List<String>mSectionKeyList = new ArrayList<String>();
        /**
         * Section name to the table that holds the five ID maps.
         */
        private Map<String,SectionIDTable>mProductIDTable = new HashMap<String, SectionIDTable>();
        


        public ProductIDTable (String nodeName)
        {
            super(NODE_PRODUCTIDTABLE,"");
        }

        public ProductIDTable ()
        {
            super(NODE_PRODUCTIDTABLE,"");
        }

        /**
         * Linear equals check that keeps each section name listed once.
         */
        private boolean checkSectionKey(String sec)
        {
            boolean answer = false;
            for (String key:mSectionKeyList) {
                if (key.equals(sec))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        
        public int listSize()
        {
            return mSectionKeyList.size();
        }
        
        @Override
        public void clear() {
            
        }

        @Override
        public String getAttribute(String key) {
            return null;
        }

        /**
         * Writes one Section element per listed name, wrapping the five ID groups that
         * SectionIDTable writes.
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
            if (visitor == null){
                return;
            }
            
            for (String key:mSectionKeyList) {
                // Unlike the levels above, Section elements carry only their name and no Num
                // count.
                visitor.appentXmlString("<Section SectionName=\""+toXMLString(key)+"\">\n");
                mProductIDTable.get(key).makeTextChildNode(visitor);
                visitor.appentXmlString("</Section>\n");
            }
        }

        /**
         * String form of the Section elements; empty when no section has been added.
         */
        @Override
        public String makeTextDocument() throws ServiceException {
            StringBuffer sb = new StringBuffer();                 
            
            for (String key:mSectionKeyList) {
                    sb.append("<Section SectionName=\""+toXMLString(key)+"\">\n");
                    sb.append(mProductIDTable.get(key).makeTextDocument());
                    sb.append("</Section>\n");
                }
            return sb.toString();
        }

        @Override
        public void setAttribute(String key, String value)
                throws ServiceException {

        }

        /**
         * Takes each element as a Section keyed by SectionName and loads its ID groups into a new
         * SectionIDTable; a repeated name replaces the earlier table.
         */
        @Override
        public boolean setChildNode(Element e) throws ServiceException {
            String key = e.getAttribute(ATT_SECTIONNAME);;
            SectionIDTable sec = new SectionIDTable();
            mProductIDTable.put(key, sec);
            if (!(checkSectionKey(key))) {
                mSectionKeyList.add(new String(key));
            }
            sec.initChild(e);
            return false;
        }
        
        // - SheetTable -
        public void setSheetID(String sec, long sig,long sheet, long id){
            // Null sections map to their own placeholder name, the lowest level that has one;
            // signature and sheet indexes are primitives and cannot be null.
            if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                    SectionIDTable tempSectionIDTable = new SectionIDTable();
                    mProductIDTable.put(sec, tempSectionIDTable);
                    if (!(checkSectionKey(sec))) {
                        mSectionKeyList.add(new String(sec));
                    }
            }   
            mProductIDTable.get(sec).setSheetID(sig,sheet, id);
        }
        /**
         * Returns -1 when the section is unknown, leaving the map untouched.
         */
        public long getSheetID(String sec,long sig,long sheet){
        	if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                return -1;
            }
            return mProductIDTable.get(sec).getSheetID(sig,sheet);
        }
        
        // GutterID
        public void setGutterID(String sec, long sig,long sheet, long id){
            if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                SectionIDTable tempSectionIDTable = new SectionIDTable();
                mProductIDTable.put(sec, tempSectionIDTable);
                if (!(checkSectionKey(sec))) {
                    mSectionKeyList.add(new String(sec));
                }
            }
            mProductIDTable.get(sec).setGutterID(sig,sheet, id);
        }
        public long getGutterID(String sec,long sig,long sheet){
        	if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                return -1;
            }
            return mProductIDTable.get(sec).getGutterID(sig,sheet);
        }
        
        // GapID
        public void setGapID(String sec,long sig,long sheet, long id){
            if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                SectionIDTable tempSectionIDTable = new SectionIDTable();
                mProductIDTable.put(sec, tempSectionIDTable);
                if (!(checkSectionKey(sec))) {
                    mSectionKeyList.add(new String(sec));
                }
            }
            mProductIDTable.get(sec).setGapID(sig,sheet, id);
        }
        public long getGapID(String sec,long sig,long sheet){
        	if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                return -1;
            }
            return mProductIDTable.get(sec).getGapID(sig,sheet);
        }
        
        // CustomGapID
        public void setCustomGapID(String sec,long sig,long sheet, long id){
            if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                SectionIDTable tempSectionIDTable = new SectionIDTable();
                mProductIDTable.put(sec, tempSectionIDTable);
                if (!(checkSectionKey(sec))) {
                    mSectionKeyList.add(new String(sec));
                }
            }
            mProductIDTable.get(sec).setCustomGapID(sig,sheet, id);
        }
        public long getCustomGapID(String sec,long sig,long sheet){
        	if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                return -1;
            }
            return mProductIDTable.get(sec).getCustomGapID(sig,sheet);
        }
        
        // AccessoryID
        public void setAccessoryID(String sec,long sig,long sheet, long id){
            if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                SectionIDTable tempSectionIDTable = new SectionIDTable();
                mProductIDTable.put(sec, tempSectionIDTable);
                if (!(checkSectionKey(sec))) {
                    mSectionKeyList.add(new String(sec));
                }
            }
            mProductIDTable.get(sec).setAccessoryID(sig,sheet, id);
        }
        public long getAccessoryID(String sec,long sig,long sheet){
        	if (sec == null){
                sec = new String("%%Section%%");
            }
            if(mProductIDTable.get(sec) == null){
                return -1;
            }
            return mProductIDTable.get(sec).getAccessoryID(sig,sheet);
        }
    } 
    
    ////////////////////Section[SectionIDTable...で構成されるSheet,Gutter,Gapのタグを持つクラス
    private class SectionIDTable extends XMLEntity 
    {
        /**
         * Element name both constructors give the base class; written output nests these groups in
         * Section elements instead.
         */
        public static final String NODE_SECTIONIDTABLE = "SectionIDTable";
        /**
         * Attribute of each SignatureIndex element; on load it creates the IDTable that the
         * following IDTable element fills.
         */
        public static final String ATT_INDEX = "Index";
        
        /**
         * Signature indexes of the sheet map, kept as numbers in first-insertion order; the map
         * below is keyed by their decimal strings, and output converts each number back with
         * toString to look it up.
         */
        private List<Long>mSignatureKeyList = new ArrayList<Long>();
        /**
         * Ordered signature indexes for the gutter, gap, custom gap and accessory maps, each kept
         * the same way as mSignatureKeyList for its own map.
         */
        private List<Long>mGutterKeyList = new ArrayList<Long>();
        private List<Long>mGapKeyList = new ArrayList<Long>();
        private List<Long>mCustomGapKeyList = new ArrayList<Long>();
        private List<Long>mAcsKeyList = new ArrayList<Long>();
        
        /**
         * Signature index, as a decimal string, to its sheet-index table; the other four maps use
         * the same key form for their own kind of ID.
         */
        private Map<String,IDTable>mSheetIDTable = new HashMap<String, IDTable>();
        private Map<String,IDTable>mGutterIDTable = new HashMap<String, IDTable>();
        private Map<String,IDTable>mGapIDTable = new HashMap<String, IDTable>();
        private Map<String,IDTable>mCustomGapIDTable= new HashMap<String, IDTable>();
        private Map<String,IDTable>mAccessoryIDTable= new HashMap<String, IDTable>();

        /**
         * Selects which of the five maps setAttribute files the next Index into: 1 sheet, 2
         * gutter, 3 gap, 4 custom gap, 5 accessory, set by setChildNode when it meets the matching
         * group element. The start value 0 matches no case, so an Index handled before any group
         * element creates a table that no map holds.
         */
        private int mLoadMode = 0;

        /**
         * Table created by the most recent Index attribute; the next IDTable element is loaded
         * into it, so a SignatureIndex's attribute must be handled before its IDTable child.
         */
        private IDTable mIDTable = null;

        public SectionIDTable (String nodeName)
        {
            super(NODE_SECTIONIDTABLE,"");
        }

        public SectionIDTable ()
        {
            super(NODE_SECTIONIDTABLE,"");
        }

        /**
         * Linear scan by numeric value; each of the five check methods guards one key list so that
         * a signature index appears in it once.
         */
        private boolean checkSignatureIndexKey(long idx)
        {
            boolean answer = false;
            for (long key:mSignatureKeyList) {
                if (key == idx)
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        private boolean checkGutterIDKey(long idx)
        {
            boolean answer = false;
            for (long key:mGutterKeyList) {
                if (key == (idx))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        private boolean checkGapIDKey(long idx)
        {
            boolean answer = false;
            for (long key:mGapKeyList) {
                if (key == (idx))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        private boolean checkCustomGapIDKey(long idx)
        {
            boolean answer = false;
            for (long key:mCustomGapKeyList) {
                if (key == (idx))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        private boolean checkAcsKey(long idx)
        {
            boolean answer = false;
            for (long key:mAcsKeyList) {
                if (key == (idx))
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        
        @Override
        public void clear() {

        }

        @Override
        public String getAttribute(String key) {
            return null;
        }

        /**
         * Handles only the Index attribute. It creates a fresh IDTable, stores it in the map
         * chosen by mLoadMode under the raw attribute text, and lists the parsed number once;
         * Long.parseLong throws NumberFormatException for text that is not a decimal long.
         */
        @Override
        public void setAttribute(String key, String value)
                throws ServiceException {
            if (key.equals(ATT_INDEX)){
                mIDTable = new IDTable(); 

                // For example, inside a GutterIDTable element mLoadMode is 2, so Index="3" puts a
                // new table under "3" in the gutter map and adds 3 to mGutterKeyList.
                switch (mLoadMode) {
                case 1:
                    // The map is keyed by the text as given, while output looks entries up by
                    // Long.toString of the listed number, so the two meet when the text is plain
                    // decimal, as makeTextDocument writes it.
                    mSheetIDTable.put(value,mIDTable);
                    if (!(checkSignatureIndexKey(Long.parseLong(value)))) {
                        mSignatureKeyList.add(new Long(value));
                    }
                    break;
                case 2:
                    mGutterIDTable.put(value.toString(),mIDTable);
                    if (!(checkGutterIDKey(Long.parseLong(value)))){
                        mGutterKeyList.add(new Long(value));
                    }
                    break;
                case 3:
                    mGapIDTable.put(value,mIDTable);
                    if (!(checkGapIDKey(Long.parseLong(value)))) {
                        mGapKeyList.add(new Long(value));
                    }
                    break;
                case 4:
                    mCustomGapIDTable.put(value,mIDTable);
                    if (!(checkCustomGapIDKey(Long.parseLong(value)))){
                        mCustomGapKeyList.add(new Long(value));
                    }
                    break;
                case 5:
                    mAccessoryIDTable.put(value,mIDTable);
                    if (!(checkAcsKey(Long.parseLong(value)))){
                        mAcsKeyList.add(new Long(value));
                    }
                    break;
                }
                
            }
        }

        /**
         * Load callback that sets mLoadMode. A group element sets the mode and is handed to
         * initChild, a SignatureIndex element is handed to initChild as well, and an IDTable
         * element goes into the table created by the last Index attribute. Other element names are
         * ignored, and false is returned on every path.
         */
        @Override
        public boolean setChildNode(Element e) throws ServiceException {
            if (e.getNodeName().equals("SheetIDTable")) {
                mLoadMode =1;
                 initChild(e);
            }
            else if (e.getNodeName().equals("GutterIDTable")) {
                mLoadMode =2;
                initChild(e);
            }
            else if (e.getNodeName().equals("GapIDTable")) {
                mLoadMode =3;
                initChild(e);
            }
            else if (e.getNodeName().equals("CustomGapIDTable")) {
                mLoadMode =4;
                initChild(e);
            }
            else if (e.getNodeName().equals("AcsIDTable")) {
                mLoadMode =5;
                initChild(e);
            }
            else if (e.getNodeName().equals("SignatureIndex")) {
                // mLoadMode is left as the enclosing group set it, so an Index attribute read for
                // this element is filed into that group's map.
                initChild(e);
            }
            else if (e.getNodeName().equals(IDTable.NODE_IDTABLE)) {
                mIDTable.initChild(e);
            }
            return false;
        }

        /**
         * Always writes all five groups in a fixed order: sheet, gutter, gap, custom gap,
         * accessory. Each carries Num set to its number of signature indexes, or Num="0" with no
         * children when empty, and wraps one SignatureIndex element per index, in insertion order,
         * around that index's IDTable.
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
            if (visitor == null){
                return;
            }            
            visitor.appentXmlString("<SheetIDTable Num=\""+mSignatureKeyList.size()+"\">\n");
            // Each key is turned back into the decimal string the map uses; every listed key has a
            // map entry, since the setters and setAttribute put before they list.
            for (Long key:mSignatureKeyList) {
                visitor.appentXmlString("<SignatureIndex Index=\""+key.toString()+"\">\n");
                mSheetIDTable.get(key.toString()).makeTextChildNode(visitor);
                visitor.appentXmlString("</SignatureIndex>\n");
            }
            visitor.appentXmlString("</SheetIDTable>\n");

            // Gutter group, same layout as the sheet group; GutterIDTable is the name setChildNode
            // matches to set mode 2.
            visitor.appentXmlString("<GutterIDTable Num=\""+mGutterKeyList.size()+"\">\n");
            for (Long key:mGutterKeyList) {
                visitor.appentXmlString("<SignatureIndex Index=\""+key.toString()+"\">\n");
                mGutterIDTable.get(key.toString()).makeTextChildNode(visitor);
                visitor.appentXmlString("</SignatureIndex>\n");
            }
            visitor.appentXmlString("</GutterIDTable>\n");

            // Gap group, read back in mode 3.
            visitor.appentXmlString("<GapIDTable Num=\""+mGapKeyList.size()+"\">\n");
            for (Long key:mGapKeyList) {
                visitor.appentXmlString("<SignatureIndex Index=\""+key.toString()+"\">\n");
                mGapIDTable.get(key.toString()).makeTextChildNode(visitor);
                visitor.appentXmlString("</SignatureIndex>\n");
            }
            visitor.appentXmlString("</GapIDTable>\n");
            
            
            // Custom gap group, read back in mode 4.
            visitor.appentXmlString("<CustomGapIDTable Num=\""+mCustomGapKeyList.size()+"\">\n");
            for (Long key:mCustomGapKeyList) {
                visitor.appentXmlString("<SignatureIndex Index=\""+key.toString()+"\">\n");
                mCustomGapIDTable.get(key.toString()).makeTextChildNode(visitor);
                visitor.appentXmlString("</SignatureIndex>\n");
            }
            visitor.appentXmlString("</CustomGapIDTable>\n");
            
            // Accessory entries are written as AcsIDTable, the name setChildNode matches for mode
            // 5.
            visitor.appentXmlString("<AcsIDTable Num=\""+mAcsKeyList.size()+"\">\n");
            for (Long key:mAcsKeyList) {
                visitor.appentXmlString("<SignatureIndex Index=\""+key.toString()+"\">\n");
                mAccessoryIDTable.get(key.toString()).makeTextChildNode(visitor);
                visitor.appentXmlString("</SignatureIndex>\n");
            }
            visitor.appentXmlString("</AcsIDTable>\n");
        }
          
        /**
         * Returns the five groups as one string, in the same order and form as makeTextChildNode.
         * For a section holding only sheet 5 of signature 2 with ID 100, the sheet group is
         * <SheetIDTable Num="1">, then <SignatureIndex Index="2">, an IDTable holding <ID Code="5
         * 100"/>, and the closing tags; the other four groups each come out with Num="0".
         */
        @Override
        public String makeTextDocument() throws ServiceException {
            StringBuffer sb = new StringBuffer();                 
            sb.append("<SheetIDTable Num=\""+mSignatureKeyList.size()+"\">\n");
            for (Long key:mSignatureKeyList) {
                sb.append("<SignatureIndex Index=\""+key.toString()+"\">\n");
                sb.append(mSheetIDTable.get(key.toString()).makeTextDocument());
                sb.append("</SignatureIndex>\n");
            }
            sb.append("</SheetIDTable>\n");

            sb.append("<GutterIDTable Num=\""+mGutterKeyList.size()+"\">\n");
            for (Long key:mGutterKeyList) {
                sb.append("<SignatureIndex Index=\""+key.toString()+"\">\n");
                sb.append(mGutterIDTable.get(key.toString()).makeTextDocument());
                sb.append("</SignatureIndex>\n");
            }
            sb.append("</GutterIDTable>\n");
            
            sb.append("<GapIDTable Num=\""+mGapKeyList.size()+"\">\n");
            for (Long key:mGapKeyList) {
                sb.append("<SignatureIndex Index=\""+key.toString()+"\">\n");
                sb.append(mGapIDTable.get(key.toString()).makeTextDocument());
                sb.append("</SignatureIndex>\n");
            }
            sb.append("</GapIDTable>\n");
            
            sb.append("<CustomGapIDTable Num=\""+mCustomGapKeyList.size()+"\">\n");
            for (Long key:mCustomGapKeyList) {
                sb.append("<SignatureIndex Index=\""+key.toString()+"\">\n");
                sb.append(mCustomGapIDTable.get(key.toString()).makeTextDocument());
                sb.append("</SignatureIndex>\n");
            }
            sb.append("</CustomGapIDTable>\n");

            sb.append("<AcsIDTable Num=\""+mAcsKeyList.size()+"\">\n");
            for (Long key:mAcsKeyList) {
                sb.append("<SignatureIndex Index=\""+key.toString()+"\">\n");
                sb.append(mAccessoryIDTable.get(key.toString()).makeTextDocument());
                sb.append("</SignatureIndex>\n");
            }
            sb.append("</AcsIDTable>\n");

            return sb.toString();
        }

        // - SheetTable -
        public void setSheetID(long sig,long sheet, long id){
            // The signature index becomes the decimal string key; Long.toString gives one form per
            // value, so the setter and the getter agree.
            String Signature = Long.toString(sig);
            if(mSheetIDTable.get(Signature) == null){
                    IDTable tempIDTable = new IDTable();
                    mSheetIDTable.put(Signature, tempIDTable);
                    // The list stores the number parsed back from that string, which equals sig.
                    if (!(checkSignatureIndexKey(sig))) {
                        mSignatureKeyList.add(new Long(Signature));
                    }
            }   
            // Records the ID for this sheet index in the signature's table, or overwrites it if
            // already set.
            mSheetIDTable.get(Signature).setID(sheet, id);
        }
        /**
         * Returns -1 for an unknown signature; an unknown sheet index within a known signature
         * also yields -1, from getID.
         */
        public long getSheetID(long signature,long sheet){
            String sig = Long.toString(signature);
            if(mSheetIDTable.get(sig) == null){
                return -1;
            }
            return mSheetIDTable.get(sig).getID(sheet);
        }
        
        // GutterID
        public void setGutterID(long sig,long sheet, long id){
            // Same create-then-store steps as setSheetID, applied to the gutter map and list.
            String Signature = Long.toString(sig);
            if(mGutterIDTable.get(Signature) == null){
                IDTable tempIDTable = new IDTable();
                mGutterIDTable.put(Signature, tempIDTable);
                if (!(checkGutterIDKey(sig))) {
                    mGutterKeyList.add(new Long(Signature));
                }
            }
            mGutterIDTable.get(Signature).setID(sheet, id);
        }
        public long getGutterID(long signature,long sheet){
            String sig = Long.toString(signature);
            if(mGutterIDTable.get(sig) == null){
                return -1;
            }
            return mGutterIDTable.get(sig).getID(sheet);
        }
        
        // GapID
        public void setGapID(long sig,long sheet, long id){
            // Gap entries, kept apart from custom gap entries.
            String Signature = Long.toString(sig);
            if(mGapIDTable.get(Signature) == null){
                IDTable tempIDTable = new IDTable();
                mGapIDTable.put(Signature, tempIDTable);
                if (!(checkGapIDKey(sig))) {
                    mGapKeyList.add(new Long(Signature));
                }
            }
            mGapIDTable.get(Signature).setID(sheet, id);
        }
        public long getGapID(long signature,long sheet){
            String sig = Long.toString(signature);
            if(mGapIDTable.get(sig) == null){
                return -1;
            }
            return mGapIDTable.get(sig).getID(sheet);
        }
        
        // CustomGapID
        public void setCustomGapID(long sig,long sheet, long id){
            // Custom gap entries in their own map and list.
            String Signature = Long.toString(sig);
            if(mCustomGapIDTable.get(Signature) == null){
                IDTable tempIDTable = new IDTable();
                mCustomGapIDTable.put(Signature, tempIDTable);
                if (!(checkCustomGapIDKey(sig))) {
                    mCustomGapKeyList.add(new Long(Signature));
                }
            }
            mCustomGapIDTable.get(Signature).setID(sheet, id);
        }
        public long getCustomGapID(long signature,long sheet){
            String sig = Long.toString(signature);
            if(mCustomGapIDTable.get(sig) == null){
                return -1;
            }
            return mCustomGapIDTable.get(sig).getID(sheet);
        }
        
        // AccessoryID
        public void setAccessoryID(long sig,long sheet, long id){
            // Accessory entries, which are written under AcsIDTable.
            String Signature = Long.toString(sig);
            if(mAccessoryIDTable.get(Signature) == null){
                IDTable tempIDTable = new IDTable();
                mAccessoryIDTable.put(Signature, tempIDTable);
                if (!(checkAcsKey(sig))) {
                    mAcsKeyList.add(new Long(Signature));
                }
            }
            mAccessoryIDTable.get(Signature).setID(sheet, id);
        }
        public long getAccessoryID(long signature,long sheet){
            String sig = Long.toString(signature);
            if(mAccessoryIDTable.get(sig) == null){
                return -1;
            }
            return mAccessoryIDTable.get(sig).getID(sheet);
        }
    }
    
    ////////////////////IDTable[ID...]のIDMapを持つクラス
    private class IDTable extends XMLEntity 
    {
        /**
         * Name of the element this table writes and the name SectionIDTable.setChildNode matches
         * to load it.
         */
        public static final String NODE_IDTABLE = "IDTable";
        /**
         * Attribute of each ID element, carrying the sheet index and the ID in that order,
         * separated by a space.
         */
        public static final String ATT_CODE = "Code";
           
        /**
         * Sheet indexes in first-insertion order, used to order the ID elements on output.
         */
        private List<Long>mIDKeyList = new ArrayList<Long>();
        /**
         * Sheet index, as a decimal string, to a two-slot array: slot 0 holds the ID and slot 1
         * the index itself, so the index can be written without parsing the key.
         */
        private Map<String,long[]>mIDTable = new HashMap<String, long[]>();
        


        public IDTable (String nodeName)
        {
            super(NODE_IDTABLE,"");
        }

        public IDTable ()
        {
            super(NODE_IDTABLE,"");
        }

        /**
         * Linear numeric check that keeps each sheet index listed once.
         */
        private boolean checkIDKey(long idx)
        {
            boolean answer = false;
            for (long key:mIDKeyList) {
                if (key == idx)
                {
                    answer = true;
                    break;
                }
            }
            return answer;
        }
        
        @Override
        public void clear() {
            
        }

        @Override
        public String getAttribute(String key) {
            return null;
        }

        /**
         * Writes one ID element per sheet index; Code is the index from slot 1, a space, then the
         * ID from slot 0, so sheet 5 with ID 100 gives Code="5 100".
         */
        @Override
        public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
            if (visitor == null){
                return;
            }           
            visitor.appentXmlString("<IDTable Num=\""+mIDKeyList.size()+"\">\n");
            for (Long key:mIDKeyList) {
                visitor.appentXmlString("<ID Code=\""+mIDTable.get(key.toString())[1]+" "+mIDTable.get(key.toString())[0]+"\"/>\n");
            }
            visitor.appentXmlString("</IDTable>\n");
        }

        /**
         * String form of the same IDTable element; with no entries it is an opening and a closing
         * tag with Num="0".
         */
        @Override
        public String makeTextDocument() throws ServiceException {
            StringBuffer sb = new StringBuffer();                 
            sb.append("<IDTable Num=\""+mIDKeyList.size()+"\">\n");
            for (Long key:mIDKeyList) {
                sb.append("<ID Code=\""+mIDTable.get(key.toString())[1]+" "+mIDTable.get(key.toString())[0]+"\"/>\n");
            }
            sb.append("</IDTable>\n");
            return sb.toString();
        }

        /**
         * Reads the Code attribute back into an entry. Element 0 of the array from
         * StrTo.StrToLongArray is taken as the sheet index and element 1 as the ID, matching the
         * order written above, so Code="5 100" restores sheet 5 with ID 100. Two elements are
         * read, so the parsed array needs at least two.
         */
        @Override
        public void setAttribute(String key, String value)
                throws ServiceException {
            if (key.equals(ATT_CODE)){
                long[] code = StrTo.StrToLongArray(value);
                setID(code[0], code[1]);
            }
        }

        /**
         * Only ID elements are handed to initChild; any other child is ignored.
         */
        @Override
        public boolean setChildNode(Element e) throws ServiceException {
            if (e.getNodeName().equals("ID")) {
                initChild(e);
            }
            return false;
        }
        
        /**
         * Creates the two-slot entry on first use and lists the index once, then writes both
         * slots; a second call for the same index replaces the ID and keeps the index's list
         * position.
         */
        public void setID(long idx,long id){
            String temp = Long.toString(idx);
            if(mIDTable.get(temp) == null){
                    // New arrays start with zero in both slots, but both are set straight after,
                    // so those zeros are never read.
                    long[] tempidlist = new long[2];
                    mIDTable.put(temp, tempidlist);
                    if (!(checkIDKey(idx))) {
                        mIDKeyList.add(new Long(idx));
                    }
            }   
            // Slot 0 is the ID that getID returns; slot 1 repeats the index for output.
            mIDTable.get(temp)[0] = id;
            mIDTable.get(temp)[1] = idx;
        }

        /**
         * Returns the ID in slot 0, or -1 when the index has never been set.
         */
        public long getID(long idx){
            if(mIDTable.get(Long.toString(idx)) == null){
                return -1;
            }
            return mIDTable.get(Long.toString(idx))[0];
        }

    }
    
}
