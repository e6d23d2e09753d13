/*
 * Holds one group of a Signal's children: a run of ResourceQuParams followed by a run of
 * ResourceInfo, kept in two separate lists. It has no element of its own. It reads from the RStack
 * over its parent's children, sharing that stack's position with Signal, and writes its children
 * straight into the parent's DOM element or text. Matching and reading are split: isMatch tests a
 * copy of the stack, and only the constructor taking an RStack advances the real one.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sequence of ResourceQuParams and ResourceInfo elements inside a Signal.
 */
public class SignalSequence
	implements Serializable, Cloneable
{
	// ================================================================
	// Object variable declaration
	// ================================================================
	private List resourceQuParams_;
	/**
	 * Kept apart from resourceQuParams_, so the relative order of the two kinds is not stored.
	 * Output always puts every ResourceQuParams before every ResourceInfo, whatever order they
	 * were added in.
	 */
	private List resourceInfo_;
	// ================================================================
	// Constructor
	// ================================================================
	public SignalSequence()
	{
		resourceQuParams_ = new ArrayList();
		resourceInfo_ = new ArrayList();
	}
	public SignalSequence(SignalSequence src)
	{
		resourceQuParams_ = new ArrayList();
		resourceInfo_ = new ArrayList();
		// Deep copy: every ResourceQuParams and ResourceInfo is cloned.
		setup(src);
	}
	public SignalSequence(RStack stack)
	{
		resourceQuParams_ = new ArrayList();
		resourceInfo_ = new ArrayList();
		// Reads from the shared stack and leaves it positioned after the last ResourceInfo taken,
		// so Signal's loop can test for the next sequence.
		setup(stack);
	}
	// ================================================================
	// clone, setup
	// ================================================================
	public void setup(SignalSequence src)
	{
		// Clearing each list first makes setup replace the content instead of appending to it.
		resourceQuParams_.clear();
		for(int i = 0, size = src.resourceQuParams_.size(); i < size; i++){
			addResourceQuParams((ResourceQuParams)src.getResourceQuParams(i).clone());
		}
		resourceInfo_.clear();
		for(int i = 0, size = src.resourceInfo_.size(); i < size; i++){
			addResourceInfo((ResourceInfo)src.getResourceInfo(i).clone());
		}
	}
	// ================================================================
	// RStack -> Object
	// ================================================================
	public void setup(RStack stack)
	{
		stack.getContextElement();
		resourceQuParams_.clear();
		// Takes ResourceQuParams for as long as they match, then switches to ResourceInfo. Either
		// run may be empty here, although isMatchHungry requires at least one of each.
		while (ResourceQuParams.isMatch(stack)){
			addResourceQuParams(new ResourceQuParams(stack));
		}
		resourceInfo_.clear();
		// This loop stops at the first child that is not a ResourceInfo. For children QP, Info,
		// Info, QP, this sequence takes QP, Info, Info and leaves the second QP for the next
		// sequence.
		while (ResourceInfo.isMatch(stack)){
			addResourceInfo(new ResourceInfo(stack));
		}
	}
	// ================================================================
	// clone, makeElement
	// ================================================================
	public Object clone()
	{
		return new SignalSequence(this);
	}
	/**
	 * Appends the child elements directly to docAnc, which must be an Element.
	 */
	public void makeElement(Node docAnc)
	{
		docAnc.getOwnerDocument();
		// docAnc must be an Element, so passing a Document throws ClassCastException. Signal
		// always passes its own Signal element.
		Element elemAnc = (Element)docAnc;
		// All ResourceQuParams are written first, then all ResourceInfo. This is the order setup
		// reads them back in.
		for(int i = 0, size = resourceQuParams_.size(); i < size; i++){
			((ResourceQuParams)resourceQuParams_.get(i)).makeElement(elemAnc);
		}
		for(int i = 0, size = resourceInfo_.size(); i < size; i++){
			((ResourceInfo)resourceInfo_.get(i)).makeElement(elemAnc);
		}
	}
	// ================================================================
	// Accessors
	// ================================================================
	public final ResourceQuParams[] getResourceQuParams()
	{
		ResourceQuParams[] result = new ResourceQuParams[resourceQuParams_.size()];
		// The array is new, but it holds the same ResourceQuParams objects as the list, not
		// copies.
		return (ResourceQuParams[])resourceQuParams_.toArray(result);
	}
	public final void setResourceQuParams(ResourceQuParams[] resourceQuParams)
	{
		// Cleared before the array is read, so a null array throws NullPointerException after the
		// old content is already gone.
		resourceQuParams_.clear();
		for(int i = 0; i < resourceQuParams.length; i++){
			addResourceQuParams(resourceQuParams[i]);
		}
	}
	public final void setResourceQuParams(ResourceQuParams resourceQuParams)
	{
		resourceQuParams_.clear();
		addResourceQuParams(resourceQuParams);
	}
	public final void addResourceQuParams(ResourceQuParams resourceQuParams)
	{
		resourceQuParams_.add(resourceQuParams);
	}
	public final void addResourceQuParams(ResourceQuParams[] resourceQuParams)
	{
		for(int i = 0; i < resourceQuParams.length; i++){
			addResourceQuParams(resourceQuParams[i]);
		}
	}
	public final int sizeResourceQuParams()
	{
		return resourceQuParams_.size();
	}
	public final ResourceQuParams getResourceQuParams(int i)
	{
		return (ResourceQuParams)resourceQuParams_.get(i);
	}
	public final void setResourceQuParams(int i, ResourceQuParams resourceQuParams)
	{
		// i must be from 0 to size-1, otherwise IndexOutOfBoundsException.
		resourceQuParams_.set(i, resourceQuParams);
	}
	public final void addResourceQuParams(int i, ResourceQuParams resourceQuParams)
	{
		// i may also equal the size, which appends.
		resourceQuParams_.add(i, resourceQuParams);
	}
	public final void removeResourceQuParams(int i)
	{
		resourceQuParams_.remove(i);
	}
	public final void removeResourceQuParams(ResourceQuParams resourceQuParams)
	{
		// Removes the first element equal to the argument, using ResourceQuParams' own equals.
		resourceQuParams_.remove(resourceQuParams);
	}
	public final void clearResourceQuParams()
	{
		resourceQuParams_.clear();
	}
	public final ResourceInfo[] getResourceInfo()
	{
		ResourceInfo[] result = new ResourceInfo[resourceInfo_.size()];
		// A new array holding the same ResourceInfo objects as the list.
		return (ResourceInfo[])resourceInfo_.toArray(result);
	}
	public final void setResourceInfo(ResourceInfo[] resourceInfo)
	{
		// Cleared before the array is read, as in setResourceQuParams.
		resourceInfo_.clear();
		for(int i = 0; i < resourceInfo.length; i++){
			addResourceInfo(resourceInfo[i]);
		}
	}
	public final void setResourceInfo(ResourceInfo resourceInfo)
	{
		resourceInfo_.clear();
		addResourceInfo(resourceInfo);
	}
	public final void addResourceInfo(ResourceInfo resourceInfo)
	{
		resourceInfo_.add(resourceInfo);
	}
	public final void addResourceInfo(ResourceInfo[] resourceInfo)
	{
		for(int i = 0; i < resourceInfo.length; i++){
			addResourceInfo(resourceInfo[i]);
		}
	}
	public final int sizeResourceInfo()
	{
		return resourceInfo_.size();
	}
	public final ResourceInfo getResourceInfo(int i)
	{
		return (ResourceInfo)resourceInfo_.get(i);
	}
	public final void setResourceInfo(int i, ResourceInfo resourceInfo)
	{
		resourceInfo_.set(i, resourceInfo);
	}
	public final void addResourceInfo(int i, ResourceInfo resourceInfo)
	{
		resourceInfo_.add(i, resourceInfo);
	}
	public final void removeResourceInfo(int i)
	{
		resourceInfo_.remove(i);
	}
	public final void removeResourceInfo(ResourceInfo resourceInfo)
	{
		// Removes the first element equal to the argument, using ResourceInfo's own equals.
		resourceInfo_.remove(resourceInfo);
	}
	public final void clearResourceInfo()
	{
		resourceInfo_.clear();
	}
	// ================================================================
	// for Text (makeTextDocument, makeTextElement, makeTextAttribute)
	// ================================================================
	public String makeTextDocument()
	{
		// The text has no enclosing element. It is just the children's markup run together, meant
		// to be embedded inside a Signal.
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	public void makeTextElement(StringBuffer buf)
	{
	// Same order as makeElement: every ResourceQuParams, then every ResourceInfo.
	for(int i = 0, size = resourceQuParams_.size(); i < size; i++){
			((ResourceQuParams)resourceQuParams_.get(i)).makeTextElement(buf);
		}
		for(int i = 0, size = resourceInfo_.size(); i < size; i++){
			((ResourceInfo)resourceInfo_.get(i)).makeTextElement(buf);
		}
	}
	public void makeTextElement(Writer writer)
	throws IOException
	{
	// Same text as the StringBuffer form. An IOException stops the output partway.
	for(int i = 0, size = resourceQuParams_.size(); i < size; i++){
			((ResourceQuParams)resourceQuParams_.get(i)).makeTextElement(writer);
		}
		for(int i = 0, size = resourceInfo_.size(); i < size; i++){
			((ResourceInfo)resourceInfo_.get(i)).makeTextElement(writer);
		}
	}
	public void makeTextElement(PrintWriter pw)
	{
	for(int i = 0, size = resourceQuParams_.size(); i < size; i++){
			((ResourceQuParams)resourceQuParams_.get(i)).makeTextElement(pw);
		}
		for(int i = 0, size = resourceInfo_.size(); i < size; i++){
			((ResourceInfo)resourceInfo_.get(i)).makeTextElement(pw);
		}
	}
	public void makeTextAttribute(StringBuffer buf)
	{
	}
	public void makeTextAttribute(Writer writer)
	throws IOException
	{
	}
	public void makeTextAttribute(PrintWriter pw)
	{
	}
	// ================================================================
	// toString
	// ================================================================
	public String toString()
	{
		try {
			// Any exception while building the text falls back to Object's default string.
			return makeTextDocument();
		} catch(Exception e){
		}
		return super.toString();
	}
	// ================================================================
	// Static match methods
	// ================================================================
	/**
	 * Checks on a copy of the stack, so the given stack is not consumed.
	 */
	static public boolean isMatch(RStack stack0)
	{
		// The copy is needed because isMatchHungry can consume some children and still fail. An
		// example is a run of ResourceQuParams with no ResourceInfo after it, which would leave
		// the caller's stack part-way through.
		return isMatchHungry(stack0.makeClone());
	}
	/**
	 * Consumes one or more ResourceQuParams followed by one or more ResourceInfo.
	 */
	static public boolean isMatchHungry(RStack stack0)
	{
		stack0.peekElement();
		// The while(true) runs once and serves only as a block to break out of. Every break means
		// no match, and reaching the return means both runs were found.
		while (true) {
			// At least one ResourceQuParams is required, then the loop below takes any more.
			if (!(ResourceQuParams.isMatchHungry(stack0)))
				{break;}
			for (;;){
				if (!ResourceQuParams.isMatchHungry(stack0))
					{break;}}
			// At least one ResourceInfo must follow the last ResourceQuParams. Otherwise the match
			// fails, with the ResourceQuParams already consumed from stack0.
			if (!(ResourceInfo.isMatchHungry(stack0)))
				{break;}
			for (;;){
				if (!ResourceInfo.isMatchHungry(stack0))
					{break;}}
			return true;
		}
		return false;
	}	
}
