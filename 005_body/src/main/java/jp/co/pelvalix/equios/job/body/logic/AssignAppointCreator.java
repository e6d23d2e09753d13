/*
 * Builds AssignAppointInformation values that aim a page assignment at one entry of a
 * PageOrderList, which is either read from an XML file or passed in. Each public lookup has a path
 * overload that loads the list through readPageOrderListXml and delegates to the list overload.
 * The convert methods split range strings such as name[start-end] or [start-end] into numbers and
 * pass them to the create methods. Those search the list by order number, section name, assign
 * order type or nomble. Failed lookups are logged and return null, but malformed range strings
 * make the parsing throw.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 *
 * ページアサイン引数生成clsです。<br>
 *
 */
public class AssignAppointCreator {
    
    /**
     * クラス名です。<br>
     */
    private static final String CLASS_NAME = "AssignAppointCreator";
    
    /**
     * ページ範囲指定時のページ区切り文字（-）です。<br>
     */
    private static final String PASE_PAGE_SEPARATOR = "-";
    
    /**
     * ページ範囲指定時の始め文字（[）です。<br>
     */
    private static final String PASE_BEGIN_PARENTHESIS = "[";
    
    /**
     * ページ範囲指定時の終わり文字（]）です。<br>
     */
    private static final String PASE_END_PARENTHESIS = "]";

    /**
     * 初期化 <br>
     */
    public AssignAppointCreator() {
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inSectionName 指定セクション
     * @param inSectionOrderIndex 指定セクション順番号
     * @param inAssignPageNumber アサインページ数
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppoint(String inSectionName, int inSectionOrderIndex,
            int inAssignPageNumber) {
        
        // Performs no checks: the section name, index and page count are copied as given, even if
        // null or negative, and no order number is set here; the PageOrderList overload sets it
        // afterwards.
        AssignAppointInformation result = new AssignAppointInformation();
        
        result.setSectionName(inSectionName);
        result.setSectionOrderIndex(inSectionOrderIndex);
        result.setAssignPageNumber(inAssignPageNumber);
        
        return result;
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inPageOrderList PageOrderList
     * @param inOrderNumber 順番号
     * @param inAssignPageNumber アサインページ数
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppoint(PageOrderList inPageOrderList, int inOrderNumber,
            int inAssignPageNumber) {
        
        final String methodName = "createAssignAppoint(PageOrderList, int, int)";
        
        // readPageOrderListXml returns null after a read error, and that null is caught here, so a
        // failed XML read becomes a null result rather than an exception.
        if(inPageOrderList == null) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inPageOrderList is null", methodName, CLASS_NAME));

            return null;
        }
        
        // Order numbers are treated as 1-based. A value below 1 returns null.
        if(inOrderNumber < 1) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inOrderNumber is illegal " +
                        " inOrderNumber:" + inOrderNumber, methodName, CLASS_NAME));

            return null;
        }

        // OrderNumber値と同じ順番にPageOrderが存在すれば、それを使う。
        PageOrder resultPageOrder = (inOrderNumber <= inPageOrderList.sizePageOrder())
                ? inPageOrderList.getPageOrder(inOrderNumber - 1) : null;
        // The list position orderNumber-1 is tried first and is kept only if its entry really
        // carries that order number; otherwise the whole list is scanned. With order numbers 1, 2,
        // 4, 5, a request for 4 finds 5 at position 3, so the scan finds 4 at position 2; a
        // request for 3 finds nothing and returns null.
        if(resultPageOrder == null || Integer.valueOf(resultPageOrder.getOrderNumber()) != inOrderNumber) {
            // OrderNumber値"順番"と同じorderNumberに属性値修正されてない場合、
            // OrderNumber値と同じorderNumberが存在しなければエラー
            resultPageOrder = null;
            // The scan takes the first entry whose order number converts to the requested value,
            // so when order numbers repeat, the earliest entry wins.
            for (PageOrder po : inPageOrderList.toArrayPageOrder()) {
                if(Integer.valueOf(po.getOrderNumber()) == inOrderNumber) {
                    resultPageOrder = po;
                    break;
                }
            }
            if(resultPageOrder == null) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inOrderNumber is illegal", methodName, CLASS_NAME));

            return null;
            }
        }
        // The section name and section index come from the matched entry, not from the caller.
        AssignAppointInformation result = createAssignAppoint(resultPageOrder.getSectionName(),
                          resultPageOrder.getSectionIndex(), inAssignPageNumber);
        // The recorded order number is the requested one, which equals the order number of the
        // entry just found.
        result.setOrderNumber(inOrderNumber);
        
        return result;
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(∧n-n∨)から、
     * 指定ページから (入稿JobのXmlInformation内）ページ順番号指定の場合、
     * 指定ページまでの（のみの）ページ順番号指定に変換します。
     * @param xmlPath PageOrderListXmlPath
     * @param inStrDesginOrderIndex InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForPageOderNumber(String xmlPath, String inStrDesginOrderIndex) {

        // A read failure gives a null list, and the methods below turn that into a null result.
        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return convertAssignAppointForPageOderNumber(inPageOrderList, inStrDesginOrderIndex);
    }    

    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(∧n-n∨)から、
     * 指定ページから (入稿JobのXmlInformation内）ページ順番号指定の場合、
     * 指定ページまでの（のみの）ページ順番号指定に変換します。
     * @param inPageOrderList PageOrderList
     * @param inStrDesginOrderIndex InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForPageOderNumber(PageOrderList inPageOrderList, String inStrDesginOrderIndex) {
        
        // The opening bracket must be at index 0. The digits up to the first '-' are the start and
        // the digits after it up to ']' are the end, so "[3-7]" gives 3 and 7. A string without
        // '-' or ']', or with non-numeric parts, makes substring or Integer.valueOf throw instead
        // of returning null.
        int beginPageIndex = Integer.valueOf(inStrDesginOrderIndex.substring(PASE_BEGIN_PARENTHESIS.length(),
                inStrDesginOrderIndex.indexOf(PASE_PAGE_SEPARATOR)));
        
        int lastPageIndex = Integer.valueOf(inStrDesginOrderIndex.substring(
                inStrDesginOrderIndex.indexOf(PASE_PAGE_SEPARATOR) + PASE_PAGE_SEPARATOR.length(),inStrDesginOrderIndex.indexOf(PASE_END_PARENTHESIS)));
        
        AssignAppointInformation result = createAssignAppointForPageOrderNumber(inPageOrderList, beginPageIndex, lastPageIndex);
        
        return result;
    }

    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param xmlPath PageOrderListXmlPath
     * @param inStartOrderPageNumber 指定順番号
     * @param inLastOrderPageNumber 指定順番号
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForPageOrderNumber(String xmlPath, int inStartOrderPageNumber, int inLastOrderPageNumber) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);

        return createAssignAppointForPageOrderNumber(inPageOrderList, inStartOrderPageNumber, inLastOrderPageNumber);
    }

    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inPageOrderList PageOrderList
     * @param inStartOrderPageNumber 指定順番号
     * @param inLastOrderPageNumber 指定順番号
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForPageOrderNumber(PageOrderList inPageOrderList, int inStartOrderPageNumber, int inLastOrderPageNumber) {
        
        // The count is inclusive: start 3 and last 7 give 7 - 2 = 5 pages, start 7 and last 3 give
        // -3 and return null, and equal values give 1.
        int assginPageNumber = inLastOrderPageNumber - (inStartOrderPageNumber-1);
        if (assginPageNumber <= 0) {
            return null;
        }
        
        // アサインページ数分ページをカウントアップする。
        // orderPage番も、orderPage番が()範囲内歯抜け番号でも構わない。
        AssignAppointInformation result = createAssignAppoint(inPageOrderList, inStartOrderPageNumber, assginPageNumber);
        
        return result;
    }

    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(セクション名[セクション順番]-[開始セクション順番~ 終了セクション順番] )から、
     * (入稿JobのXmlInformation内）ページ順番号指定に変換します。
     * @param xmlPath PageOrderListXmlPath
     * @param inStrDesginSectionName InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForSectionName(String xmlPath, String inStrDesginSectionName) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return convertAssignAppointForSectionName(inPageOrderList, inStrDesginSectionName);
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(セクション名[セクション順番]-[開始セクション順番~ 終了セクション順番] )から、
     * (入稿JobのXmlInformation内）ページ順番号指定に変換します。
     * @param inPageOrderList PageOrderList
     * @param inStrDesginSectionName InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForSectionName(PageOrderList inPageOrderList, String inStrDesginSectionName) {
        
        // For "Body[2-4]" the name is "Body", the start is 2 and the end is 4. The first '-' and
        // ']' anywhere in the string are used, so the name part must not contain them.
        String inSectionName = inStrDesginSectionName.substring(0, inStrDesginSectionName.indexOf(PASE_BEGIN_PARENTHESIS));
        
        int desginBeginIndex = Integer.valueOf(inStrDesginSectionName.substring(inStrDesginSectionName.indexOf(PASE_BEGIN_PARENTHESIS) 
                  + PASE_BEGIN_PARENTHESIS.length(),inStrDesginSectionName.indexOf(PASE_PAGE_SEPARATOR)));
        
        int lastSectionIndex = Integer.valueOf(inStrDesginSectionName.substring(
                inStrDesginSectionName.indexOf(PASE_PAGE_SEPARATOR) + PASE_PAGE_SEPARATOR.length(),inStrDesginSectionName.indexOf(PASE_END_PARENTHESIS)));

        AssignAppointInformation result = createAssignAppointForSectionName(inPageOrderList, inSectionName, desginBeginIndex, lastSectionIndex);
        
        return result;
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param xmlPath PageOrderListXmlPath
     * @param inSectionName セクション名
     * @param inStartSectionIndex 指定セクション順番
     * @param inEndSectionIndex 指定セクション順番
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForSectionName(
            String xmlPath,
            String inSectionName,
            int inStartSectionIndex,
            int inEndSectionIndex) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return createAssignAppointForSectionName(inPageOrderList, inSectionName, inStartSectionIndex, inEndSectionIndex);
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inPageOrderList PageOrderList
     * @param inSectionName セクション名
     * @param inStartSectionIndex 指定セクション順番
     * @param inEndSectionIndex 指定セクション順番
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForSectionName(
            PageOrderList inPageOrderList,
            String inSectionName,
            int inStartSectionIndex,
            int inEndSectionIndex) {
        
        final String methodName = "createAssignAppointForSectionName(PageOrderList, String, int, int)";
        
        // This check runs before the range is checked, so a failed XML read gives null even when
        // the range is also invalid.
        if(inPageOrderList == null) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inPageOrderList is null", methodName, CLASS_NAME));

            return null;
        }
        
        // ベースorder
        PageOrder desginMaxBasePageOrder = null;
        boolean hitSectionName = false;
        Integer designSectionMaxIndex = new Integer("-1");
        
        // 指定セクションを検索する。
        //（指定セクションが存在すれば、そのセクションをベースとして使う。）
        for (PageOrder po : inPageOrderList.toArrayPageOrder()) {

            // The loop stops at the first entry of the named section whose section index equals
            // the start index. Until then it keeps the entry with the highest section index seen;
            // the starting value of -1 lets any non-negative index replace it.
            if(po.getSectionName().equals(inSectionName)) {
                if (designSectionMaxIndex < po.getSectionIndex()) {
                    designSectionMaxIndex = po.getSectionIndex();
                    desginMaxBasePageOrder = po;
                }
                // The maximum is updated before this test, so a matching entry whose index is
                // higher than all earlier ones becomes the base itself.
                if (po.getSectionIndex() == inStartSectionIndex) {
                    hitSectionName = true;
                    break;
                } 
            }
        }
        
        AssignAppointInformation result = null;
        
        // The count is computed only after the search has finished, so an invalid range still
        // returns null; start 2 and end 4 give 3 pages.
        int assignPageNumber = inEndSectionIndex - (inStartSectionIndex-1);
        if (assignPageNumber <= 0) {
            return null;
        }
        
        // True only when the loop reached an entry of the section that has exactly the start
        // index.
        if(hitSectionName){
            // 指定セクションが存在する場合、そのセクションをベースとして使う。
            // orderPage番も、orderPage番が()範囲内歯抜け番号でも構わない。

            // ページアサイン指示情報を作成します。
            result = createAssignAppoint(inSectionName, inStartSectionIndex, assignPageNumber);
            // This result is not looked up in the list. The section name and start index come from
            // the caller, and the order number is that of the highest-index entry seen before the
            // loop stopped.
            result.setOrderNumber(Integer.valueOf(desginMaxBasePageOrder.getOrderNumber()));
        } else if(desginMaxBasePageOrder != null) {
            // 指定セクションが存在しない場合、(最大セクション順番+(最大セクション順-指定セクション順))をベースとして使う。
            // orderPage番も、orderPage番が()範囲内歯抜け番号でも構わない。

            // セクション順番も旧版と同じように編集する。
            LoggerHolder.getLogger().warning(
                new LogMessage("inBeginIndex is illegal", methodName, CLASS_NAME));

            // When the start index was never reached, the start is extrapolated from the
            // highest-index entry. For example, a base with order number 10 and section index 3,
            // with start index 5, gives order number 12. createAssignAppoint then rejects the
            // result if no entry has that order number.
            int inNewOrderNumber = Integer.valueOf(desginMaxBasePageOrder.getOrderNumber()) + (inStartSectionIndex - desginMaxBasePageOrder.getSectionIndex());
            
            // This call looks up the extrapolated order number in the list and takes that entry's
            // own section name and index, which may belong to another section.
            result = createAssignAppoint(inPageOrderList, inNewOrderNumber, assignPageNumber);
            
        } else {
            // No entry carries the section name at all, so the method returns null after this
            // warning.
            LoggerHolder.getLogger().warning(
                new LogMessage("inSectionName is illegal", methodName, CLASS_NAME));

        }

        return result;
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(AssignOrderType[AssignOrderIndex]-[開始AssignOrderIndex~ 終了AssignOrderIndex])から、
     * (入稿JobのXmlInformation内）ページ順番号指定に変換します。
     * @param xmlPath PageOrderListXmlPath
     * @param inStrDesginAssignOrderType InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForAssignOrderType(String xmlPath, String inStrDesginAssignOrderType) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return convertAssignAppointForAssignOrderType(inPageOrderList, inStrDesginAssignOrderType);
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * 旧エグレグInDesign文字列(AssignOrderType[AssignOrderIndex]-[開始AssignOrderIndex~ 終了AssignOrderIndex])から、
     * (入稿JobのXmlInformation内）ページ順番号指定に変換します。
     * @param inPageOrderList PageOrderList
     * @param inStrDesginAssignOrderType InDesign文字列
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation convertAssignAppointForAssignOrderType(PageOrderList inPageOrderList, String inStrDesginAssignOrderType) {

        // Parsed in the same way as the section form: for "A[1-3]" the type is "A", the start is 1
        // and the end is 3.
        String inAssignOrderType = inStrDesginAssignOrderType.substring(0, inStrDesginAssignOrderType.indexOf(PASE_BEGIN_PARENTHESIS));
                
        int desginBeginIndex = Integer.valueOf(inStrDesginAssignOrderType.substring(inStrDesginAssignOrderType.indexOf(PASE_BEGIN_PARENTHESIS) + 
            PASE_BEGIN_PARENTHESIS.length(),inStrDesginAssignOrderType.indexOf(PASE_PAGE_SEPARATOR)));
        
        int lastAssignOrderIndex = Integer.valueOf(inStrDesginAssignOrderType.substring(
            inStrDesginAssignOrderType.indexOf(PASE_PAGE_SEPARATOR) + PASE_PAGE_SEPARATOR.length(),inStrDesginAssignOrderType.indexOf(PASE_END_PARENTHESIS)));
        
        AssignAppointInformation result = createAssignAppointForAssignOrderType(inPageOrderList, inAssignOrderType, desginBeginIndex, lastAssignOrderIndex);
        
        return result;
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param xmlPath PageOrderListXmlPath
     * @param inAssignOrderType AssignOrderType
     * @param inStartAssignOrderIndex AssignOrderIndex
     * @param inEndAssignOrderIndex AssignOrderIndex
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForAssignOrderType(
        String xmlPath,
        String inAssignOrderType,
        int inStartAssignOrderIndex,
        int inEndAssignOrderIndex) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return createAssignAppointForAssignOrderType(inPageOrderList, inAssignOrderType, inStartAssignOrderIndex, inEndAssignOrderIndex);
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inPageOrderList PageOrderList
     * @param inAssignOrderType AssignOrderType
     * @param inStartAssignOrderIndex AssignOrderIndex
     * @param inEndAssignOrderIndex AssignOrderIndex
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForAssignOrderType(
            PageOrderList inPageOrderList,
            String inAssignOrderType,
            int inStartAssignOrderIndex,
            int inEndAssignOrderIndex) {
        
        final String methodName = "createAssignAppointForAssignOrderType(PageOrderList, String, int, int)";
        
        if(inPageOrderList == null) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inPageOrderList is null", methodName, CLASS_NAME));

            return null;
        }
        
        // ベースorder
        PageOrder desginMaxBasePageOrder = null;
        boolean hitAssignOrderType = false;
        Integer designMaxAssignOrderIndex = new Integer("-1");
        
        // 指定AssignOrderTypeを検索する。
        //（指定AssignOrderTypeが存在すれば、それをベースとして使う。）
        for (PageOrder po : inPageOrderList.toArrayPageOrder()) {

            // This is the same search as in the section variant, but on the assign order's type
            // and index. The first entry of that type with the start index stops the loop, and the
            // entry with the highest index seen up to then becomes the base.
            if(po.getAssignOrder().getType().equals(inAssignOrderType)) {
                if (designMaxAssignOrderIndex < po.getAssignOrder().getIndex()) {
                    designMaxAssignOrderIndex = po.getAssignOrder().getIndex();
                    desginMaxBasePageOrder = po;
                }
                if (po.getAssignOrder().getIndex() == inStartAssignOrderIndex) {
                    hitAssignOrderType = true;
                    break;
                }                
            }
        }
        
        AssignAppointInformation result = null;

        // Reached only when an entry of this type carries exactly the start index.
        if(hitAssignOrderType){
            // 指定AssignOrderTypeが存在する場合、それをベースとして使う。
            // orderPage番も、orderPage番が()範囲内歯抜け番号でも構わない。
            
            int assignPageNumber = inEndAssignOrderIndex - (inStartAssignOrderIndex-1);
            // Here the base entry's order number goes through the list lookup, so the section name
            // and index in the result come from the entry found. The count is passed on as
            // computed, so start 5 and end 3 give -1.
            result = createAssignAppoint(inPageOrderList, Integer.valueOf(desginMaxBasePageOrder.getOrderNumber()), assignPageNumber);
            
        } else if(desginMaxBasePageOrder != null) {
            // 指定AssignOrderIndexが存在しない場合、(最大既定順のorderNumber+(指定既定順-最大既定順))をベースとして使う。
            // orderPage番も、orderPage番が()範囲内歯抜け番号でも構わない。

            // セクション順番も旧版と同じように編集する。
            LoggerHolder.getLogger().warning(
                new LogMessage("inBeginIndex is illegal", methodName, CLASS_NAME));

            // The start is extrapolated from the base: order number 20, assign index 4 and start
            // index 6 give 22, which must then exist in the list.
            int inNewOrderNumber = Integer.valueOf(desginMaxBasePageOrder.getOrderNumber()) + (inStartAssignOrderIndex - desginMaxBasePageOrder.getAssignOrder().getIndex());
            
            int assignPageNumber = inEndAssignOrderIndex - (inStartAssignOrderIndex-1);
            result = createAssignAppoint(inPageOrderList, inNewOrderNumber, assignPageNumber);
            
        } else {
            // No entry has the requested type, so null is returned.
            LoggerHolder.getLogger().warning(
                new LogMessage("inAssignOrderType is illegal", methodName, CLASS_NAME));

        }
        
        return result;
    }

    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param xmlPath PageOrderListXmlPath
     * @param inNomble ノンブル名
     * @param inPageCount ページ数
     * @param inSectionName セクション名
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForNomble(String xmlPath, String inNomble, int inPageCount, String inSectionName) {

        PageOrderList inPageOrderList = readPageOrderListXml(xmlPath);
        
        return createAssignAppointForNomble(inPageOrderList, inNomble, inPageCount, inSectionName);
    }
    
    /**
     * ページアサイン指示情報を作成します。<br>
     * @param inPageOrderList PageOrderList
     * @param inNomble ノンブル名
     * @param inPageCount ページ数
     * @param inSectionName セクション名
     * @return ページアサイン指示情報
     */
    public static AssignAppointInformation createAssignAppointForNomble(final PageOrderList inPageOrderList, 
            String inNomble, int inPageCount, String inSectionName) {
        
        final String methodName = "createAssignAppointForNomble(PageOrderList, String, int)";
        
        if(inPageOrderList == null) {
            LoggerHolder.getLogger().warning(
                new LogMessage("inPageOrderList is null", methodName, CLASS_NAME));

            return null;
        }
        
        // セクション設定なけれ、あるいはセクションが見つからなければ、順番1から。
        int beginOrderNumber = 1;
        // The first entry in list order whose section name matches supplies the starting order
        // number.
        if(inSectionName != null && !inSectionName.equals("")) {
            for (PageOrder po : inPageOrderList.toArrayPageOrder()) {
                if(inSectionName.equals(po.getSectionName())) {
                    beginOrderNumber = Integer.valueOf(po.getOrderNumber());
                    break;
                }
            }
        }
        
        AssignAppointInformation result = null;
        PageOrder pageOrder = null;
        
        // 開始順番以降で、ノンブルが一致する最初のページをベースとする。
        for (PageOrder po : inPageOrderList.toArrayPageOrder()) {
            // Entries are skipped by order number, not by position, so an entry placed later in
            // the list with a lower order number is still skipped.
            if(Integer.valueOf(po.getOrderNumber()) < beginOrderNumber) {
                continue;
            }
            // A null or empty nomble matches any entry. For example, a section starting at 7 with
            // an empty nomble selects the first entry whose order number is 7 or more.
            if(inNomble == null || inNomble.equals("") || po.getNomble().equals(inNomble)) {
                pageOrder = po;
                break;
            }
        }
        
        if(pageOrder != null) {
            // inPageCount is passed through unchanged as the number of pages to assign.
            result = createAssignAppoint(inPageOrderList, Integer.valueOf(pageOrder.getOrderNumber()), inPageCount);
        }
        else {
            LoggerHolder.getLogger().warning(
                new LogMessage("inNomble is illegal", methodName, CLASS_NAME));
        }
        
        return result;
    }
    
    /**
     * 該当パスのXMLファイルから、PageOrderListを読み込みます。<br>
     * @param xmlPath 該当パス
     * @return PageOrderList
     */
    private static PageOrderList readPageOrderListXml(String xmlPath) {
        
        final String methodName = "readPageOrderListXml(String)";
        
        File pageOrderListXmlFile = new File(xmlPath);
        PageOrderList pageOrderList = null;
        
        // ページオーダリストXML読み込み
        XMLManagerForPageOrderList xmlRootForReadPageOrderList = new XMLManagerForPageOrderList();
        
        try {
            // IO, parser configuration and SAX errors are logged at error level and leave the
            // result null; other exceptions are not caught here.
            pageOrderList = (PageOrderList)xmlRootForReadPageOrderList.read(pageOrderListXmlFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + xmlPath,
                methodName, CLASS_NAME));
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught ParserConfigurationException : " + e.getMessage(), 
                methodName, CLASS_NAME));
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + e.getMessage(),
                methodName, CLASS_NAME));
        }
        
        // A null return means the read failed or the reader returned nothing; the cause appears
        // only in the log.
        return pageOrderList;
    }
}
