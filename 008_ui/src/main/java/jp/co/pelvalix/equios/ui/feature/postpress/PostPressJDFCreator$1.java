/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.pelvalix.equios.ui.feature.postpress;

class PostPressJDFCreator$1
{
}
