/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

class InputConnectionButtonPanel$1
{
}
