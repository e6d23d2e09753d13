/*
 * Pairs each enum constant with the exact text written in a job's JobType attribute or a post
 * press process's Category.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

/**
 * 後加工で使う列挙値。値はジョブのJobType属性や後加工プロセスのCategoryに書かれる文字列。
 */
public class PostPressEnum {

    /**
     * ジョブ種別(JobType属性の値)。
     */
    public enum enumJobType {
        NONE("None"),
        CARD("Card"),
        BOOK_WITHOUT_COVER("BookWithoutCover"),
        BOOK_WITH_SOFT_COVER("BookWithSoftCover"),
        SADDLE_STITCH_MAGAZINE("SaddleStitchMagazine"),
        OTHER("Other");

        /**
         * This attribute text differs from the constant name.
         */
        private final String mValue;

        private enumJobType(String value) {
            mValue = value;
        }

        /**
         * @return JobType属性の値
         */
        public String getValue() {
            // Code that writes the attribute must use this, not name() or toString(), which give
            // the constant name such as BOOK_WITH_SOFT_COVER.
            return mValue;
        }
    }

    /**
     * 後加工プロセスの種別(Categoryの値)。
     */
    public enum enumPostPressType {
        /**
         * Category "Gatherer" is the only post press type here.
         */
        GATHERER("Gatherer");

        private final String mValue;

        private enumPostPressType(String value) {
            mValue = value;
        }

        /**
         * @return Categoryの値
         */
        public String getValue() {
            return mValue;
        }
    }
}
