package com.LANLAVEL.Bean.DocumentModule;

import java.io.Serializable;

/**
 * A document of the event, handed to the detail screen as "DocObject".
 */
public class Document implements Serializable {
    private final String documentId, fileName;

    public Document(String documentId, String fileName) {
        this.documentId = documentId;
        this.fileName = fileName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getFileName() {
        return fileName;
    }
}
