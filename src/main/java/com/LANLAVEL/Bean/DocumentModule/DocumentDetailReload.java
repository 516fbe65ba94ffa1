package com.LANLAVEL.Bean.DocumentModule;

/**
 * Posted on the EventBus to make a shown document detail screen load again.
 */
public class DocumentDetailReload {
}
