/*
 * Swing editor for choosing which private-profile attributes are shared with one relationship
 * type, shown as a checkbox tree beside an HTML preview of the resulting subprofile. The
 * constructor builds the split pane and the upload button. The first getForm call fills the tree
 * and renders the preview once. Each click on a tree node toggles the relation on that node's
 * attribute and its direct children, and adding also walks up through the enclosing options; the
 * preview is then re-rendered. Uploading rebuilds the subprofile, sends it, and on success opens a
 * URL dialog whose answer updates the title.
 */
package de.galnoza.helloWorld.testGui.account.subProfile;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.view.profile.widgets.tree.CheckNode;
import de.galnoza.helloWorld.implementation.view.profile.widgets.tree.CheckboxRenderer;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.hCard.HCard;
import de.galnoza.helloWorld.interfaces.model.account.profile.Profile;
import de.galnoza.helloWorld.interfaces.model.account.profile.RelationShipType;
import de.galnoza.helloWorld.interfaces.model.account.profile.SubProfile;
import de.galnoza.helloWorld.interfaces.model.attribute.Attribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.IProfileAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.ProfileAttributeList;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.SingleProfileAttribute;
import de.galnoza.helloWorld.interfaces.model.attribute.profile.StructuredProfileAttribute;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;
import de.galnoza.helloWorld.testGui.account.filetransfer.FileUploadChoosenListener;
import de.galnoza.helloWorld.testGui.account.filetransfer.URLDialog;
import de.galnoza.helloWorld.testGui.account.filetransfer.UploadFileDialog;
import de.galnoza.helloWorld.testGui.template.ProfileWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;
import org.jdesktop.application.Application;
import org.lobobrowser.html.gui.HtmlPanel;
import org.lobobrowser.html.test.SimpleHtmlRendererContext;
import org.lobobrowser.html.test.SimpleUserAgentContext;

public class SubProfileForm extends DefaultEditor implements TreeSelectionListener, FileUploadChoosenListener {

	private static final long serialVersionUID = 4925101924796197252L;

	/**
	 * Renderer and user-agent contexts that the preview panel needs to display the generated HTML.
	 */
	@SuppressWarnings("deprecation")
	private SimpleHtmlRendererContext rcontext;

	@SuppressWarnings("deprecation")
	private SimpleUserAgentContext ucontext;

	private JPanel previewOuter;

	private JPanel previewTitel;

	private HtmlPanel preview;

	private Profile profile;

	private JTree attributeTree;

	private JPanel treePanel;

	private SubProfile subProfile;

	/**
	 * The relationship type being edited. Every check against an attribute's types compares names,
	 * not object identity.
	 */
	private RelationShipType relation;

	private JSplitPane splitPane;

	private UploadFileDialog upload;

	/**
	 * Keeps getForm from building the tree twice; a second setContents would add another tree to
	 * treePanel.
	 */
	private boolean isInitialized = false;

	private static Logger logger = Logger.getLogger(SubProfileForm.class);

	public SubProfileForm(final AccountEditorHandler handler,
			SubProfile subProfile, RelationShipType relation) {
		super(handler);
		JButton uploadButton = new JButton("upload");
		// Passed to the dialog as its listener, so the dialog calls back into uploadFileChoosen
		// and URLPathChoosen on this form.
		final SubProfileForm self = this;
		uploadButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				upload = new UploadFileDialog(Application.getInstance(
						HelloWorldApp.class).getMainframe().getFrame(),
						handler, self);

			}
		});
		toolBar.add(uploadButton);
		// A 1x1 grid makes the split pane fill the whole form panel.
		formPanel.setLayout(new GridLayout(1, 1));

		previewOuter = new JPanel();
		previewOuter.setLayout(new BorderLayout());

		previewTitel = new JPanel();
		previewTitel.setBorder(BorderFactory.createLineBorder(new Color(200,
				200, 200)));

		splitPane = new JSplitPane();

		this.relation = relation;
		this.subProfile = subProfile;

		preview = new HtmlPanel();
		ucontext = new SimpleUserAgentContext();
		rcontext = new SimpleHtmlRendererContext(preview, ucontext);

		previewOuter.add(previewTitel, BorderLayout.PAGE_START);
		previewOuter.add(preview, BorderLayout.CENTER);

		treePanel = new JPanel();
		splitPane.add(previewOuter, JSplitPane.LEFT);
		splitPane.add(treePanel, JSplitPane.RIGHT);

		formPanel.add(splitPane);

		formPanel.revalidate();

		splitPane.revalidate();

	}

	/**
	 * Must run after the constructor has created treePanel and previewTitel. getForm calls it only
	 * once.
	 */
	public void setContents() {
		setTitle();
		profile = handler.getAccount().getPrivateProfile();
		CheckNode top = new CheckNode("your profile");
		createNodes(top);
		attributeTree = new JTree(top);

		attributeTree.setRowHeight(25);
		attributeTree.setCellRenderer(new CheckboxRenderer());
		attributeTree.addTreeSelectionListener(this);
		treePanel.add(attributeTree);

		// getRowCount grows as rows expand, so the rising index also reaches newly revealed rows
		// and the whole tree ends up expanded.
		for (int i = 0; i < attributeTree.getRowCount(); i++)
			attributeTree.expandRow(i);

		treePanel.revalidate();

		preview.revalidate();

		scrollPane.revalidate();
		formPanel.revalidate();

	}

	public void setTitle() {
		// Clearing first lets this run again after a URL is chosen, replacing the two labels
		// instead of stacking new ones.
		previewTitel.removeAll();
		previewTitel.setLayout(new BorderLayout());
		previewTitel.add(new JLabel("subprofile for " + relation.getName())
				, BorderLayout.PAGE_START);
		previewTitel.add(new JLabel(" uploaded to: " + subProfile.getUrl()),
				BorderLayout.CENTER);
		previewTitel.revalidate();
		previewTitel.repaint();
	}

	@SuppressWarnings("unchecked")
	@Override
	public JPanel getForm(Account account) {
		// The tree and preview are built lazily on first display, not in the constructor.
		if (!isInitialized) {
			setContents();
			isInitialized = true;
			preview();
		}
		return this;
	}

	@Override
	public void save() {
		// Saves the whole account, including relationship types changed on attributes by tree
		// clicks.
		Application.getInstance(HelloWorldApp.class).saveAccount();

	}

	@Override
	public void undoChanges() {
		handler.undoChanges();
	}

	@SuppressWarnings("unchecked")
	private void createNodes(DefaultMutableTreeNode top) {
		SubprofileOption category = null;

		// The root gets a single child for the hCard, and each of its attributes becomes a subtree
		// below it.
		HCard hCard = handler.getAccount().getPrivateProfile().getHCard();

		category = new SubprofileOption<Attribute>(hCard, null);
		top.add(category);
		for (Attribute attribute : hCard) {
			createAttributeTree(attribute, category);

		}
	}

	@SuppressWarnings("unchecked")
	private void createAttributeTree(Attribute attribute,
			SubprofileOption owner) {

		SubprofileOption node = null;

		// A single attribute becomes a checked leaf if any of its relationship types has the
		// relation's name. Attributes that are neither single nor list get no node, so their
		// contents are not shown.
		if (attribute instanceof SingleProfileAttribute) {
			SingleProfileAttribute singleAttr = (SingleProfileAttribute) attribute;
			node = new SubprofileOption<Attribute>(singleAttr, owner);

			for (Object r : singleAttr.getRelationShipTypes()) {
				if (((RelationShipType) r).getName().equals(relation.getName())) {
					node.setSelected(true);
				}
			}
			node.setAllowsChildren(false);
			node.setSelectionMode(CheckNode.SINGLE_SELECTION);
			owner.add(node);
		}
		// A list node is checked by the same name match. Its elements are then built recursively
		// beneath it, so nested lists give deeper subtrees.
		if (attribute instanceof ProfileAttributeList) {
			ProfileAttributeList list = (ProfileAttributeList) attribute;
			node = new SubprofileOption<ProfileAttributeList>(list, owner);
			for (Object r : list.getRelationShipTypes()) {

				if (((RelationShipType) r).getName().equals(relation.getName())) {
					node.setSelected(true);
					break;
				}
			}
			node.setAllowsChildren(true);
			node.setSelectionMode(CheckNode.DIG_IN_SELECTION);
			owner.add(node);
			for (Object subNode : list) {
				createAttributeTree(((Attribute) subNode), node);
			}

		}
	}

	@SuppressWarnings("unchecked")
	public void addAttribute(SubprofileOption option) {

		logger.info("addAddtribute : " + option.attribute);

		try {
			IProfileAttribute profileAttr = null;
			// The cast only selects the attribute's profile type. The relation is then added once,
			// deduplicated by name.
			if (option.attribute instanceof SingleProfileAttribute) {
				profileAttr = (SingleProfileAttribute) option.attribute;
			} else if (option.attribute instanceof ProfileAttributeList) {

				profileAttr = (ProfileAttributeList) option.attribute;

			} else if (option.attribute instanceof StructuredProfileAttribute) {
				profileAttr = (StructuredProfileAttribute) option.attribute;
			}

			addRelationShipType(profileAttr);

			// propagate the relation up to all enclosing attributes
			if (option.owner != null)
				addAttribute(option.owner);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		// The root, and an empty selection, stand for no attribute.
		if (!(attributeTree.getLastSelectedPathComponent() instanceof SubprofileOption))
			return;
		SubprofileOption node = (SubprofileOption) attributeTree
				.getLastSelectedPathComponent();

		// The checkbox state before the click decides the direction: unchecked means add, checked
		// means remove. The flip happens only after the model is updated.
		if (!node.isSelected()) {
			addAttribute(node);

			if (node.attribute instanceof ProfileAttributeList) {
				// Only direct children are visited. Each child's addAttribute also walks up
				// through the owners again, which is harmless because adding deduplicates by name.
				for (int i = 0; i < node.getChildCount(); i++) {
					addAttribute((SubprofileOption) node.getChildAt(i));
				}
			}
			if (node.attribute instanceof StructuredProfileAttribute) {
				for (int i = 0; i < node.getChildCount(); i++) {
					addAttribute((SubprofileOption) node.getChildAt(i));
				}

			}
		} else {

			// Removal does not go up to the owners, so enclosing lists keep the relation after a
			// child is unchecked.
			removeAttribute(node);

			if (node.attribute instanceof ProfileAttributeList) {
				for (int i = 0; i < node.getChildCount(); i++) {
					removeAttribute((SubprofileOption) node.getChildAt(i));
				}
			}
			if (node.attribute instanceof StructuredProfileAttribute) {
				for (int i = 0; i < node.getChildCount(); i++) {
					removeAttribute((SubprofileOption) node.getChildAt(i));
				}
			}

		}
		node.setSelected(!node.isSelected());
		attributeTree.repaint();
		// Clearing the selection lets the same node be clicked again to toggle it back. The
		// empty-selection event this fires is caught by the guard at the top.
		attributeTree.getSelectionModel().clearSelection();

		preview();
	}

	private void removeAttribute(SubprofileOption node) {
		// The cast happens outside the try, so a non-profile attribute throws to the caller
		// instead of being printed.
		IProfileAttribute attribute = (IProfileAttribute) node.attribute;
		try {
			RelationShipType rType = null;
			// No break, so if several types share the name, the last one is the one removed.
			for (RelationShipType r : attribute.getRelationShipTypes()) {
				if (r.getName().equals(relation.getName())) {
					rType = r;
				}
			}
			if (rType != null) {
				attribute.getRelationShipTypes().remove(rType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void preview() {
		logger.info("Preview started");
		ProfileWriter pwriter = new ProfileWriter();
		// The subprofile is rebuilt from the current private profile each time, so the preview
		// reflects the latest checkbox changes.
		String html = pwriter.writeProfile(handler.getManager()
				.createSubProfile(relation, handler.getAccount().getPrivateProfile()));

		// The second argument is the base URI for resolving relative references in the generated
		// HTML.
		preview.setHtml(html, "http://localhost", rcontext);
		preview.revalidate();
		scrollPane.revalidate();
		formPanel.revalidate();

	}

	@Override
	public void uploadFileChoosen(UploadFileDialog dialog) {
		logger.info("start subprofile upload...");
		// The subprofile content is regenerated just before uploading, so it matches the current
		// tree state.
		subProfile.setProfile(handler.getManager().createSubProfile(relation, handler.getAccount().getPrivateProfile()));

		// The returned flag is the only failure signal here. On failure a message is shown and the
		// URL stays unchanged.
		boolean success = handler.getManager().uploadSubprofile(subProfile,
				dialog.getFileTransferConnection(), dialog.getPath());
		logger.info("subprofile uplod finished, success: " + success);
		dialog.setVisible(false);
		if (!success) {
			JOptionPane.showMessageDialog(this, "upload failed");
			return;
		}
		// The URL dialog opens only after a successful upload. For example, host
		// "example.org" and path "p/sub.html" give "example.org/p/sub.html", and a null host value
		// gives "null/…".
		String proposedPath = dialog.getFileTransferConnection().getHost()
				.getValue() + "/" + dialog.getPath();

		new URLDialog(this, proposedPath);

	}

	public void addRelationShipType(IProfileAttribute attribute) {
		boolean exists = false;
		// The relation is added only if no existing type has the same name, which keeps repeated
		// clicks and upward propagation from adding duplicates.
		for (RelationShipType t : attribute.getRelationShipTypes()) {
			if (t.getName().equals(relation.getName())) {
				exists = true;
			}
		}
		if (!exists) {
			attribute.getRelationShipTypes().add(relation);
		}
	}

	@Override
	public void URLPathChoosen(String path, URLDialog dialog) {
		// The chosen URL is stored on the subprofile and shown at once through setTitle.
		this.subProfile.setUrl(path);
		logger.info("subprofile url set to :" + path);
		setTitle();
		dialog.setVisible(false);
	}

}
