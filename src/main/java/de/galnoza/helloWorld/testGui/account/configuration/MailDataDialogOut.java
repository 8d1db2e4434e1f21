/*
 * Edits the account's first send-mail connection in one form covering protocol, sender address,
 * host, port, username and password. setContents chooses that connection, creating and adding one
 * if the list is empty, and builds the rows once through getForm. The protocol listener sets the
 * protocol and resets the port whenever the choice changes. save copies the selected protocol
 * again before asking the application to persist the account, and undoChanges hands back to the
 * handler.
 */
package de.galnoza.helloWorld.testGui.account.configuration;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import de.galnoza.helloWorld.implementation.application.HelloWorldApp;
import de.galnoza.helloWorld.implementation.view.profile.widgets.AttributeEditor;
import de.galnoza.helloWorld.interfaces.model.account.Account;
import de.galnoza.helloWorld.interfaces.model.account.configuration.SendMailConnection;
import de.galnoza.helloWorld.interfaces.util.protocols.SendMailProtocol;
import de.galnoza.helloWorld.testGui.account.AccountEditorHandler;
import de.galnoza.helloWorld.testGui.account.DefaultEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.Application;

public class MailDataDialogOut extends DefaultEditor {

   
    private static final int textFieldSize = 30;
    private boolean isInitialized = false;
    /**
     * Assigned in setContents; save uses it and the combo box, so the form must be built through
     * getForm before save runs.
     */
    private SendMailConnection connection;
    private JComboBox protocol;

    public MailDataDialogOut(AccountEditorHandler handler) {
        super(handler);

    }

    @Override
    public void setContents() {
    
        // An empty send-mail list gets a new connection added to it; otherwise the first entry is
        // edited and any further ones stay untouched.
        if (handler.getAccount().getConfiguration().getSendMailConncetions().size() == 0) {
            
            connection = new SendMailConnection();
            handler.getAccount().getConfiguration().getSendMailConncetions().add(connection);
                    
        }
        else
            connection = handler.getAccount().getConfiguration().getSendMailConncetions().get(0);

        FormLayout layout = new FormLayout(" 10px,right:pref:grow, 10px,right:pref:grow");
        builder = new DefaultFormBuilder(layout);
        builder.setLeadingColumnOffset(1);

        // Added to formPanel before any rows exist; as setContents runs only once, nothing is
        // removed first.
        formPanel.add(builder.getPanel());
      

        builder.getPanel().setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder("mail connections"), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

       

        
        
        builder.appendSeparator("outgoing emails");

        protocol = new JComboBox();
        for (int i = 0; i < SendMailProtocol.values().length; i++)
            protocol.addItem(SendMailProtocol.values()[i]);
        
        // If the stored protocol matches none of the items, index 0 is selected.
        protocol.setSelectedItem(connection.getProtocol());
        if(protocol.getSelectedIndex() < 0 ) protocol.setSelectedIndex(0);
        
        builder.append(new JLabel("protocol"), protocol);
        
        AttributeEditor senderAddress = new AttributeEditor(connection.getSenderAddress(), "address",textFieldSize);
        builder.append(senderAddress.getLabel(), senderAddress.getTextField());
        
        final AttributeEditor host = new AttributeEditor(connection.getHost(), "host",textFieldSize);
        builder.append(host.getLabel(), host.getTextField());
        
        final AttributeEditor port = new AttributeEditor(connection.getPort(), "port",textFieldSize);
        
        // An empty port is set to the SMTP standard port in both the text field and the
        // connection.
        if (port.getTextField().getText().equals("")) {
            port.getTextField().setText(new Integer(SendMailProtocol.SMTP.standardPort()).toString());
            connection.getPort().setValue(port.getTextField().getText());
        }
        // The listener is attached after the initial selection, so setup does not overwrite a
        // stored port. Items follow SendMailProtocol.values() order, so the index picks the
        // matching constant, and each change writes that protocol and its standard port.
        protocol.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                connection.setProtocol(SendMailProtocol.values()[protocol.getSelectedIndex()]);
                connection.getPort().setValue(new Integer(SendMailProtocol.values()[protocol.getSelectedIndex()]
                    .standardPort()).toString());

                port.getTextField().setText(new Integer(SendMailProtocol.values()[protocol.getSelectedIndex()].standardPort()).toString());

            }
        });
        builder.append(port.getLabel(), port.getTextField());
        
        
        final AttributeEditor username = new AttributeEditor(connection.getUsername(), "username",textFieldSize);
        builder.append(username.getLabel(), username.getTextField());
        
        final AttributeEditor password = new AttributeEditor(connection.getPassword(), "password",textFieldSize);
        builder.append(password.getLabel(), password.getPasswordField());
        
        toolBar.revalidate();
        formPanel.revalidate();
    }

    @Override
    public JPanel getForm(Account account) {
        // Builds the form on the first request only.
        if (!isInitialized) {
            setContents();
            isInitialized = true;
        }

        return this;

    }
    @Override
    public void save() {

        // Writes the shown protocol again, which also covers the case where index 0 was chosen as
        // a fallback before the listener existed.
        connection.setProtocol(SendMailProtocol.values()[protocol.getSelectedIndex()]);
        Application.getInstance(HelloWorldApp.class).saveAccount();
 
    }

    @Override
    public void undoChanges() {
        handler.undoChanges();
    }

}
