package de.galnoza.helloWorld.implementation.view.profile.widgets.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that carries a checked state, drawn as a checkbox by {@link CheckboxRenderer}.
 */
public class CheckNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = -2398162367450155297L;

	/**
	 * setSelected changes only this node.
	 */
	public static final int SINGLE_SELECTION = 0;

	/**
	 * setSelected also gives every descendant that is a CheckNode the same state.
	 */
	public static final int DIG_IN_SELECTION = 4;

	private int selectionMode;

	private boolean isSelected;

	public CheckNode(Object userObject) {
		super(userObject);
		selectionMode = SINGLE_SELECTION;
		isSelected = false;
	}

	/**
	 * Takes SINGLE_SELECTION or DIG_IN_SELECTION; it applies to later calls of setSelected only.
	 */
	public void setSelectionMode(int mode) {
		selectionMode = mode;
	}

	/**
	 * In DIG_IN_SELECTION mode the state goes to all descendants that are CheckNodes, whatever
	 * their own mode. Children added later keep their own state.
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;

		if (selectionMode == DIG_IN_SELECTION) {
			// the enumeration starts with this node itself, which is already set
			Enumeration<?> e = breadthFirstEnumeration();
			while (e.hasMoreElements()) {
				Object node = e.nextElement();
				if (node instanceof CheckNode) {
					((CheckNode) node).isSelected = isSelected;
				}
			}
		}
	}

	public boolean isSelected() {
		return isSelected;
	}
}
