package de.galnoza.helloWorld.implementation.view.profile.widgets.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Draws a {@link CheckNode} as a checkbox, ticked as the node's isSelected, followed by the node's
 * user object as text. Any other node is drawn as its text only.
 */
public class CheckboxRenderer extends JPanel implements TreeCellRenderer {

	private static final long serialVersionUID = 6021395412870513457L;

	private JCheckBox check;

	private JLabel label;

	public CheckboxRenderer() {
		setLayout(new BorderLayout(2, 0));
		check = new JCheckBox();
		check.setOpaque(false);
		label = new JLabel();
		label.setOpaque(false);
		add(check, BorderLayout.WEST);
		add(label, BorderLayout.CENTER);
	}

	/**
	 * Returns this same panel for every row, filled in for the given value.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		if (value instanceof CheckNode) {
			CheckNode node = (CheckNode) value;
			check.setSelected(node.isSelected());
			check.setEnabled(tree.isEnabled());
			check.setVisible(true);
			label.setText(String.valueOf(node.getUserObject()));
		} else {
			// the tree's own conversion gives the user object's text for DefaultMutableTreeNodes
			check.setVisible(false);
			label.setText(tree.convertValueToText(value, selected, expanded,
					leaf, row, hasFocus));
		}

		label.setFont(tree.getFont());
		label.setEnabled(tree.isEnabled());

		if (selected) {
			setBackground(color("Tree.selectionBackground", tree.getBackground()));
			label.setForeground(color("Tree.selectionForeground", tree.getForeground()));
		} else {
			setBackground(color("Tree.textBackground", tree.getBackground()));
			label.setForeground(color("Tree.textForeground", tree.getForeground()));
		}
		return this;
	}

	/**
	 * The look and feel's colour for key, or fallback when it has none.
	 */
	private static Color color(String key, Color fallback) {
		Color c = UIManager.getColor(key);
		return c != null ? c : fallback;
	}
}
