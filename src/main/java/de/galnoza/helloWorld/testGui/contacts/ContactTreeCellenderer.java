package de.galnoza.helloWorld.testGui.contacts;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders the contact tree: a node holding an {@link ImageContact} shows the contact's photo and
 * name, any other node (the relationship types) shows its text only.
 */
class ContactTreeCellenderer implements TreeCellRenderer {

	private JLabel label;

	public ContactTreeCellenderer() {
		label = new JLabel();
		label.setOpaque(true);
		label.setIconTextGap(6);
		label.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
	}

	/**
	 * Returns the same label for every row. A contact without photo shows its name only, and one
	 * without name shows an empty text.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		Object userObject = null;
		if (value instanceof DefaultMutableTreeNode) {
			userObject = ((DefaultMutableTreeNode) value).getUserObject();
		}

		if (userObject instanceof ImageContact) {
			ImageContact contact = (ImageContact) userObject;
			label.setIcon(contact.icon);
			label.setText(contact.title == null ? "" : contact.title);
		} else {
			label.setIcon(null);
			label.setText(tree.convertValueToText(value, selected, expanded,
					leaf, row, hasFocus));
		}

		label.setFont(tree.getFont());
		label.setEnabled(tree.isEnabled());

		if (selected) {
			label.setBackground(color("Tree.selectionBackground", tree.getBackground()));
			label.setForeground(color("Tree.selectionForeground", tree.getForeground()));
		} else {
			label.setBackground(color("Tree.textBackground", tree.getBackground()));
			label.setForeground(color("Tree.textForeground", tree.getForeground()));
		}
		return label;
	}

	/**
	 * The look and feel's colour for key, or fallback when it has none.
	 */
	private static Color color(String key, Color fallback) {
		Color c = UIManager.getColor(key);
		return c != null ? c : fallback;
	}
}
