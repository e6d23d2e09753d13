/*
 * Wraps a JDFRunList so the form layer can read it through IFJdfRunListEx. Plain getters delegate
 * to the wrapped element, while the URL methods walk its whole subtree depth-first through
 * DeepElementgetter and collect each JDFFileSpec they meet. The getURLsAndPages family pairs this
 * run list's URLs with a second run list's tree. A ContentsInfoGetter variant recurses through
 * nested RunList elements and stops at any run list that has both a Pages range and a FileSpec. It
 * records the parsed range there when the FileSpec URL is one of the collected URLs. Each getter
 * object gathers results in its own field, so one instance serves one traversal: create it, call
 * get(), then read the result.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFFileSpec;
import org.cip4.jdflib.resource.process.JDFRunList;

/**
 * IFJdfRunListExインターフェース実装クラス。
 *
 */
public class JdfRunListEx extends JdfResourceBaseEx implements IFJdfRunListEx {

    /**
     * ラップするJDFRunList。
     */
    private JDFRunList mJDFRunList;

    /**
     * コンストラクタ。
     * 
     *@param resource ラップするJDFResource。
     */
    public JdfRunListEx(JDFResource resource) {
        // Casts at once, so a JDFResource that is not a JDFRunList fails here with
        // ClassCastException rather than at first use.
        this((JDFRunList) resource);
    }

    /**
     * コンストラクタ。
     * 
     *@param runList ラップするJDFRunList。
     */
    public JdfRunListEx(JDFRunList runList) {
        // Every other method reads through this field, so a null stored here only surfaces later
        // as a NullPointerException.
        mJDFRunList = runList;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public String getID() {
        return mJDFRunList.getID();
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public String getNodeName() {
        return mJDFRunList.getNodeName();
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public IFJdfResourceEx getRootResource() {
        JDFResource res = getResource().getResourceRoot();
        // getResourceRoot can give null; in that case this wrapper stands as its own root, and
        // otherwise the factory wraps the root it found.
        if (res == null) {
            return this;
        } else {
            return JdfResourceEx.createJdfResourceEx(res);
        }
    }


    /**
     * JDFResourceの取得
     *
     * @return JDFResource
     */
    @Override
    protected JDFResource getResource() {
        return mJDFRunList;
    }

    /**
     * Collects the URL of every JDFFileSpec at any depth below this run list, in depth-first
     * document order. Duplicates are kept and each URL goes through nullToBlank, so the array
     * length equals the number of FileSpec descendants.
     */
    public String[] getURLs() {
        List<KElement> deepElementList = this.getDeepElementList();
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < deepElementList.size(); i++) {
            if (deepElementList.get(i) instanceof JDFFileSpec) {
                String url = this.nullToBlank(((JDFFileSpec) deepElementList.get(i)).getURL());
                urlList.add(url);
            }
        }
        return urlList.toArray(new String[0]);
    }

    @Deprecated
    public Map<Integer[], String> getURLsAndPages(IFJdfRunListEx runList) {
        // The argument must be a JdfRunListEx, and any other implementation throws
        // ClassCastException. The argument's tree is searched, but the URLs it is matched against
        // come from this object, so the two run lists can differ.
        JdfRunListEx rl = (JdfRunListEx) runList;
        JDFRunList jrl = (JDFRunList) rl.getResource();

        // Keys are fresh Integer[] arrays, which hash by identity, so every match becomes a
        // separate entry and the HashMap gives no useful iteration order.
        ContentsInfoGetter contentsInfoGetter = new ContentsInfoGetter(jrl, this.getURLs());
        contentsInfoGetter.get();

        return contentsInfoGetter.getResultsMap();
    }

    public List<Object[]> getURLsAndPages2(IFJdfRunListEx runList) {
        JdfRunListEx rl = (JdfRunListEx) runList;
        JDFRunList jrl = (JDFRunList) rl.getResource();

        // Matches on URL as getURLsAndPages does, but also carries user file names and the MIME
        // type, and the list keeps traversal order. Each entry is {Integer[] range, url,
        // userFileName, mimeType}.
        ContentsInfoGetter2 contentsInfoGetter2 = new ContentsInfoGetter2(jrl, this.getURLsAndUserFileNames());
        contentsInfoGetter2.get();

        return contentsInfoGetter2.getResultsList();
    }

    @Deprecated
    public Map<Integer[], String> getURLsAndPages3(IFJdfRunListEx runList) {
        JdfRunListEx rl = (JdfRunListEx) runList;
        JDFRunList jrl = (JDFRunList) rl.getResource();

        // Same walk as getURLsAndPages, but each key has a third slot holding the page count, and
        // at most one entry is stored per matching run list.
        ContentsInfoGetter3 contentsInfoGetter = new ContentsInfoGetter3(jrl, this.getURLs());
        contentsInfoGetter.get();

        return contentsInfoGetter.getResultsMap();
    }

    /**
     * Same traversal as getURLs. Each element is a two-item array {url, userFileName}, with both
     * values passed through nullToBlank, in the order the FileSpecs appear.
     */
    public List<String[]> getURLsAndUserFileNames() {
        List<KElement> deepElementList = this.getDeepElementList();
        List<String[]> urlUserFileNames = new ArrayList<>();
        for (int i = 0; i < deepElementList.size(); i++) {
            if (deepElementList.get(i) instanceof JDFFileSpec) {
                JDFFileSpec fileSpec = (JDFFileSpec) deepElementList.get(i);
                String[] urlAndUserFileName = {this.nullToBlank(fileSpec.getURL()),
                        this.nullToBlank(fileSpec.getUserFileName())};
                urlUserFileNames.add(urlAndUserFileName);
            }
        }
        return urlUserFileNames;
    }

    public int getNPage() {
        int npage;
        try {
            // Any failure, including a missing or non-numeric NPage, yields -1, so callers must
            // read -1 as unknown rather than as a count.
            npage = Integer.parseInt(this.getAttribute("NPage"));
        } catch (Exception e) {
            npage = -1;
        }
        return npage;
    }

    public IFJdfRunListEx[] getChildRunList() {
        VElement childRunLists = this.getResource().getChildrenByTagName("RunList", null, null, false, true, 0);
        List<IFJdfRunListEx> childRunListExList = new ArrayList<>();
        // A null result from the lookup is treated as having no children.
        int childrunCount = childRunLists == null ? 0 : childRunLists.size();
        for (int i = 0; i < childrunCount; i++) {
            if (childRunLists.get(i) instanceof JDFRunList) {
                IFJdfResourceEx jdfResource = JdfResourceEx.createJdfResourceEx((JDFResource) childRunLists.get(i));
                try {
                    // A child whose conversion throws WrongElemeTypeException is printed and left
                    // out, as are non-JDFRunList matches, so the result can be shorter than the
                    // lookup.
                    childRunListExList.add(jdfResource.toRunList());
                } catch (WrongElemeTypeException e) {
                    e.printStackTrace();
                }
            }
        }
        return childRunListExList.toArray(new IFJdfRunListEx[0]);
    }


    /**
     * RunList配下の深い要素一覧を取得する。 
     */
    private List<KElement> getDeepElementList() {
        // A fresh DeepElementgetter is made on each call, because its list only grows and reusing
        // one would append the subtree a second time.
        DeepElementgetter deepElementgetter = this.new DeepElementgetter();
        deepElementgetter.get();
        List<KElement> deepElementList = deepElementgetter.getDeepElementList();

        for (int i = 0; i < deepElementList.size(); i++) {
            KElement kElement = deepElementList.get(i);
        }

        return deepElementList;
    }

    /**
     * RunList配下の深い要素一覧を取得するためのクラス。 
     */
    class DeepElementgetter {

        /**
         * Filled in pre-order, with each child added before its own descendants. For A holding B
         * and C, where B holds D, the list is B, D, C. The starting element itself is never added.
         */
        List<KElement> mDeepElementList = new ArrayList<>();

        /**
         * テンプレートの深い部分から要素を取得する。 
         */
        void get() {
            // Starts from the outer wrapper's element, which this inner class reaches through the
            // enclosing instance.
            this.get(getResource());
        }

        /**
         * テンプレートの深い部分から要素を取得する。
         *
         * @param element 取得対象の要素
         */
        void get(KElement element) {
            // Recursion depth equals the depth of the element tree below the run list.
            KElement childs[] = element.getChildElementArray();
            for (KElement child : childs) {
                mDeepElementList.add(child);
                this.get(child);
            }
        }

        /**
         * RunList配下の深い要素一覧を取得する。
         * 
         * @return RunList配下の深い要素
         */
        List<KElement> getDeepElementList() {
            return mDeepElementList;
        }

    }

    class ContentsInfoGetter {

        static final String RANGE = "~";
        
        JDFRunList mRunList;
        String[] mContentsUrlArray;
        Map<Integer[], String> mResultsMap = new HashMap<Integer[], String>();

        
        ContentsInfoGetter(JDFRunList runList, String[] contentsUrlArray) {
            mRunList = runList;
            mContentsUrlArray = contentsUrlArray;
        }

        void get() {
            this.get(mRunList, mContentsUrlArray);
        }
        
        void get(JDFRunList runList, String[] contentsUrlArray) {

            // Three cases. With no Pages, descend into the child run lists. With Pages and a
            // FileSpec, treat the run list as a leaf to match. With Pages but no FileSpec, descend
            // as well.
            String pages = runList.getAttribute("Pages");
            if (pages ==null || pages.equals("")) {
                VElement childRunLists = runList.getChildrenByTagName("RunList", null, null, false, true, 0);
                if (childRunLists == null || childRunLists.size() ==0) {
                    return;
                }
                
                for (int i = 0; i < childRunLists.size(); i++) {
                    
                    KElement childRunList = childRunLists.get(i);
                    if (childRunList instanceof JDFRunList) {
                        this.get((JDFRunList) childRunList, contentsUrlArray);
                    }
                }
            } else if (runList.getFileSpec() != null) {
                String url = runList.getFileSpec().getURL();
                // A FileSpec without a URL ends this branch, with nothing recorded and no descent.
                if (url == null) {
                    return;
                }
                // Each equal entry in the URL list adds its own entry, so a URL that appears twice
                // in getURLs gives two map entries with equal-valued keys.
                for (String contentsUrl : mContentsUrlArray) {
                    if (contentsUrl.equals(url)) {
                        // Splits on '~'. For example, "10~12" gives {10, 12}, "5" gives {5, null},
                        // and " 3 ~ 4 " trims to {3, 4}. A non-numeric start leaves both slots
                        // null, and the entry is still stored.
                        String[] pagesTmp = pages.split(RANGE);
                        Integer[] pagesIntArray = new Integer[2];
                        try {
                            pagesIntArray[0] = Integer.parseInt(pagesTmp[0].trim());
                            if (pagesTmp.length > 1) {
                                pagesIntArray[1] = Integer.parseInt(pagesTmp[1].trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        mResultsMap.put(pagesIntArray, contentsUrl);
                    }
                }
            } else {
                VElement childRunLists = runList.getChildrenByTagName("RunList", null, null, false, true, 0);
                if (childRunLists == null || childRunLists.size() == 0) {
                    return;
                }
                
                for (int i = 0; i < childRunLists.size(); i++) {
                    KElement childRunList = childRunLists.get(i);
                    if (!(childRunList instanceof JDFRunList)) {
                        continue;
                    }
                    this.get((JDFRunList) childRunList, contentsUrlArray);
                }
            }
        }

        Map<Integer[], String> getResultsMap() {
            return mResultsMap;
        }

    };

    /**
     * Same three-way walk as ContentsInfoGetter, but each match is appended to a list, so
     * traversal order is kept and equal ranges stay separate entries.
     */
    class ContentsInfoGetter2 {

        static final String RANGE = "~";
        
        JDFRunList mRunList;
        List<String[]> mContentsUrlArray;
        List<Object[]> mResultsList = new ArrayList<>();

        ContentsInfoGetter2(JDFRunList runList, List<String[]> urlUserFileNames) {
            mRunList = runList;
            mContentsUrlArray = urlUserFileNames;
        }

        void get() {
            this.get(mRunList, mContentsUrlArray);
        }
        
        void get(JDFRunList runList, List<String[]> contentsUrlUserFileNameList) {

            String pages = runList.getAttribute("Pages");
            boolean willWalking = false;
            // willWalking ends up true when Pages is missing or blank, or when there is no
            // FileSpec. A leaf with a FileSpec never descends, even if its URL is null or matches
            // nothing.
            if (pages ==null || pages.equals("")) {
                willWalking = true;
            } else {
                if (runList.getFileSpec() != null) {
                    willWalking = false;
                    String url = runList.getFileSpec().getURL();
                    String mimeType = runList.getFileSpec().getMimeType();
                    if (url != null) {
                        for (int i = 0; i < contentsUrlUserFileNameList.size(); i++) {
                            String[] urlAndUserFileName = contentsUrlUserFileNameList.get(i);
                            // Only the URL slot is compared, and every pair with that URL adds a
                            // result. Two FileSpecs with the same URL but different user file
                            // names therefore give two entries for one leaf, each with this leaf's
                            // MIME type.
                            if (urlAndUserFileName[0].equals(url)) {
                                String[] pagesTmp = pages.split(RANGE);
                                Integer[] pagesIntArray = new Integer[2];
                                try {
                                    pagesIntArray[0] = Integer.parseInt(pagesTmp[0].trim());
                                    if (pagesTmp.length > 1) {
                                        pagesIntArray[1] = Integer.parseInt(pagesTmp[1].trim());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Object[] result = {pagesIntArray, urlAndUserFileName[0], urlAndUserFileName[1], mimeType};
                                mResultsList.add(result);
                            }
                        }
                    }
                } else {
                    willWalking = true;
                }
            }
            if (willWalking) {
                VElement childRunLists = runList.getChildrenByTagName("RunList", null, null, false, true, 0);
                if (childRunLists == null || childRunLists.size() == 0) {
                    return;
                }
                for (int i = 0; i < childRunLists.size(); i++) {
                    KElement childRunList = childRunLists.get(i);
                    if (!(childRunList instanceof JDFRunList)) {
                        continue;
                    }
                    this.get((JDFRunList) childRunList, contentsUrlUserFileNameList);
                }
            }
        }

        List<Object[]> getResultsList() {
            return mResultsList;
        }

    };

    /**
     * ContentsInfoGetterクラス。
     * diffrent from ContentsInfoGetter.
     */
    class ContentsInfoGetter3 {

        static final String RANGE = "~";
        
        JDFRunList mRunList;
        String[] mContentsUrlArray;
        /**
         * LinkedHashMap keeps the entries in the order the leaves are visited.
         */
        Map<Integer[], String> mResultsMap = new LinkedHashMap<Integer[], String>();

        
        ContentsInfoGetter3(JDFRunList runList, String[] contentsUrlArray) {
            mRunList = runList;
            mContentsUrlArray = contentsUrlArray;
        }

        void get() {
            this.get(mRunList, mContentsUrlArray);
        }
        
        void get(JDFRunList runList, String[] contentsUrlArray) {

            String pages = runList.getAttribute("Pages");
            String npage = runList.getAttribute("NPage");
            if (pages ==null || pages.equals("")) {
                VElement childRunLists = runList.getChildrenByTagName("RunList", null, null, false, true, 0);
                if (childRunLists == null || childRunLists.size() ==0) {
                    return;
                }
                
                for (int i = 0; i < childRunLists.size(); i++) {
                    
                    KElement childRunList = childRunLists.get(i);
                    if (childRunList instanceof JDFRunList) {
                        this.get((JDFRunList) childRunList, contentsUrlArray);
                    }
                }
            } else if (runList.getFileSpec() != null) {
                String url = runList.getFileSpec().getURL();
                // equal() stops at the first hit, so a leaf is recorded at most once, however
                // often its URL appears in the list.
                if (url != null && equal(mContentsUrlArray, url)) {
                    String[] pagesTmp = pages.split(RANGE);
                    // The third slot holds the page count: NPage when present, otherwise end minus
                    // start. For example, "3~7" without NPage gives {3, 7, 4}, "3" gives
                    // {3, null, 0}, and with NPage="5" gives {3, 7, 5}. If NPage is not numeric,
                    // the third slot stays null but the entry is still stored.
                    Integer[] pagesIntArray = new Integer[3];
                    try {
                        pagesIntArray[0] = Integer.parseInt(pagesTmp[0].trim());
                        if (pagesTmp.length > 1) {
                            pagesIntArray[1] = Integer.parseInt(pagesTmp[1].trim());
                        }
                        if (npage == null || npage.equals("")) {
                            // An end of -1 is treated like a missing end and gives a count of 0,
                            // so "2~-1" yields {2, -1, 0}.
                            if (pagesIntArray[1] != null && pagesIntArray[1] != -1) {
                                pagesIntArray[2] = pagesIntArray[1] - pagesIntArray[0];
                            } else {
                                pagesIntArray[2] = 0;
                            }
                        } else {
                            pagesIntArray[2] = Integer.parseInt(npage);
                        }
                    } catch (Exception e) {
                        // A parse failure stops filling at that slot. A non-numeric start leaves
                        // all three slots null, and the entry is still stored below.
                        e.printStackTrace();
                    }
                    
                    mResultsMap.put(pagesIntArray, url);
                }
            } else {
                VElement childRunLists = runList.getChildrenByTagName("RunList", null, null, false, true, 0);
                if (childRunLists == null || childRunLists.size() == 0) {
                    return;
                }
                
                for (int i = 0; i < childRunLists.size(); i++) {
                    KElement childRunList = childRunLists.get(i);
                    if (!(childRunList instanceof JDFRunList)) {
                        continue;
                    }
                    this.get((JDFRunList) childRunList, contentsUrlArray);
                }
            }
        }

        private boolean equal(String[] contentsUrlArray, String url) {
            for (String contentsUrl: contentsUrlArray) {
                // Exact, case-sensitive match. The entries come from getURLs, which passes each
                // through nullToBlank.
                if (contentsUrl.equals(url)) {
                    return true;
                }
            }
            return false;
        }

        Map<Integer[], String> getResultsMap() {
            return mResultsMap;
        }

    };

    /**
     * {@inheritDoc} 
     */
    @Override
    public boolean isCustomerInfo() {
        // Case-sensitive match on the wrapped element's node name.
        return this.getResource().getNodeName().equals("CustomerInfo");
    }

    public String getScrPrintPages() {
        // Returned as the raw string, without parsing. The attribute name carries the scr prefix.
        return this.getResource().getAttribute("scr:PrintPages");
    }

    public String getDocCopies() {
        // Raw attribute string, not parsed into a number.
        return this.getResource().getAttribute("DocCopies");
    }
}
