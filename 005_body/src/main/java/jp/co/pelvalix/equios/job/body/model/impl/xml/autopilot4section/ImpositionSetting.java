/*
 * Holds six optional attributes of an ImpositionSetting element: three booleans, an integer stack
 * depth, a double feed length and a RIP width string. Each field stays null until a public setter
 * stores it and calls setIsUpdate(true) on the UpdateManagerInterface from the constructor, or
 * until parseElement reads it, which touches only the field. Getters turn null into a default
 * (false, 0, or STANDARD_RIP_WIDTH_NONE). makeTextElement writes only non-null fields, so an unset
 * value is left out of the XML instead of being written as its default. The element is always
 * written as an opening and closing pair with nothing between them.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * パラメータ群の一つという扱いをするクラスです。
 * 各属性値を保持します。
 * 
 * 
 */
public class ImpositionSetting implements DataObjectInterface {

    /**
     * 要素名
     */
    public final static String ELEMENT_NAME = "ImpositionSetting";

    /**
     * ページ押し位置の移動量を決定します。
     */
    private static final String ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH = "IsFixedStackDepth";

    /**
     * 丁合装置のページ押し位置を決定します。
     */
    private static final String ATTRIBUTE_NAME_STACK_DEPTH = "StackDepth";

    /**
     * 丁合の際に挿入紙を合わせて排出するかを決定します。
     */
    private static final String ATTRIBUTE_NAME_INSERT_BLANK_TO_STACK = "InsertBlankToStack";

    /**
     * Attribute names for the page feed flag and its length; each is read in parseElement and
     * written in makeTextElement only when the matching field is non-null.
     */
    private static final String ATTRIBUTE_NAME_ENABLE_PAGE_FEED = "EnablePageFeed";

    private static final String ATTRIBUTE_NAME_PAGE_FEED_LENGTH = "PageFeedLength";

    /**
     *  RIP幅定義フラグの値が「ページ幅」の場合
     */
    public static final String STANDARD_RIP_WIDTH_PAGE = "Page";

    /**
     *  RIP幅定義フラグの値が「紙幅」の場合
     */
    public static final String STANDARD_RIP_WIDTH_PAPER = "Paper";

    /**
     *  RIP幅定義フラグの値が「何もなし」の場合
     */
    public static final String STANDARD_RIP_WIDTH_NONE = "None";

    /**
     * RIP幅定義フラグ属性名
     */
    private static final String ATTRIBUTE_NAME_STANDARD_RIP_WIDTH = "StandardRipWidth";

    // ===============================================================================================
    // Variables
    private Boolean mIsFixedStackDepth = null;

    /**
     * Null means unset; getStackDepth then reports 0, but makeTextElement omits the attribute, so
     * an explicit 0 and no value read alike yet serialize differently.
     */
    private Integer mStackDepth = null;

    private Boolean mInsertBlankToStack = null;

    private Boolean mEnablePageFeed = null;

    /**
     * Serialized with Double.toString, so 12 becomes "12.0" and very small or large values take
     * exponent form, such as "1.0E-4".
     */
    private Double mPageFeedLength = null;

    /**
     * RIP幅定義フラグ
     */
    private String mStandardRipWidth = null;

    /**
     * Notified by every public setter; a null here makes those setters throw NullPointerException
     * after the value has been stored.
     */
    private UpdateManagerInterface mUpdateManager = null;

    // ===============================================================================================
    // Methods

    /**
     * コンストラクタ
     * 
     * @param aUm UpdateManagerInterface
     */
    public ImpositionSetting(UpdateManagerInterface aUm) {
        super();
        this.mUpdateManager = aUm;
    }

    /**
     * ページ押し位置を設定します。全ページ押し位置共通の位置になります。
     * 
     * @param aStackDepth 押し位置
     */
    @SuppressWarnings("boxing")
    private void setStackDepthBase(int aStackDepth) {
        // Stored as given; no range check is made on the depth.
        mStackDepth = new Integer(aStackDepth);

        return;
    }

    public void setStackDepth(int aStackDepth) {
        this.setStackDepthBase(aStackDepth);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;

    }

    /**
     * ページ押し位置を取得します。
     * 
     * @return 押し位置
     */
    public int getStackDepth() {
        // An unset depth returns 0.
        return null == this.mStackDepth ? 0 : this.mStackDepth.intValue();
    }

    /**
     * ページ押し位置動作を設定します。
     * true：自動で移動可能にします。
     * false：移動不可能にします。
     * 
     * @param aIsFixedStackDepth フラグ for 自動移動可能設定
     */
    @SuppressWarnings("boxing")
    private void setIsFixedStackDepthBase(boolean aIsFixedStackDepth) {
        mIsFixedStackDepth = new Boolean(aIsFixedStackDepth);

        return;
    }

    public void setIsFixedStackDepth(boolean aIsFixedStackDepth) {
        this.setIsFixedStackDepthBase(aIsFixedStackDepth);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;

    }

    /**
     * ページ押し位置動作を取得します。
     * true：自動で移動可能な設定です。
     * false：移動不可能な設定です。
     * 
     * @return ページ押し位置動作 for 自動移動可能設定
     */
    public boolean isFixedStackDepth() {
        // An unset flag returns false; getInsertBlankToStack and getEnablePageFeed below follow
        // the same rule.
        return null == this.mIsFixedStackDepth ? false : this.mIsFixedStackDepth.booleanValue();
    }

    /**
     * 丁合後の排出にブランクシートを混ぜるかを設定します。全部数共通の設定となります。
     * true：通過させる。
     * false：通過させない
     * 
     * @param aInsertBlankToStack モノ、通過フラグ
     */
    @SuppressWarnings("boxing")
    private void setInsertBlankToStackBase(boolean aInsertBlankToStack) {
        mInsertBlankToStack = new Boolean(aInsertBlankToStack);

        return;
    }

    public void setInsertBlankToStack(boolean aInsertBlankToStack) {
        this.setInsertBlankToStackBase(aInsertBlankToStack);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;

    }

    /**
     * 丁合後の排出にブランクシートを混ぜるかを取得します。
     * true：通過させる
     * false：通過させない
     * 
     * @return モノ、通過フラグ
     */
    public boolean getInsertBlankToStack() {
        return null == this.mInsertBlankToStack ? false : this.mInsertBlankToStack.booleanValue();
    }

    @SuppressWarnings("boxing")
    private void setEnablePageFeedBase(boolean aEnablePageFeed) {
        // Autoboxing stores the primitive as a Boolean, so after any call this field is non-null
        // and the attribute will be written.
        mEnablePageFeed = aEnablePageFeed;

        return;
    }

    public void setEnablePageFeed(boolean aEnablePageFeed) {
        this.setEnablePageFeedBase(aEnablePageFeed);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;
    }

    public boolean getEnablePageFeed() {
        return null == this.mEnablePageFeed ? false : this.mEnablePageFeed.booleanValue();
    }

    @SuppressWarnings("boxing")
    private void setPageFeedLengthBase(double aPageFeedLength) {
        mPageFeedLength = aPageFeedLength;

        return;
    }

    public void setPageFeedLength(double aPageFeedLength) {
        this.setPageFeedLengthBase(aPageFeedLength);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;

    }

    public double getPageFeedLength() {
        // An unset length returns 0.
        return null == this.mPageFeedLength ? 0 : this.mPageFeedLength.doubleValue();
    }

    /**
     * RIP幅定義フラグのセッター
     * 
     * @param aStandardRipWidth RIP幅定義フラグ
     */
    private void setStandardRipWidthBase(String aStandardRipWidth) {
        this.mStandardRipWidth = aStandardRipWidth;

        return;
    }

    /**
     * RIP幅定義フラグをセットします。
     * 
     * @param aStandardRipWidth RIP幅定義フラグ
     */
    public void setStandardRipWidth(String aStandardRipWidth) {
        // Any string is accepted, not only the three constants; passing null clears the attribute
        // from output while still flagging the parent.
        this.setStandardRipWidthBase(aStandardRipWidth);
        // 変更に伴い親のXMLを更新
        this.mUpdateManager.setIsUpdate(true);
        return;

    }

    /**
     * RIP幅定義フラグを取得します。
     */
    public String getStandardRipWidth() {
        // Unset reads as STANDARD_RIP_WIDTH_NONE, but makeTextElement writes no attribute in that
        // case.
        return null == this.mStandardRipWidth ? STANDARD_RIP_WIDTH_NONE : this.mStandardRipWidth;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
     */
    public void parseElement(Properties aAttributes) {
        // 取り出し用の変数宣言
        String buffForGet = null;

        // ページ押し位置動作用の値を戻す
        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH);
        // A missing attribute leaves its field unchanged rather than resetting it.
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
        // as "yes", gives false.
        if (null != buffForGet) {
            mIsFixedStackDepth = Boolean.parseBoolean(buffForGet);
        }

        // ページ押し位置値用の値を戻す
        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_STACK_DEPTH);
        if (null != buffForGet) {
            // Non-integer text such as "3.5" throws NumberFormatException, and fields parsed
            // before this point stay set.
            mStackDepth = new Integer(buffForGet);
        }

        // モノかブランクシートを通過させるかのフラグ値を戻す
        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_INSERT_BLANK_TO_STACK);
        if (null != buffForGet) {
            mInsertBlankToStack = Boolean.parseBoolean(buffForGet);
        }

        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_ENABLE_PAGE_FEED);
        if (null != buffForGet) {
            // The String constructor follows the same rule as parseBoolean, so only "true" in any
            // case yields true.
            mEnablePageFeed = new Boolean(buffForGet);
        }

        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_PAGE_FEED_LENGTH);
        if (null != buffForGet) {
            // Text such as "12.5" parses; non-numeric text throws NumberFormatException and leaves
            // the remaining attributes unread.
            mPageFeedLength = new Double(buffForGet);
        }

        // RIP幅定義フラグを戻す
        buffForGet = aAttributes.getProperty(ATTRIBUTE_NAME_STANDARD_RIP_WIDTH);
        if (null != buffForGet) {
            // Stored as read, with no check against the STANDARD_RIP_WIDTH constants.
            mStandardRipWidth = buffForGet;
        }

        return;

    }

    /*
     * (非 Javadoc)
     * 
     * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement()
     */
    public String makeTextElement() throws IOException {
        StringWriter strWriterReturn = new StringWriter();

        this.makeTextElement(strWriterReturn);

        return strWriterReturn.toString();
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#makeTextElement(java.io.Writer)
     */
    public void makeTextElement(Writer aWriter) throws IOException {

        // Only fields that are non-null, whether set or parsed, become attributes; unset ones are
        // omitted.
        Properties properties = new Properties();

        if (null != mIsFixedStackDepth) {
            properties.setProperty(ATTRIBUTE_NAME_IS_FIXED_STACK_DEPTH, mIsFixedStackDepth.toString());
        }

        if (null != mStackDepth) {
            properties.setProperty(ATTRIBUTE_NAME_STACK_DEPTH, mStackDepth.toString());
        }

        if (null != mInsertBlankToStack) {
            properties.setProperty(ATTRIBUTE_NAME_INSERT_BLANK_TO_STACK, mInsertBlankToStack.toString());
        }

        if (null != mEnablePageFeed) {
            properties.setProperty(ATTRIBUTE_NAME_ENABLE_PAGE_FEED, mEnablePageFeed.toString());
        }

        if (null != mPageFeedLength) {
            properties.setProperty(ATTRIBUTE_NAME_PAGE_FEED_LENGTH, mPageFeedLength.toString());
        }

        if (null != this.mStandardRipWidth) {
            // Already a String, so it is written as is without conversion.
            properties.setProperty(ATTRIBUTE_NAME_STANDARD_RIP_WIDTH, mStandardRipWidth);
        }

        // Always true, so both the opening and closing strings are written even though there is no
        // child content.
        boolean isHaveChild = true;

        String[] elementStrings = JobModelUtility.createElementString(ELEMENT_NAME, properties, isHaveChild);

        try {
            // 開始タグ部部分を出力
            aWriter.write(elementStrings[0]);

            // 終了タグ部部分を出力
            aWriter.write(elementStrings[1]);

        } catch (IOException e) {
            // エラー処理
            e.printStackTrace();
            // The failure is logged, then rethrown so the caller still sees it.
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException：" + "writing Writer failed", "makeTextElement(Writer)",
                            ImpositionSetting.ELEMENT_NAME));

            throw e;
        }

        return;
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios
     * .job.body.model.base.DataObjectInterface)
     */
    public void appendChild(DataObjectInterface aDoi) {
        // 何もしない
        return;
    }
}
