/*
 * Callbacks through which the upload and URL dialogs report a confirmed choice.
 */
package de.galnoza.helloWorld.testGui.account.filetransfer;

public interface FileUploadChoosenListener {

	void uploadFileChoosen(UploadFileDialog dialog);

	void URLPathChoosen(String path,URLDialog dialog);

}
