/*
 * Binds one BinderySignature XML element to a Java object and turns it back into XML. Every
 * parsing path, whether a constructor or a setup overload taking a file, URI, URL, stream, reader,
 * document, element or RStack, ends in init. init reads the attributes into nullable fields and
 * lets an RInterleave fill one optional DieLayout and six typed child lists. Output goes through
 * makeElement, which builds DOM nodes, or the three makeTextElement overloads, which write markup
 * text. Both write only attributes whose field is non-null, and both write children grouped by
 * type. Each non-null child given to a setter or adder gets this node as its parent, and
 * rNSContext_ supplies namespaces to parsing and to both output paths.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class BinderySignature implements Serializable, Cloneable, IRNSContainer, IRNode
{
    /**
     * Holds NumberUp as read from the element, and null means the attribute is absent. Like every
     * attribute field in this class, it is written by makeElement and by the three makeTextElement
     * overloads only when the field is non-null. Its getter has no default, so an absent value
     * reads as null.
     */
    private String numberUp_;
    public final String getNumberUp() {
        return (this.numberUp_);
    }
    public final void setNumberUp(final String numberUpIn) {
        numberUp_ = numberUpIn;
    }

    /**
     * Unlike NumberUp, scrNumberUp is namespace-qualified. init reads it through URelaxer2 with
     * the second namespace URI, and output asks rNSContext_ to qualify it under that URI. The
     * attribute name begins with a lower-case letter in init and in every writer, and the XML must
     * match that spelling.
     */
    private String scrNumberUp_;
    public final String getScrNumberUp() {
        return (this.scrNumberUp_);
    }
    public final void setScrNumberUp(final String scrNumberUpIn) {
        scrNumberUp_ = scrNumberUpIn;
    }

    /**
     * FoldCatalog is unqualified. init reads it through URelaxer without a namespace, and the text
     * writers pass an empty namespace string to makeQName for it.
     */
    private String foldCatalog_;
    public final String getFoldCatalog() {
        return (this.foldCatalog_);
    }
    public final void setFoldCatalog(final String foldCatalogIn) {
        foldCatalog_ = foldCatalogIn;
    }

    /**
     * FoldCatalogDefineType here and FoldCatalogType below both belong to the second namespace.
     * Renaming or moving either one means changing init, makeElement and all three text writers
     * together, or parsing and output will disagree.
     */
    private String foldCatalogDefineType_;
    public final String getFoldCatalogDefineType() {
        return (this.foldCatalogDefineType_);
    }
    public final void setFoldCatalogDefineType(final String foldCatalogDefineTypeIn) {
        foldCatalogDefineType_ = foldCatalogDefineTypeIn;
    }

    private String foldCatalogType_;
    public final String getFoldCatalogType() {
        return (this.foldCatalogType_);
    }
    public final void setFoldCatalogType(final String foldCatalogTypeIn) {
        foldCatalogType_ = foldCatalogTypeIn;
    }

    private String foldLay_;
    public final String getFoldLay() {
        return (this.foldLay_);
    }
    public final void setFoldLay(final String foldLayIn) {
        foldLay_ = foldLayIn;
    }

    private String status_;
    public final String getStatus() {
        // Returns "Available" while status_ is null, but only this getter and getStatusAsString
        // see that fallback. makeElement and the text writers test status_ itself, so an unset
        // status produces no Status attribute even though getStatus reports one.
        if (status_ == null) {
            return ("Available");
        }
        return (this.status_);
    }
    public final void setStatus(final String statusIn) {
        status_ = statusIn;
    }
    // hungry attribute

    private String ID_ = "";
    /**
     * ID_ and attClass_ start non-null. A node built with the no-argument constructor therefore
     * already writes ID and Class, the two attributes isMatch checks. init assigns both fields
     * directly from the attribute helper, so after parsing neither initializer survives.
     */
    public final String getID() {
        return (this.ID_);
    }
    public final void setID(final String IDIn) {
        ID_ = IDIn;
    }
    // hungry attribute

    private String attClass_ = "Parameter";
    /**
     * Unlike the defaulted getters, this getter returns the stored value as it is. "Parameter"
     * comes only from the field initializer, which init and setup(BinderySignature) both
     * overwrite.
     */
    public final String getAttClass() {
        return (this.attClass_);
    }
    public final void setAttClass(final String attClassIn) {
        attClass_ = attClassIn;
    }

    private String binderySignatureType_;
    public final String getBinderySignatureType() {
        // Falls back to "Fold" when binderySignatureType_ is null. As with Status, the fallback
        // never reaches output, because every writer checks the field rather than this getter.
        if (binderySignatureType_ == null) {
            return ("Fold");
        }
        return (this.binderySignatureType_);
    }
    public final void setBinderySignatureType(final String binderySignatureTypeIn) {
        binderySignatureType_ = binderySignatureTypeIn;
    }

    private Integer numberOfPages_;
    /**
     * Returns 2 when no page count is stored, so a stored 2 and an absent count look the same
     * here. checkNumberOfPages or getNumberOfPagesAsInteger tell them apart.
     */
    public int getNumberOfPages() {
        if (numberOfPages_ == null) {
            return (2);
        }
        return (this.numberOfPages_).intValue();
    }
    /**
     * Lets the caller choose the fallback. With numberOfPages_ null, getNumberOfPages(4) returns 4
     * while getNumberOfPages() returns 2. With 8 stored, both return 8.
     */
    public int getNumberOfPages(final int defaultValue) {
        if (numberOfPages_ == null) {
            return (defaultValue);
        }
        return (this.numberOfPages_).intValue();
    }
    /**
     * Returns the raw Integer, null when the attribute was absent or was cleared through the
     * Integer setter. This is the value setup(BinderySignature) copies.
     */
    public Integer getNumberOfPagesAsInteger() {
        return (this.numberOfPages_);
    }
    public boolean checkNumberOfPages() {
        return (this.numberOfPages_ != null);
    }
    public void setNumberOfPages(final int numberOfPagesIn) {
        numberOfPages_ = Integer.valueOf(numberOfPagesIn);
    }
    /**
     * Only this overload can mark the count absent again by storing null. Java picks it over the
     * int overload for an Integer argument. So setup(BinderySignature), passing
     * getNumberOfPagesAsInteger(), copies an absent count as null instead of unboxing it.
     */
    public void setNumberOfPages(final Integer numberOfPagesIn) {
        numberOfPages_ = numberOfPagesIn;
    }

    private String bindingedge_;
    public final String getBindingedge() {
        // Reads "Left" while unset. The attribute name is spelled Bindingedge, with a lower-case
        // e, in init and in every writer.
        if (bindingedge_ == null) {
            return ("Left");
        }
        return (this.bindingedge_);
    }
    public final void setBindingedge(final String bindingedgeIn) {
        bindingedge_ = bindingedgeIn;
    }

    private String jogEdge_;
    public final String getJogEdge() {
        // Reads "Top" while unset. The default exists only here and in getJogEdgeAsString, which
        // calls this getter.
        if (jogEdge_ == null) {
            return ("Top");
        }
        return (this.jogEdge_);
    }
    public final void setJogEdge(final String jogEdgeIn) {
        jogEdge_ = jogEdgeIn;
    }

    private String bindingOrientation_;
    public final String getBindingOrientation() {
        // Reads "Rotate0" while unset. No raw accessor exists, so code outside this class cannot
        // tell an unset orientation from a stored "Rotate0". The same holds for Status,
        // BinderySignatureType, Bindingedge, JogEdge and IsComeAndGo, whose fields only this class
        // reads directly.
        if (bindingOrientation_ == null) {
            return ("Rotate0");
        }
        return (this.bindingOrientation_);
    }
    public final void setBindingOrientation(final String bindingOrientationIn) {
        bindingOrientation_ = bindingOrientationIn;
    }

    /**
     * DefaultBindingEdge is qualified with the second namespace. Unlike Bindingedge, its getter
     * supplies no default, so an absent value reads as null.
     */
    private String defaultBindingEdge_;
    public final String getDefaultBindingEdge() {
        return (this.defaultBindingEdge_);
    }
    public final void setDefaultBindingEdge(final String defaultBindingEdgeIn) {
        defaultBindingEdge_ = defaultBindingEdgeIn;
    }

    private String isComeAndGo_;
    public final String getIsComeAndGo() {
        // Reads "None" while unset. IsComeAndGo is qualified with the second namespace, so output
        // asks rNSContext_ for that URI even though the getter default is local.
        if (isComeAndGo_ == null) {
            return ("None");
        }
        return (this.isComeAndGo_);
    }
    public final void setIsComeAndGo(final String isComeAndGoIn) {
        isComeAndGo_ = isComeAndGoIn;
    }

    private String comeAndGoTwoFolds_;
    public final String getComeAndGoTwoFolds() {
        return (this.comeAndGoTwoFolds_);
    }
    public final void setComeAndGoTwoFolds(final String comeAndGoTwoFoldsIn) {
        comeAndGoTwoFolds_ = comeAndGoTwoFoldsIn;
    }

    /**
     * ComeAndGoTwoFolds and ComeAndGoIdenticalPageNumber are both qualified strings with no getter
     * default. They are kept as text exactly as read, with no numeric parsing.
     */
    private String comeAndGoIdenticalPageNumber_;
    public final String getComeAndGoIdenticalPageNumber() {
        return (this.comeAndGoIdenticalPageNumber_);
    }
    public final void setComeAndGoIdenticalPageNumber(
            final String comeAndGoIdenticalPageNumberIn) {
        comeAndGoIdenticalPageNumber_ = comeAndGoIdenticalPageNumberIn;
    }

    /**
     * PartIDKeys is kept as one string exactly as read. Nothing in this class splits it into
     * separate keys or checks it against child nodes.
     */
    private String partIDKeys_;
    public final String getPartIDKeys() {
        return (this.partIDKeys_);
    }
    public final void setPartIDKeys(final String partIDKeysIn) {
        partIDKeys_ = partIDKeysIn;
    }

    private String alignmentReferenceWeb_;
    public final String getAlignmentReferenceWeb() {
        return (this.alignmentReferenceWeb_);
    }
    public final void setAlignmentReferenceWeb(final String alignmentReferenceWebIn) {
        alignmentReferenceWeb_ = alignmentReferenceWebIn;
    }

    private Boolean outsideGutter_;
    /**
     * Null means OutsideGutter was absent, and this getter reports that as false. Use
     * checkOutsideGutter or getOutsideGutterAsBoolean to tell an absent flag from a stored false.
     */
    public boolean getOutsideGutter() {
        if (outsideGutter_ == null) {
            return (false);
        }
        return (this.outsideGutter_).booleanValue();
    }
    /**
     * Returns defaultValue only when the flag is absent. For example, getOutsideGutter(true)
     * returns true on an unset node, but returns false once false has been stored.
     */
    public boolean getOutsideGutter(final boolean defaultValue) {
        if (outsideGutter_ == null) {
            return (defaultValue);
        }
        return (this.outsideGutter_).booleanValue();
    }
    public Boolean getOutsideGutterAsBoolean() {
        return (this.outsideGutter_);
    }
    public boolean checkOutsideGutter() {
        return (this.outsideGutter_ != null);
    }
    public void setOutsideGutter(final boolean outsideGutterIn) {
        outsideGutter_ = Boolean.valueOf(outsideGutterIn);
    }
    /**
     * Storing null marks the flag absent again, and output then skips it. setup(BinderySignature)
     * uses this overload through getOutsideGutterAsBoolean, so an unset flag copies as unset.
     */
    public void setOutsideGutter(final Boolean outsideGutterIn) {
        outsideGutter_ = outsideGutterIn;
    }

    /**
     * The field, accessors and attribute name all use the spelling StaggerColums. Parsing matches
     * the attribute only under that exact name.
     */
    private String staggerColums_;
    public final String getStaggerColums() {
        return (this.staggerColums_);
    }
    public final void setStaggerColums(final String staggerColumsIn) {
        staggerColums_ = staggerColumsIn;
    }

    private String staggerRows_;
    public final String getStaggerRows() {
        return (this.staggerRows_);
    }
    public final void setStaggerRows(final String staggerRowsIn) {
        staggerRows_ = staggerRowsIn;
    }

    private Boolean staggerContinuous_;
    /**
     * Same three-state pattern as OutsideGutter: null means absent, this getter turns absent into
     * false, and getStaggerContinuous(boolean) lets the caller pick the fallback.
     */
    public boolean getStaggerContinuous() {
        if (staggerContinuous_ == null) {
            return (false);
        }
        return (this.staggerContinuous_).booleanValue();
    }
    public boolean getStaggerContinuous(final boolean defaultValue) {
        if (staggerContinuous_ == null) {
            return (defaultValue);
        }
        return (this.staggerContinuous_).booleanValue();
    }
    public Boolean getStaggerContinuousAsBoolean() {
        return (this.staggerContinuous_);
    }
    public boolean checkStaggerContinuous() {
        return (this.staggerContinuous_ != null);
    }
    public void setStaggerContinuous(final boolean staggerContinuousIn) {
        staggerContinuous_ = Boolean.valueOf(staggerContinuousIn);
    }
    public void setStaggerContinuous(final Boolean staggerContinuousIn) {
        staggerContinuous_ = staggerContinuousIn;
    }

    /**
     * PageDirection and DividedLine below are qualified with the second namespace and have no
     * getter defaults.
     */
    private String pageDirection_;
    public final String getPageDirection() {
        return (this.pageDirection_);
    }
    public final void setPageDirection(final String pageDirectionIn) {
        pageDirection_ = pageDirectionIn;
    }

    private String dividedLine_;
    public final String getDividedLine() {
        return (this.dividedLine_);
    }
    public final void setDividedLine(final String dividedLineIn) {
        dividedLine_ = dividedLineIn;
    }

    private DieLayout dieLayout_;
    public final DieLayout getDieLayout() {
        return (this.dieLayout_);
    }
    /**
     * A non-null DieLayout gets this node as its parent. Passing null clears the field, but the
     * DieLayout held before keeps its own parent reference, since nothing here resets it.
     */
    public final void setDieLayout(final DieLayout dieLayoutIn) {
        dieLayout_ = dieLayoutIn;
        if (dieLayoutIn != null) {
            dieLayout_.rSetParentRNode(this);
        }
    }

    /**
     * Raw list of SignatureCell children, kept in insertion order. That order is the order
     * makeElement, the text writers and rGetRNodes use. The single-element adders store a null
     * argument as an entry. The output and copy loops call methods on every entry, so those loops
     * expect every entry to be non-null.
     */
    private List signatureCell_ = new ArrayList();
    /**
     * Returns a new array sized to the list on each call. Reordering the array leaves the list
     * untouched, but the elements are the same objects the list holds.
     */
    public final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[] getSignatureCell() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[signatureCell_.size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[]) signatureCell_
                .toArray(tmp));
    }
    /**
     * Replaces the whole list. The array must be non-null, and so must each element: the first
     * loop adds and parents each element, and the second loop calls rSetParentRNode on every
     * element again without a null check.
     */
    public final void setSignatureCell(
            final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[] signatureCellIn) {
        signatureCell_.clear();
        for (int i = 0; i < signatureCellIn.length; i++) {
            this.addSignatureCell(signatureCellIn[i]);
        }
        for (int i = 0; i < signatureCellIn.length; i++) {
            signatureCellIn[i].rSetParentRNode(this);
        }
    }
    /**
     * Replaces the list with exactly one entry. A null argument leaves a list of size 1 holding
     * null rather than an empty list; clearSignatureCell is the way to empty it.
     */
    public final void setSignatureCell(final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell signatureCellIn) {
        signatureCell_.clear();
        this.addSignatureCell(signatureCellIn);
        if (signatureCellIn != null) {
            signatureCellIn.rSetParentRNode(this);
        }
    }
    /**
     * Appends without checking for duplicates. Adding the same cell twice stores it twice, and it
     * is then written twice on output.
     */
    public final void addSignatureCell(final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell signatureCellIn) {
        signatureCell_.add(signatureCellIn);
        if (signatureCellIn != null) {
            signatureCellIn.rSetParentRNode(this);
        }
    }
    /**
     * Appends every element after the existing entries. With [a] stored and [b, c] passed, the
     * list becomes [a, b, c]. As in the array setter, each element must be non-null.
     */
    public final void addSignatureCell(
            final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell[] signatureCellIn) {
        for (int i = 0; i < signatureCellIn.length; i++) {
            this.addSignatureCell(signatureCellIn[i]);
        }
        for (int i = 0; i < signatureCellIn.length; i++) {
            signatureCellIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeSignatureCell() {
        return (signatureCell_.size());
    }
    /**
     * Delegates to the list, so an index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell getSignatureCell(final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell) signatureCell_.get(index));
    }
    /**
     * Overwrites the entry at index, which must already exist. The cell that was replaced keeps
     * its parent reference pointing at this node.
     */
    public final void setSignatureCell(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell signatureCellIn) {
        signatureCell_.set(index, signatureCellIn);
        if (signatureCellIn != null) {
            signatureCellIn.rSetParentRNode(this);
        }
    }
    /**
     * Inserts before the entry at index and shifts later entries right. With [a, b] stored,
     * addSignatureCell(1, c) gives [a, c, b]. An index equal to the size appends.
     */
    public final void addSignatureCell(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell signatureCellIn) {
        signatureCell_.add(index, signatureCellIn);
        if (signatureCellIn != null) {
            signatureCellIn.rSetParentRNode(this);
        }
    }
    /**
     * Shifts later entries left. The removed cell's parent reference is not cleared.
     */
    public final void removeSignatureCell(final int index) {
        signatureCell_.remove(index);
    }
    /**
     * Removes only the first entry for which equals holds, and does nothing when no entry matches.
     * The removed cell keeps its parent reference.
     */
    public final void removeSignatureCell(
            final jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell signatureCellIn) {
        signatureCell_.remove(signatureCellIn);
    }
    public final void clearSignatureCell() {
        signatureCell_.clear();
    }

    /**
     * Fold children. The accessors below follow the SignatureCell pattern exactly, including the
     * non-null rule for array arguments and the parent reference left on removed or replaced
     * entries.
     */
    private List fold_ = new ArrayList();
    public final jp.co.pelvalix.equios.eqimp.data.rlx.Fold[] getFold() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.Fold[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.Fold[fold_.size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.Fold[]) fold_.toArray(tmp));
    }
    /**
     * The array must be non-null with non-null elements. Each element is parented twice, once
     * inside addFold and once in the second loop.
     */
    public final void setFold(final jp.co.pelvalix.equios.eqimp.data.rlx.Fold[] foldIn) {
        fold_.clear();
        for (int i = 0; i < foldIn.length; i++) {
            this.addFold(foldIn[i]);
        }
        for (int i = 0; i < foldIn.length; i++) {
            foldIn[i].rSetParentRNode(this);
        }
    }
    public final void setFold(final jp.co.pelvalix.equios.eqimp.data.rlx.Fold foldIn) {
        fold_.clear();
        this.addFold(foldIn);
        if (foldIn != null) {
            foldIn.rSetParentRNode(this);
        }
    }
    public final void addFold(final jp.co.pelvalix.equios.eqimp.data.rlx.Fold foldIn) {
        fold_.add(foldIn);
        if (foldIn != null) {
            foldIn.rSetParentRNode(this);
        }
    }
    /**
     * Appends every element in array order and parents each one. With [f1] stored and [f2, f3]
     * passed, the list becomes [f1, f2, f3].
     */
    public final void addFold(final jp.co.pelvalix.equios.eqimp.data.rlx.Fold[] foldIn) {
        for (int i = 0; i < foldIn.length; i++) {
            this.addFold(foldIn[i]);
        }
        for (int i = 0; i < foldIn.length; i++) {
            foldIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeFold() {
        return (fold_.size());
    }
    public final jp.co.pelvalix.equios.eqimp.data.rlx.Fold getFold(final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.Fold) fold_.get(index));
    }
    public final void setFold(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.Fold foldIn) {
        fold_.set(index, foldIn);
        if (foldIn != null) {
            foldIn.rSetParentRNode(this);
        }
    }
    /**
     * Inserts at index and shifts later entries right. An index equal to sizeFold() appends, and a
     * larger index throws IndexOutOfBoundsException.
     */
    public final void addFold(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.Fold foldIn) {
        fold_.add(index, foldIn);
        if (foldIn != null) {
            foldIn.rSetParentRNode(this);
        }
    }
    public final void removeFold(final int index) {
        fold_.remove(index);
    }
    public final void removeFold(final jp.co.pelvalix.equios.eqimp.data.rlx.Fold foldIn) {
        fold_.remove(foldIn);
    }
    public final void clearFold() {
        fold_.clear();
    }

    /**
     * ScrCut children. They are written after all Fold children and before the nested
     * BinderySignature children, whatever order they had in the parsed XML.
     */
    private List scrCut_ = new ArrayList();
    public final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[] getScrCut() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[scrCut_.size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[]) scrCut_.toArray(tmp));
    }
    /**
     * The array must be non-null with non-null elements, because the second loop dereferences each
     * one.
     */
    public final void setScrCut(final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[] scrCutIn) {
        scrCut_.clear();
        for (int i = 0; i < scrCutIn.length; i++) {
            this.addScrCut(scrCutIn[i]);
        }
        for (int i = 0; i < scrCutIn.length; i++) {
            scrCutIn[i].rSetParentRNode(this);
        }
    }
    public final void setScrCut(final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut scrCutIn) {
        scrCut_.clear();
        this.addScrCut(scrCutIn);
        if (scrCutIn != null) {
            scrCutIn.rSetParentRNode(this);
        }
    }
    public final void addScrCut(final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut scrCutIn) {
        scrCut_.add(scrCutIn);
        if (scrCutIn != null) {
            scrCutIn.rSetParentRNode(this);
        }
    }
    public final void addScrCut(final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut[] scrCutIn) {
        for (int i = 0; i < scrCutIn.length; i++) {
            this.addScrCut(scrCutIn[i]);
        }
        for (int i = 0; i < scrCutIn.length; i++) {
            scrCutIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeScrCut() {
        return (scrCut_.size());
    }
    public final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut getScrCut(final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut) scrCut_.get(index));
    }
    public final void setScrCut(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut scrCutIn) {
        scrCut_.set(index, scrCutIn);
        if (scrCutIn != null) {
            scrCutIn.rSetParentRNode(this);
        }
    }
    public final void addScrCut(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut scrCutIn) {
        scrCut_.add(index, scrCutIn);
        if (scrCutIn != null) {
            scrCutIn.rSetParentRNode(this);
        }
    }
    public final void removeScrCut(final int index) {
        scrCut_.remove(index);
    }
    public final void removeScrCut(final jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut scrCutIn) {
        scrCut_.remove(scrCutIn);
    }
    public final void clearScrCut() {
        scrCut_.clear();
    }

    /**
     * Nested BinderySignature children of this same type, so parsing, copying and output recurse
     * through them. The tree must stay acyclic: adding a node beneath itself or beneath one of its
     * own children makes makeElement, the text writers and clone recurse without end.
     */
    private List binderySignature_ = new ArrayList();
    public final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[] getBinderySignature() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[binderySignature_
                        .size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[]) binderySignature_
                .toArray(tmp));
    }
    /**
     * Replaces the nested signatures. The array must be non-null with non-null elements, and each
     * element's parent becomes this node.
     */
    public final void setBinderySignature(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[] binderySignatureIn) {
        binderySignature_.clear();
        for (int i = 0; i < binderySignatureIn.length; i++) {
            this.addBinderySignature(binderySignatureIn[i]);
        }
        for (int i = 0; i < binderySignatureIn.length; i++) {
            binderySignatureIn[i].rSetParentRNode(this);
        }
    }
    public final void setBinderySignature(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature binderySignatureIn) {
        binderySignature_.clear();
        this.addBinderySignature(binderySignatureIn);
        if (binderySignatureIn != null) {
            binderySignatureIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignature(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature binderySignatureIn) {
        binderySignature_.add(binderySignatureIn);
        if (binderySignatureIn != null) {
            binderySignatureIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignature(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature[] binderySignatureIn) {
        for (int i = 0; i < binderySignatureIn.length; i++) {
            this.addBinderySignature(binderySignatureIn[i]);
        }
        for (int i = 0; i < binderySignatureIn.length; i++) {
            binderySignatureIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeBinderySignature() {
        return (binderySignature_.size());
    }
    public final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature getBinderySignature(
            final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature) binderySignature_
                .get(index));
    }
    public final void setBinderySignature(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature binderySignatureIn) {
        binderySignature_.set(index, binderySignatureIn);
        if (binderySignatureIn != null) {
            binderySignatureIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignature(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature binderySignatureIn) {
        binderySignature_.add(index, binderySignatureIn);
        if (binderySignatureIn != null) {
            binderySignatureIn.rSetParentRNode(this);
        }
    }
    public final void removeBinderySignature(final int index) {
        binderySignature_.remove(index);
    }
    public final void removeBinderySignature(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature binderySignatureIn) {
        binderySignature_.remove(binderySignatureIn);
    }
    public final void clearBinderySignature() {
        binderySignature_.clear();
    }

    /**
     * BinderySignatureSub children, written after the nested BinderySignature children and before
     * the ScrNumberUpRatio children.
     */
    private List binderySignatureSub_ = new ArrayList();
    public final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[] getBinderySignatureSub() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[binderySignatureSub_
                        .size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[]) binderySignatureSub_
                .toArray(tmp));
    }
    /**
     * Replaces the sub-signatures. The array must be non-null with non-null elements, as in the
     * other array setters.
     */
    public final void setBinderySignatureSub(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[] binderySignatureSubIn) {
        binderySignatureSub_.clear();
        for (int i = 0; i < binderySignatureSubIn.length; i++) {
            this.addBinderySignatureSub(binderySignatureSubIn[i]);
        }
        for (int i = 0; i < binderySignatureSubIn.length; i++) {
            binderySignatureSubIn[i].rSetParentRNode(this);
        }
    }
    public final void setBinderySignatureSub(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub binderySignatureSubIn) {
        binderySignatureSub_.clear();
        this.addBinderySignatureSub(binderySignatureSubIn);
        if (binderySignatureSubIn != null) {
            binderySignatureSubIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignatureSub(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub binderySignatureSubIn) {
        binderySignatureSub_.add(binderySignatureSubIn);
        if (binderySignatureSubIn != null) {
            binderySignatureSubIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignatureSub(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub[] binderySignatureSubIn) {
        for (int i = 0; i < binderySignatureSubIn.length; i++) {
            this.addBinderySignatureSub(binderySignatureSubIn[i]);
        }
        for (int i = 0; i < binderySignatureSubIn.length; i++) {
            binderySignatureSubIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeBinderySignatureSub() {
        return (binderySignatureSub_.size());
    }
    public final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub getBinderySignatureSub(
            final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub) binderySignatureSub_
                .get(index));
    }
    public final void setBinderySignatureSub(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub binderySignatureSubIn) {
        binderySignatureSub_.set(index, binderySignatureSubIn);
        if (binderySignatureSubIn != null) {
            binderySignatureSubIn.rSetParentRNode(this);
        }
    }
    public final void addBinderySignatureSub(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub binderySignatureSubIn) {
        binderySignatureSub_.add(index, binderySignatureSubIn);
        if (binderySignatureSubIn != null) {
            binderySignatureSubIn.rSetParentRNode(this);
        }
    }
    public final void removeBinderySignatureSub(final int index) {
        binderySignatureSub_.remove(index);
    }
    public final void removeBinderySignatureSub(
            final jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub binderySignatureSubIn) {
        binderySignatureSub_.remove(binderySignatureSubIn);
    }
    public final void clearBinderySignatureSub() {
        binderySignatureSub_.clear();
    }

    /**
     * ScrNumberUpRatio children, the last group written inside the element by makeElement and by
     * each text writer.
     */
    private List scrNumberUpRatio_ = new ArrayList();
    public final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[] getScrNumberUpRatio() {
        final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[] tmp =
                new jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[scrNumberUpRatio_
                        .size()];
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[]) scrNumberUpRatio_
                .toArray(tmp));
    }
    /**
     * Replaces the ratio list. The array must be non-null with non-null elements, and each element
     * is parented to this node.
     */
    public final void setScrNumberUpRatio(
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[] scrNumberUpRatioIn) {
        scrNumberUpRatio_.clear();
        for (int i = 0; i < scrNumberUpRatioIn.length; i++) {
            this.addScrNumberUpRatio(scrNumberUpRatioIn[i]);
        }
        for (int i = 0; i < scrNumberUpRatioIn.length; i++) {
            scrNumberUpRatioIn[i].rSetParentRNode(this);
        }
    }
    public final void setScrNumberUpRatio(
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio scrNumberUpRatioIn) {
        scrNumberUpRatio_.clear();
        this.addScrNumberUpRatio(scrNumberUpRatioIn);
        if (scrNumberUpRatioIn != null) {
            scrNumberUpRatioIn.rSetParentRNode(this);
        }
    }
    public final void addScrNumberUpRatio(
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio scrNumberUpRatioIn) {
        scrNumberUpRatio_.add(scrNumberUpRatioIn);
        if (scrNumberUpRatioIn != null) {
            scrNumberUpRatioIn.rSetParentRNode(this);
        }
    }
    public final void addScrNumberUpRatio(
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio[] scrNumberUpRatioIn) {
        for (int i = 0; i < scrNumberUpRatioIn.length; i++) {
            this.addScrNumberUpRatio(scrNumberUpRatioIn[i]);
        }
        for (int i = 0; i < scrNumberUpRatioIn.length; i++) {
            scrNumberUpRatioIn[i].rSetParentRNode(this);
        }
    }
    public final int sizeScrNumberUpRatio() {
        return (scrNumberUpRatio_.size());
    }
    public final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio getScrNumberUpRatio(
            final int index) {
        return ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio) scrNumberUpRatio_
                .get(index));
    }
    public final void setScrNumberUpRatio(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio scrNumberUpRatioIn) {
        scrNumberUpRatio_.set(index, scrNumberUpRatioIn);
        if (scrNumberUpRatioIn != null) {
            scrNumberUpRatioIn.rSetParentRNode(this);
        }
    }
    public final void addScrNumberUpRatio(final int index,
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio scrNumberUpRatioIn) {
        scrNumberUpRatio_.add(index, scrNumberUpRatioIn);
        if (scrNumberUpRatioIn != null) {
            scrNumberUpRatioIn.rSetParentRNode(this);
        }
    }
    public final void removeScrNumberUpRatio(final int index) {
        scrNumberUpRatio_.remove(index);
    }
    public final void removeScrNumberUpRatio(
            final jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio scrNumberUpRatioIn) {
        scrNumberUpRatio_.remove(scrNumberUpRatioIn);
    }
    public final void clearScrNumberUpRatio() {
        scrNumberUpRatio_.clear();
    }

    /**
     * Leaves every field at its initializer. The attributes are null except ID_ and attClass_, the
     * child lists are empty, and rNSContext_ is a fresh context.
     */
    public BinderySignature() {
        super();
    }
    /**
     * Deep copy of r through setup(BinderySignature). Absent attributes of r stay absent here.
     */
    public BinderySignature(final BinderySignature r) {
        super();
        this.setup(r);
    }
    /**
     * Reads the element at the top of rstack and pops it through setup(RStack), so the caller's
     * stack moves past this element.
     */
    public BinderySignature(final RStack rstack) {
        super();
        this.setup(rstack);
    }
    /**
     * Parses from the document's root element. That element must be the BinderySignature element,
     * since init reads attributes and children from it without checking its name.
     */
    public BinderySignature(final Document document_) {
        super();
        this.setup(document_);
    }
    /**
     * Reads the given element without checking that it matches. Call isMatch first when the
     * element's name or namespace may differ.
     */
    public BinderySignature(final Element element) {
        super();
        this.setup(element);
    }
    /**
     * The six constructors from here on parse a source into a DOM document first, and they throw
     * the I/O, SAX and parser-configuration exceptions unchanged. A File goes through its URL,
     * then through the same URL path as the URL constructor.
     */
    public BinderySignature(final File file) throws IOException, SAXException,
            ParserConfigurationException {
        super();
        this.setup(file);
    }
    /**
     * The string is passed to UJAXP.getDocument as a URI, not as XML text. Use the Reader
     * constructor to parse markup held in memory.
     */
    public BinderySignature(final String uri) throws IOException, SAXException,
            ParserConfigurationException {
        super();
        this.setup(uri);
    }
    public BinderySignature(final java.net.URL url) throws IOException, SAXException,
            ParserConfigurationException {
        super();
        this.setup(url);
    }
    public BinderySignature(final java.io.InputStream in) throws IOException,
            SAXException, ParserConfigurationException {
        super();
        this.setup(in);
    }
    public BinderySignature(final org.xml.sax.InputSource is) throws IOException,
            SAXException, ParserConfigurationException {
        super();
        this.setup(is);
    }
    public BinderySignature(final java.io.Reader in) throws IOException, SAXException,
            ParserConfigurationException {
        super();
        this.setup(in);
    }

    /**
     * Copies every attribute as stored, so no getter default materializes: an attribute r leaves
     * out stays absent here. r must not be this node: each list below is cleared before r's
     * size is read, so copying from itself drops every child.
     */
    public void setup(final BinderySignature r) {
        // Holds each child list's size before the copy loop. The loop reads r's size after this
        // node's list is cleared.
        int size;
        this.setNumberUp(r.getNumberUp());
        this.setScrNumberUp(r.getScrNumberUp());
        this.setFoldCatalog(r.getFoldCatalog());
        this.setFoldCatalogDefineType(r.getFoldCatalogDefineType());
        this.setFoldCatalogType(r.getFoldCatalogType());
        this.setFoldLay(r.getFoldLay());
        this.setStatus(r.status_);
        // ID and Class are copied through getters that have no default. A null ID or Class in r
        // therefore copies as null, replacing this node's initial values.
        this.setID(r.getID());
        this.setAttClass(r.getAttClass());
        this.setBinderySignatureType(r.binderySignatureType_);
        // The boxed getters here and at OutsideGutter and StaggerContinuous select the Integer and
        // Boolean setters. Absent values stay null instead of becoming 2 or false.
        this.setNumberOfPages(r.getNumberOfPagesAsInteger());
        this.setBindingedge(r.bindingedge_);
        this.setJogEdge(r.jogEdge_);
        this.setBindingOrientation(r.bindingOrientation_);
        this.setDefaultBindingEdge(r.getDefaultBindingEdge());
        this.setIsComeAndGo(r.isComeAndGo_);
        this.setComeAndGoTwoFolds(r.getComeAndGoTwoFolds());
        this.setComeAndGoIdenticalPageNumber(r.getComeAndGoIdenticalPageNumber());
        this.setPartIDKeys(r.getPartIDKeys());
        this.setAlignmentReferenceWeb(r.getAlignmentReferenceWeb());
        this.setOutsideGutter(r.getOutsideGutterAsBoolean());
        this.setStaggerColums(r.getStaggerColums());
        this.setStaggerRows(r.getStaggerRows());
        this.setStaggerContinuous(r.getStaggerContinuousAsBoolean());
        this.setPageDirection(r.getPageDirection());
        this.setDividedLine(r.getDividedLine());
        // When r has no DieLayout this branch is skipped. A DieLayout this node already held is
        // then kept rather than cleared; on a node fresh from the copy constructor it simply stays
        // null.
        if (r.getDieLayout() != null) {
            this.setDieLayout((DieLayout) (r.getDieLayout().clone()));
        }

        // Each child is cloned, so the copy shares no child objects with r. addSignatureCell
        // points each clone's parent at this node, while r's children keep r as their parent.
        signatureCell_.clear();
        size = r.sizeSignatureCell();
        for (int i = 0; i < size; i++) {
            this.addSignatureCell((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell) (r
                    .getSignatureCell(i).clone()));
        }
        fold_.clear();
        size = r.sizeFold();
        for (int i = 0; i < size; i++) {
            this.addFold((jp.co.pelvalix.equios.eqimp.data.rlx.Fold) (r.getFold(i).clone()));
        }
        scrCut_.clear();
        size = r.sizeScrCut();
        for (int i = 0; i < size; i++) {
            this.addScrCut((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut) (r.getScrCut(i)
                    .clone()));
        }
        // Nested signatures are cloned through this same class's clone, so the whole subtree below
        // r is copied, level by level.
        binderySignature_.clear();
        size = r.sizeBinderySignature();
        for (int i = 0; i < size; i++) {
            this.addBinderySignature((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature) (r
                    .getBinderySignature(i).clone()));
        }
        binderySignatureSub_.clear();
        size = r.sizeBinderySignatureSub();
        for (int i = 0; i < size; i++) {
            this.addBinderySignatureSub((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub) (r
                    .getBinderySignatureSub(i).clone()));
        }
        scrNumberUpRatio_.clear();
        size = r.sizeScrNumberUpRatio();
        for (int i = 0; i < size; i++) {
            this.addScrNumberUpRatio((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio) (r
                    .getScrNumberUpRatio(i).clone()));
        }
    }
    /**
     * Continues with the root element, so the document's other top-level content, such as comments
     * or processing instructions, is ignored.
     */
    public void setup(final Document document_) {
        this.setup(document_.getDocumentElement());
    }
    public void setup(final Element element) {
        this.init(element);
    }
    /**
     * Pops the element, so after this call the stack points past this element. isMatch(RStack), by
     * contrast, only peeks.
     */
    public void setup(final RStack rstack_) {
        this.init(rstack_.popElement());
    }
    /**
     * init always works on a new RStack over element, independent of any stack the caller holds.
     * That way consuming children here never disturbs the caller's position.
     */
    private void init(final Element element) {
        RStack rstack = new RStack(element);
        // Records the namespace declarations found on element into rNSContext_ before any
        // attribute is read. makeTextElement later writes these mappings back through
        // makeNSMappings.
        rNSContext_.declareNamespace(element);
        // Fields are assigned directly, bypassing the setters. Each value the helper returns
        // replaces whatever the field held before, including the ID_ and attClass_ initializers.
        // Unqualified names go through URelaxer, and qualified ones through URelaxer2 with the
        // second namespace URI.
        numberUp_ = URelaxer.getAttributePropertyAsString(element, "NumberUp");
        scrNumberUp_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "scrNumberUp");
        foldCatalog_ = URelaxer.getAttributePropertyAsString(element, "FoldCatalog");
        foldCatalogDefineType_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogDefineType");
        foldCatalogType_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogType");
        foldLay_ = URelaxer.getAttributePropertyAsString(element, "FoldLay");
        status_ = URelaxer.getAttributePropertyAsString(element, "Status");
        ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
        attClass_ = URelaxer.getAttributePropertyAsString(element, "Class");
        binderySignatureType_ = URelaxer.getAttributePropertyAsString(element,
                "BinderySignatureType");
        // NumberOfPages is read as an Integer object, which keeps numberOfPages_ nullable. It is
        // qualified, unlike the unqualified string attributes around it.
        numberOfPages_ = URelaxer2.getAttributePropertyAsIntObject(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages");
        bindingedge_ = URelaxer.getAttributePropertyAsString(element, "Bindingedge");
        jogEdge_ = URelaxer.getAttributePropertyAsString(element, "JogEdge");
        bindingOrientation_ = URelaxer.getAttributePropertyAsString(element,
                "BindingOrientation");
        defaultBindingEdge_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DefaultBindingEdge");
        isComeAndGo_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsComeAndGo");
        comeAndGoTwoFolds_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ComeAndGoTwoFolds");
        comeAndGoIdenticalPageNumber_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ComeAndGoIdenticalPageNumber");
        partIDKeys_ = URelaxer.getAttributePropertyAsString(element, "PartIDKeys");
        alignmentReferenceWeb_ = URelaxer.getAttributePropertyAsString(element,
                "AlignmentReferenceWeb");
        // OutsideGutter and StaggerContinuous are read as Boolean objects, so a missing flag can
        // stay distinct from false.
        outsideGutter_ = URelaxer.getAttributePropertyAsBooleanObject(element,
                "OutsideGutter");
        staggerColums_ = URelaxer.getAttributePropertyAsString(element, "StaggerColums");
        staggerRows_ = URelaxer.getAttributePropertyAsString(element, "StaggerRows");
        staggerContinuous_ = URelaxer.getAttributePropertyAsBooleanObject(element,
                "StaggerContinuous");
        pageDirection_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageDirection");
        dividedLine_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DividedLine");

        // The slots must stay in step with those in isMatch(Element). "?" lets DieLayout appear at
        // most once, and "*" lets each of the other six types appear any number of times,
        // interleaved in any order.
        RInterleave interleave = new RInterleave(rstack);
        interleave.addElementSlot(DieLayout.class, "?");
        interleave.addElementSlot(SignatureCell.class, "*");
        interleave.addElementSlot(Fold.class, "*");
        interleave.addElementSlot(ScrCut.class, "*");
        interleave.addElementSlot(BinderySignature.class, "*");
        interleave.addElementSlot(BinderySignatureSub.class, "*");
        interleave.addElementSlot(ScrNumberUpRatio.class, "*");
        // Children are assigned only when the interleave matches. The array setters replace each
        // list entirely, so parsing into a used object drops its earlier children. When the match
        // fails, the attributes have already been overwritten but the child lists keep their
        // previous contents.
        if (interleave.isMatch()) {
            this.setDieLayout((DieLayout) (interleave.getProperty(DieLayout.class)));
            this.setSignatureCell((SignatureCell[]) (interleave
                    .getPropertyList(SignatureCell.class)));
            this.setFold((Fold[]) (interleave.getPropertyList(Fold.class)));
            this.setScrCut((ScrCut[]) (interleave.getPropertyList(ScrCut.class)));
            this.setBinderySignature((BinderySignature[]) (interleave
                    .getPropertyList(BinderySignature.class)));
            this.setBinderySignatureSub((BinderySignatureSub[]) (interleave
                    .getPropertyList(BinderySignatureSub.class)));
            this.setScrNumberUpRatio((ScrNumberUpRatio[]) (interleave
                    .getPropertyList(ScrNumberUpRatio.class)));
        }
    }
    /**
     * Deep copy through the copy constructor, so absent attributes stay absent in the clone.
     */
    public Object clone() {
        return (new BinderySignature(this));
    }

    /**
     * parent_ may be the Document itself or any node in it. Only a Document parent is used
     * directly as the factory; any other node supplies its owner document.
     */
    public void makeElement(Node parent_) {
        Document document_;
        if (parent_ instanceof Document) {
            document_ = (Document) parent_;
        } else {
            document_ = parent_.getOwnerDocument();
        }
        // The element is created in the element namespace, whatever prefix rNSContext_ holds.
        // setupNamespace runs next, before the qualified attributes that call URelaxer2 with the
        // same context.
        Element element = document_.createElementNS(
                "http://www.CIP4.org/JDFSchema_1_1", "BinderySignature");

        rNSContext_.setupNamespace(element);

        // Each attribute is tested on its raw field, so getter defaults never appear in the DOM.
        // For example, a node with status_ null gets no Status attribute, even though getStatus()
        // returns "Available".
        if (numberUp_ != null) {
            URelaxer.setAttributePropertyByString(element, "NumberUp", numberUp_);
        }
        if (scrNumberUp_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "scrNumberUp",
                    scrNumberUp_, rNSContext_);
        }
        if (foldCatalog_ != null) {
            URelaxer.setAttributePropertyByString(element, "FoldCatalog", foldCatalog_);
        }
        if (foldCatalogDefineType_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogDefineType",
                    foldCatalogDefineType_, rNSContext_);
        }
        if (foldCatalogType_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogType",
                    foldCatalogType_, rNSContext_);
        }
        if (foldLay_ != null) {
            URelaxer.setAttributePropertyByString(element, "FoldLay", foldLay_);
        }
        if (status_ != null) {
            URelaxer.setAttributePropertyByString(element, "Status", status_);
        }
        if (ID_ != null) {
            URelaxer.setAttributePropertyByString(element, "ID", ID_);
        }
        if (attClass_ != null) {
            URelaxer.setAttributePropertyByString(element, "Class", attClass_);
        }
        if (binderySignatureType_ != null) {
            URelaxer.setAttributePropertyByString(element, "BinderySignatureType",
                    binderySignatureType_);
        }
        // NumberOfPages is written through the integer helper rather than as a string, and
        // qualified with the second namespace like the other URelaxer2 attributes.
        if (numberOfPages_ != null) {
            URelaxer2.setAttributePropertyByInt(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages",
                    numberOfPages_, rNSContext_);
        }
        if (bindingedge_ != null) {
            URelaxer.setAttributePropertyByString(element, "Bindingedge", bindingedge_);
        }
        if (jogEdge_ != null) {
            URelaxer.setAttributePropertyByString(element, "JogEdge", jogEdge_);
        }
        if (bindingOrientation_ != null) {
            URelaxer.setAttributePropertyByString(element, "BindingOrientation",
                    bindingOrientation_);
        }
        if (defaultBindingEdge_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DefaultBindingEdge",
                    defaultBindingEdge_, rNSContext_);
        }
        if (isComeAndGo_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsComeAndGo",
                    isComeAndGo_, rNSContext_);
        }
        if (comeAndGoTwoFolds_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ComeAndGoTwoFolds",
                    comeAndGoTwoFolds_, rNSContext_);
        }
        if (comeAndGoIdenticalPageNumber_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoIdenticalPageNumber", comeAndGoIdenticalPageNumber_,
                    rNSContext_);
        }
        if (partIDKeys_ != null) {
            URelaxer.setAttributePropertyByString(element, "PartIDKeys", partIDKeys_);
        }
        if (alignmentReferenceWeb_ != null) {
            URelaxer.setAttributePropertyByString(element, "AlignmentReferenceWeb",
                    alignmentReferenceWeb_);
        }
        if (outsideGutter_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "OutsideGutter",
                    outsideGutter_);
        }
        if (staggerColums_ != null) {
            URelaxer.setAttributePropertyByString(element, "StaggerColums",
                    staggerColums_);
        }
        if (staggerRows_ != null) {
            URelaxer.setAttributePropertyByString(element, "StaggerRows", staggerRows_);
        }
        if (staggerContinuous_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "StaggerContinuous",
                    staggerContinuous_);
        }
        if (pageDirection_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageDirection",
                    pageDirection_, rNSContext_);
        }
        if (dividedLine_ != null) {
            URelaxer2.setAttributePropertyByString(element,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DividedLine",
                    dividedLine_, rNSContext_);
        }

        // Children are written grouped by type in this fixed order, not in their parsed order. For
        // example, XML holding Fold, SignatureCell, Fold comes back as SignatureCell, Fold, Fold.
        if (dieLayout_ != null) {
            dieLayout_.makeElement(element);
        }
        for (int i = 0, size = signatureCell_.size(); i < size; i++) {
            ((SignatureCell) signatureCell_.get(i)).makeElement(element);
        }
        for (int i = 0, size = fold_.size(); i < size; i++) {
            ((Fold) fold_.get(i)).makeElement(element);
        }
        for (int i = 0, size = scrCut_.size(); i < size; i++) {
            ((ScrCut) scrCut_.get(i)).makeElement(element);
        }
        for (int i = 0, size = binderySignature_.size(); i < size; i++) {
            ((BinderySignature) binderySignature_.get(i)).makeElement(element);
        }
        for (int i = 0, size = binderySignatureSub_.size(); i < size; i++) {
            ((BinderySignatureSub) binderySignatureSub_.get(i)).makeElement(element);
        }
        for (int i = 0, size = scrNumberUpRatio_.size(); i < size; i++) {
            ((ScrNumberUpRatio) scrNumberUpRatio_.get(i)).makeElement(element);
        }

        // The element is attached only after all attributes and children are built. If a child's
        // makeElement throws, nothing is appended to parent_.
        parent_.appendChild(element);
    }

    public void setup(final File file_) throws IOException, SAXException,
        ParserConfigurationException {
        // Turns the file into a URL and continues through the URL path, so file and URL input
        // parse the same way.
        this.setup(file_.toURL());
    }

    public void setup(final String uri_) throws IOException, SAXException,
        ParserConfigurationException {
        // The string is treated as a URI for UJAXP.getDocument. The resulting document then goes
        // through setup(Document) to its root element.
        this.setup(UJAXP.getDocument(uri_, 2));
    }

    public void setup(final java.net.URL url_) throws IOException, SAXException,
        ParserConfigurationException {
        this.setup(UJAXP.getDocument(url_, 2));
    }

    public void setup(final java.io.InputStream in_) throws IOException,
        SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(in_, 2));
    }

    public void setup(final org.xml.sax.InputSource is_) throws IOException,
        SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(is_, 2));
    }

    public void setup(final java.io.Reader in_) throws IOException, SAXException,
        ParserConfigurationException {
        this.setup(UJAXP.getDocument(in_, 2));
    }

    /**
     * Builds a new document whose root is this element, with all children below it. Each call
     * produces an independent document.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document_ = UJAXP.makeDocument();
        makeElement(document_);
        return (document_);
    }

    /**
     * Namespace context for parsing and output. init fills it from the parsed element, makeElement
     * applies it to the new element, and the text writers take prefixes and mappings from it.
     */
    private jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext rNSContext_;

    public final jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext rGetRNSContext() {
        return (rNSContext_);
    }
    /**
     * Replaces the context used by every later makeElement and text-writer call.
     * setup(BinderySignature) never touches it, so a copy keeps its own context rather than r's.
     */
    public final void rSetRNSContext(
            final jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext context_) {
        rNSContext_ = context_;
    }
    {
        // Instance initializers run before any constructor body, so rNSContext_ already exists
        // when the constructors call setup and init calls declareNamespace. Each node, copies
        // included, gets its own context bound to itself and the element namespace.
        rNSContext_ = new jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext(this,
                "http://www.CIP4.org/JDFSchema_1_1");
    }

    /**
     * Writes the same element as makeElement, but as text. It writes the start tag with namespace
     * mappings and the non-null attributes, then the children in fixed type order, then an
     * explicit end tag. An element without children still gets a separate end tag, never the
     * empty-element form.
     */
    public void makeTextElement(StringBuffer stringBuffer) {
        String prefix_;
        // The element's prefix is looked up once and reused for the end tag, so start and end tags
        // always carry the same name.
        prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        stringBuffer.append("<");

        URelaxer.makeQName(prefix_, "BinderySignature", stringBuffer);
        rNSContext_.makeNSMappings(stringBuffer);
        if (numberUp_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "NumberUp", stringBuffer);

            // String values go through escapeAttrQuot before being placed between double quotes,
            // so a quote inside a value cannot end the attribute early.
            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getNumberUp())));
            stringBuffer.append("\"");
        }
        if (scrNumberUp_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrNumberUp", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrNumberUp())));
            stringBuffer.append("\"");
        }
        if (foldCatalog_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "FoldCatalog", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalog())));
            stringBuffer.append("\"");
        }
        if (foldCatalogDefineType_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogDefineType", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogDefineType())));
            stringBuffer.append("\"");
        }
        if (foldCatalogType_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogType", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogType())));
            stringBuffer.append("\"");
        }
        if (foldLay_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "FoldLay", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldLay())));
            stringBuffer.append("\"");
        }
        // The guard tests status_, so getStatus() here always returns the stored value and never
        // the "Available" fallback. The same holds for every defaulted getter used in this method.
        if (status_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "Status", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            stringBuffer.append("\"");
        }
        if (ID_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "ID", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            stringBuffer.append("\"");
        }
        if (attClass_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "Class", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
            stringBuffer.append("\"");
        }
        if (binderySignatureType_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "BinderySignatureType", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureType())));
            stringBuffer.append("\"");
        }
        // The int page count and the two boolean flags are written without escapeAttrQuot, since
        // their text forms are digits or true/false. For example, a stored 12 is written as
        // NumberOfPages="12" under the qualified name.
        if (numberOfPages_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "NumberOfPages", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.getString(getNumberOfPages()));
            stringBuffer.append("\"");
        }
        if (bindingedge_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "Bindingedge", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingedge())));
            stringBuffer.append("\"");
        }
        if (jogEdge_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "JogEdge", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJogEdge())));
            stringBuffer.append("\"");
        }
        if (bindingOrientation_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "BindingOrientation", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingOrientation())));
            stringBuffer.append("\"");
        }
        if (defaultBindingEdge_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DefaultBindingEdge", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDefaultBindingEdge())));
            stringBuffer.append("\"");
        }
        if (isComeAndGo_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "IsComeAndGo", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getIsComeAndGo())));
            stringBuffer.append("\"");
        }
        if (comeAndGoTwoFolds_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoTwoFolds", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoTwoFolds())));
            stringBuffer.append("\"");
        }
        if (comeAndGoIdenticalPageNumber_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoIdenticalPageNumber", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoIdenticalPageNumber())));
            stringBuffer.append("\"");
        }
        if (partIDKeys_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "PartIDKeys", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            stringBuffer.append("\"");
        }
        if (alignmentReferenceWeb_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "AlignmentReferenceWeb", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAlignmentReferenceWeb())));
            stringBuffer.append("\"");
        }
        if (outsideGutter_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "OutsideGutter", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.getString(getOutsideGutter()));
            stringBuffer.append("\"");
        }
        if (staggerColums_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "StaggerColums", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerColums())));
            stringBuffer.append("\"");
        }
        if (staggerRows_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "StaggerRows", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerRows())));
            stringBuffer.append("\"");
        }
        if (staggerContinuous_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("", "StaggerContinuous", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.getString(getStaggerContinuous()));
            stringBuffer.append("\"");
        }
        if (pageDirection_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "PageDirection", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageDirection())));
            stringBuffer.append("\"");
        }
        if (dividedLine_ != null) {
            stringBuffer.append(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DividedLine", stringBuffer);

            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDividedLine())));
            stringBuffer.append("\"");
        }
        // The start tag is closed only after every attribute has been written. Attributes added
        // here must go before this line.
        stringBuffer.append(">");

        // The child order matches makeElement and rGetRNodes. Changing it in one place without the
        // others makes text output and DOM output differ.
        if (dieLayout_ != null) {
            dieLayout_.makeTextElement(stringBuffer);
        }
        for (int i = 0, size = signatureCell_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell) signatureCell_.get(i))
                    .makeTextElement(stringBuffer);
        }
        for (int i = 0, size = fold_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.Fold) fold_.get(i))
                    .makeTextElement(stringBuffer);
        }
        for (int i = 0, size = scrCut_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut) scrCut_.get(i))
                    .makeTextElement(stringBuffer);
        }
        for (int i = 0, size = binderySignature_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature) binderySignature_
                    .get(i)).makeTextElement(stringBuffer);
        }
        for (int i = 0, size = binderySignatureSub_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub) binderySignatureSub_
                    .get(i)).makeTextElement(stringBuffer);
        }
        for (int i = 0, size = scrNumberUpRatio_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio) scrNumberUpRatio_
                    .get(i)).makeTextElement(stringBuffer);
        }

        // The end tag repeats the prefix looked up at the start, because makeQName is called again
        // with that same prefix_.
        stringBuffer.append("</");
        URelaxer.makeQName(prefix_, "BinderySignature", stringBuffer);
        stringBuffer.append(">");
    }
    /**
     * Produces the same text as the StringBuffer overload and must be changed with it. Any
     * IOException from the writer leaves this method at once, so the writer may hold a partial
     * element.
     */
    public void makeTextElement(Writer writer_) throws IOException {
        String prefix_;
        prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer_.write("<");

        URelaxer.makeQName(prefix_, "BinderySignature", writer_);
        rNSContext_.makeNSMappings(writer_);
        // Attributes follow the same non-null tests and order as the StringBuffer overload, so the
        // two outputs match character for character.
        if (numberUp_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "NumberUp", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getNumberUp())));
            writer_.write("\"");
        }
        if (scrNumberUp_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrNumberUp", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getScrNumberUp())));
            writer_.write("\"");
        }
        if (foldCatalog_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "FoldCatalog", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalog())));
            writer_.write("\"");
        }
        if (foldCatalogDefineType_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogDefineType", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogDefineType())));
            writer_.write("\"");
        }
        if (foldCatalogType_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogType", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogType())));
            writer_.write("\"");
        }
        if (foldLay_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "FoldLay", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldLay())));
            writer_.write("\"");
        }
        if (status_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "Status", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            writer_.write("\"");
        }
        if (ID_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "ID", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer_.write("\"");
        }
        if (attClass_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "Class", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
            writer_.write("\"");
        }
        if (binderySignatureType_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "BinderySignatureType", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureType())));
            writer_.write("\"");
        }
        // As in the StringBuffer overload, the guard uses the field while the value comes from
        // getNumberOfPages(), so only a stored count is written.
        if (numberOfPages_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "NumberOfPages", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.getString(getNumberOfPages()));
            writer_.write("\"");
        }
        if (bindingedge_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "Bindingedge", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingedge())));
            writer_.write("\"");
        }
        if (jogEdge_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "JogEdge", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJogEdge())));
            writer_.write("\"");
        }
        if (bindingOrientation_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "BindingOrientation", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingOrientation())));
            writer_.write("\"");
        }
        if (defaultBindingEdge_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DefaultBindingEdge", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDefaultBindingEdge())));
            writer_.write("\"");
        }
        if (isComeAndGo_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "IsComeAndGo", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getIsComeAndGo())));
            writer_.write("\"");
        }
        if (comeAndGoTwoFolds_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoTwoFolds", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoTwoFolds())));
            writer_.write("\"");
        }
        if (comeAndGoIdenticalPageNumber_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoIdenticalPageNumber", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoIdenticalPageNumber())));
            writer_.write("\"");
        }
        if (partIDKeys_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "PartIDKeys", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            writer_.write("\"");
        }
        if (alignmentReferenceWeb_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "AlignmentReferenceWeb", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAlignmentReferenceWeb())));
            writer_.write("\"");
        }
        if (outsideGutter_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "OutsideGutter", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.getString(getOutsideGutter()));
            writer_.write("\"");
        }
        if (staggerColums_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "StaggerColums", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerColums())));
            writer_.write("\"");
        }
        if (staggerRows_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "StaggerRows", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerRows())));
            writer_.write("\"");
        }
        if (staggerContinuous_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("", "StaggerContinuous", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.getString(getStaggerContinuous()));
            writer_.write("\"");
        }
        if (pageDirection_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "PageDirection", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageDirection())));
            writer_.write("\"");
        }
        if (dividedLine_ != null) {
            writer_.write(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DividedLine", writer_);

            writer_.write("=\"");
            writer_.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDividedLine())));
            writer_.write("\"");
        }
        // Children start only after the start tag is closed, and each child writes its own
        // complete element to the same writer.
        writer_.write(">");

        if (dieLayout_ != null) {
            dieLayout_.makeTextElement(writer_);
        }
        for (int i = 0, size = signatureCell_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell) signatureCell_.get(i))
                    .makeTextElement(writer_);
        }
        for (int i = 0, size = fold_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.Fold) fold_.get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = scrCut_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut) scrCut_.get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = binderySignature_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature) binderySignature_
                    .get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = binderySignatureSub_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub) binderySignatureSub_
                    .get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = scrNumberUpRatio_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio) scrNumberUpRatio_
                    .get(i)).makeTextElement(writer_);
        }

        // If a child throws, this end tag is never written, and the writer is left inside an
        // unclosed element.
        writer_.write("</");
        URelaxer.makeQName(prefix_, "BinderySignature", writer_);
        writer_.write(">");
    }
    /**
     * Same output as the other two overloads. PrintWriter's print methods do not throw
     * IOException; the caller learns of write failures through the writer's checkError.
     */
    public void makeTextElement(PrintWriter writer_) {
        String prefix_;
        prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer_.print("<");

        URelaxer.makeQName(prefix_, "BinderySignature", writer_);
        rNSContext_.makeNSMappings(writer_);
        // The attribute order and non-null tests mirror the other two overloads, so the three must
        // be changed together.
        if (numberUp_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "NumberUp", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getNumberUp())));
            writer_.print("\"");
        }
        if (scrNumberUp_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrNumberUp", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getScrNumberUp())));
            writer_.print("\"");
        }
        if (foldCatalog_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "FoldCatalog", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalog())));
            writer_.print("\"");
        }
        if (foldCatalogDefineType_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogDefineType", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogDefineType())));
            writer_.print("\"");
        }
        if (foldCatalogType_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "FoldCatalogType", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogType())));
            writer_.print("\"");
        }
        if (foldLay_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "FoldLay", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldLay())));
            writer_.print("\"");
        }
        if (status_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "Status", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            writer_.print("\"");
        }
        if (ID_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "ID", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer_.print("\"");
        }
        if (attClass_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "Class", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
            writer_.print("\"");
        }
        if (binderySignatureType_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "BinderySignatureType", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureType())));
            writer_.print("\"");
        }
        // The int value is printed without escaping, as in the other overloads, and only when
        // numberOfPages_ holds a value.
        if (numberOfPages_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "NumberOfPages", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.getString(getNumberOfPages()));
            writer_.print("\"");
        }
        if (bindingedge_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "Bindingedge", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingedge())));
            writer_.print("\"");
        }
        if (jogEdge_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "JogEdge", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJogEdge())));
            writer_.print("\"");
        }
        if (bindingOrientation_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "BindingOrientation", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBindingOrientation())));
            writer_.print("\"");
        }
        if (defaultBindingEdge_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DefaultBindingEdge", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDefaultBindingEdge())));
            writer_.print("\"");
        }
        if (isComeAndGo_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "IsComeAndGo", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getIsComeAndGo())));
            writer_.print("\"");
        }
        if (comeAndGoTwoFolds_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoTwoFolds", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoTwoFolds())));
            writer_.print("\"");
        }
        if (comeAndGoIdenticalPageNumber_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ComeAndGoIdenticalPageNumber", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getComeAndGoIdenticalPageNumber())));
            writer_.print("\"");
        }
        if (partIDKeys_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "PartIDKeys", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            writer_.print("\"");
        }
        if (alignmentReferenceWeb_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "AlignmentReferenceWeb", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAlignmentReferenceWeb())));
            writer_.print("\"");
        }
        if (outsideGutter_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "OutsideGutter", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.getString(getOutsideGutter()));
            writer_.print("\"");
        }
        if (staggerColums_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "StaggerColums", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerColums())));
            writer_.print("\"");
        }
        if (staggerRows_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "StaggerRows", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStaggerRows())));
            writer_.print("\"");
        }
        if (staggerContinuous_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("", "StaggerContinuous", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.getString(getStaggerContinuous()));
            writer_.print("\"");
        }
        if (pageDirection_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "PageDirection", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageDirection())));
            writer_.print("\"");
        }
        if (dividedLine_ != null) {
            writer_.print(" ");

            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "DividedLine", writer_);

            writer_.print("=\"");
            writer_.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDividedLine())));
            writer_.print("\"");
        }
        // Ends the start tag. Children follow in the fixed type order shared with makeElement.
        writer_.print(">");

        if (dieLayout_ != null) {
            dieLayout_.makeTextElement(writer_);
        }
        for (int i = 0, size = signatureCell_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.SignatureCell) signatureCell_.get(i))
                    .makeTextElement(writer_);
        }
        for (int i = 0, size = fold_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.Fold) fold_.get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = scrCut_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrCut) scrCut_.get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = binderySignature_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignature) binderySignature_
                    .get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = binderySignatureSub_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.BinderySignatureSub) binderySignatureSub_
                    .get(i)).makeTextElement(writer_);
        }
        for (int i = 0, size = scrNumberUpRatio_.size(); i < size; i++) {
            ((jp.co.pelvalix.equios.eqimp.data.rlx.ScrNumberUpRatio) scrNumberUpRatio_
                    .get(i)).makeTextElement(writer_);
        }

        // Closes with the prefix looked up at the start of this overload.
        writer_.print("</");
        URelaxer.makeQName(prefix_, "BinderySignature", writer_);
        writer_.print(">");
    }

    /**
     * All three overloads write nothing. This class writes its attributes only inside
     * makeTextElement.
     */
    public void makeTextAttribute(StringBuffer stringBuffer) {
    }
    public void makeTextAttribute(Writer writer_) throws IOException {
    }
    public void makeTextAttribute(PrintWriter writer_) {
    }

    /**
     * The AsString getters go through the defaulted getters, so they can report values that output
     * omits. For example, getStatusAsString() gives "Available" on an unset node whose XML has no
     * Status attribute.
     */
    public String getNumberUpAsString() {
        return (URelaxer.getString(getNumberUp()));
    }
    public String getScrNumberUpAsString() {
        return (URelaxer.getString(getScrNumberUp()));
    }
    public String getFoldCatalogAsString() {
        return (URelaxer.getString(getFoldCatalog()));
    }
    public String getFoldCatalogDefineTypeAsString() {
        return (URelaxer.getString(getFoldCatalogDefineType()));
    }
    public String getFoldCatalogTypeAsString() {
        return (URelaxer.getString(getFoldCatalogType()));
    }
    public String getFoldLayAsString() {
        return (URelaxer.getString(getFoldLay()));
    }
    public String getStatusAsString() {
        return (URelaxer.getString(getStatus()));
    }
    public String getIDAsString() {
        return (URelaxer.getString(getID()));
    }
    public String getAttClassAsString() {
        return (URelaxer.getString(getAttClass()));
    }
    public String getBinderySignatureTypeAsString() {
        return (URelaxer.getString(getBinderySignatureType()));
    }
    /**
     * Uses the int getter, so an absent count comes back as the text of 2, not as an empty or null
     * result.
     */
    public String getNumberOfPagesAsString() {
        return (URelaxer.getString(getNumberOfPages()));
    }
    public String getBindingedgeAsString() {
        return (URelaxer.getString(getBindingedge()));
    }
    public String getJogEdgeAsString() {
        return (URelaxer.getString(getJogEdge()));
    }
    public String getBindingOrientationAsString() {
        return (URelaxer.getString(getBindingOrientation()));
    }
    public String getDefaultBindingEdgeAsString() {
        return (URelaxer.getString(getDefaultBindingEdge()));
    }
    public String getIsComeAndGoAsString() {
        return (URelaxer.getString(getIsComeAndGo()));
    }
    public String getComeAndGoTwoFoldsAsString() {
        return (URelaxer.getString(getComeAndGoTwoFolds()));
    }
    public String getComeAndGoIdenticalPageNumberAsString() {
        return (URelaxer.getString(getComeAndGoIdenticalPageNumber()));
    }
    public String getPartIDKeysAsString() {
        return (URelaxer.getString(getPartIDKeys()));
    }
    public String getAlignmentReferenceWebAsString() {
        return (URelaxer.getString(getAlignmentReferenceWeb()));
    }
    /**
     * Uses the boolean getter, so an absent flag reads as the text form of false.
     */
    public String getOutsideGutterAsString() {
        return (URelaxer.getString(getOutsideGutter()));
    }
    public String getStaggerColumsAsString() {
        return (URelaxer.getString(getStaggerColums()));
    }
    public String getStaggerRowsAsString() {
        return (URelaxer.getString(getStaggerRows()));
    }
    public String getStaggerContinuousAsString() {
        return (URelaxer.getString(getStaggerContinuous()));
    }
    public String getPageDirectionAsString() {
        return (URelaxer.getString(getPageDirection()));
    }
    public String getDividedLineAsString() {
        return (URelaxer.getString(getDividedLine()));
    }

    /**
     * Stores the text as given, with no trimming or checks. Most ByString setters simply forward
     * to the plain setter.
     */
    public void setNumberUpByString(final String value) {
        this.setNumberUp(value);
    }
    public void setScrNumberUpByString(final String value) {
        this.setScrNumberUp(value);
    }
    public void setFoldCatalogByString(final String value) {
        this.setFoldCatalog(value);
    }
    public void setFoldCatalogDefineTypeByString(final String value) {
        this.setFoldCatalogDefineType(value);
    }
    public void setFoldCatalogTypeByString(final String value) {
        this.setFoldCatalogType(value);
    }
    public void setFoldLayByString(final String value) {
        this.setFoldLay(value);
    }
    public void setStatusByString(final String value) {
        this.setStatus(value);
    }
    public void setIDByString(final String value) {
        this.setID(value);
    }
    public void setAttClassByString(final String value) {
        this.setAttClass(value);
    }
    public void setBinderySignatureTypeByString(final String value) {
        this.setBinderySignatureType(value);
    }
    /**
     * Integer.parseInt throws NumberFormatException on null, on text with spaces such as " 12", or
     * on anything non-numeric. The field is then left unchanged. "12" stores 12, and the attribute
     * is then written.
     */
    public void setNumberOfPagesByString(final String value) {
        this.setNumberOfPages(Integer.parseInt(value));
    }
    public void setBindingedgeByString(final String value) {
        this.setBindingedge(value);
    }
    public void setJogEdgeByString(final String value) {
        this.setJogEdge(value);
    }
    public void setBindingOrientationByString(final String value) {
        this.setBindingOrientation(value);
    }
    public void setDefaultBindingEdgeByString(final String value) {
        this.setDefaultBindingEdge(value);
    }
    public void setIsComeAndGoByString(final String value) {
        this.setIsComeAndGo(value);
    }
    public void setComeAndGoTwoFoldsByString(final String value) {
        this.setComeAndGoTwoFolds(value);
    }
    public void setComeAndGoIdenticalPageNumberByString(final String value) {
        this.setComeAndGoIdenticalPageNumber(value);
    }
    public void setPartIDKeysByString(final String value) {
        this.setPartIDKeys(value);
    }
    public void setAlignmentReferenceWebByString(final String value) {
        this.setAlignmentReferenceWeb(value);
    }
    public void setOutsideGutterByString(final String value) {
        // new Boolean(value) is true only for "true" in any letter case. "TRUE" gives true, while
        // "yes", "1" or null give false. Either way a non-null Boolean is stored, so the attribute
        // is then written.
        this.setOutsideGutter((new Boolean(value)).booleanValue());
    }
    public void setStaggerColumsByString(final String value) {
        this.setStaggerColums(value);
    }
    public void setStaggerRowsByString(final String value) {
        this.setStaggerRows(value);
    }
    public void setStaggerContinuousByString(final String value) {
        // Same rule as OutsideGutter: only "true", ignoring case, stores true. Any other text,
        // null included, stores a present false.
        this.setStaggerContinuous((new Boolean(value)).booleanValue());
    }
    public void setPageDirectionByString(final String value) {
        this.setPageDirection(value);
    }
    public void setDividedLineByString(final String value) {
        this.setDividedLine(value);
    }

    /**
     * Holds only this element's text, with no XML declaration, built by the StringBuffer overload.
     */
    public String makeTextDocument() {
        StringBuffer stringBuffer = new StringBuffer();
        this.makeTextElement(stringBuffer);
        return (new String(stringBuffer));
    }

    /**
     * Falls back to Object's default text if building the markup throws any exception, so printing
     * a node never fails because of its contents.
     */
    public String toString() {
        try {
            return (this.makeTextDocument());
        } catch (Exception e) {
            return (super.toString());
        }
    }

    /**
     * Set by the container's setters and adders, or left null for a node never added anywhere.
     * Removing a child from a list does not clear this reference.
     */
    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return (parentRNode_);
    }
    public final void rSetParentRNode(final IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    /**
     * Returns a new array in the same type order used for output, with DieLayout first when
     * present. Null entries stored in the lists are carried over as null elements.
     */
    public IRNode[] rGetRNodes() {
        List children = new ArrayList();
        if (dieLayout_ != null) {
            children.add(dieLayout_);
        }
        children.addAll(signatureCell_);
        children.addAll(fold_);
        children.addAll(scrCut_);
        children.addAll(binderySignature_);
        children.addAll(binderySignatureSub_);
        children.addAll(scrNumberUpRatio_);
        return ((IRNode[]) children.toArray(new IRNode[children.size()]));
    }

    /**
     * Checks structure only: element name and namespace, the ID and Class attributes, and that the
     * child slots take all content. The other attribute values are not validated here.
     */
    public static boolean isMatch(final Element element_) {
        if (!URelaxer2.isTargetElement(element_,
                "http://www.CIP4.org/JDFSchema_1_1", "BinderySignature")) {
            return (false);
        }

        // A private stack over element_, so the checks below consume nothing from any stack the
        // caller holds.
        final RStack rstack_ = new RStack(element_);
        // Fails as soon as hasAttributeHungry returns false for ID, and then for Class. No other
        // attribute is tested.
        if (!URelaxer.hasAttributeHungry(rstack_, "ID")) {
            return (false);
        }
        if (!URelaxer.hasAttributeHungry(rstack_, "Class")) {
            return (false);
        }

        // The same slots as in init. If the two sets differ, an element could pass isMatch and
        // still lose children during parsing.
        final RInterleave interleave = new RInterleave(rstack_);
        interleave.addElementSlot(DieLayout.class, "?");
        interleave.addElementSlot(SignatureCell.class, "*");
        interleave.addElementSlot(Fold.class, "*");
        interleave.addElementSlot(ScrCut.class, "*");
        interleave.addElementSlot(BinderySignature.class, "*");
        interleave.addElementSlot(BinderySignatureSub.class, "*");
        interleave.addElementSlot(ScrNumberUpRatio.class, "*");
        // consumes the child elements from the stack; the result itself is not used
        interleave.isMatch();

        // Content the slots did not take leaves the stack non-empty, and the element then does not
        // match.
        if (!rstack_.isEmptyElement()) {
            return (false);
        }
        return (true);
    }
    /**
     * Only peeks. The stack is left as it was whether or not the element matches, and an empty
     * stack gives false.
     */
    public static boolean isMatch(final RStack rstack_) {
        final Element element_ = rstack_.peekElement();
        if (element_ == null) {
            return (false);
        }
        return (isMatch(element_));
    }
    /**
     * Pops the element only on a match, so the caller's stack moves forward exactly when this type
     * accepts the element. An empty stack gives false.
     */
    public static boolean isMatchHungry(final RStack rstack_) {
        final Element element_ = rstack_.peekElement();
        if (element_ == null) {
            return (false);
        }
        if (isMatch(element_)) {
            rstack_.popElement();
            return (true);
        }
        return (false);
    }

}
