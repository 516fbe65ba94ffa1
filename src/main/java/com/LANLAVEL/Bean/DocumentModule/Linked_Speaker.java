/*
 * Immutable value for one speaker linked to a document. The id, logo path and name parts are set
 * once in the constructor and read through getters; SpeakerListAdapter uses the name parts and the
 * logo.
 */
package com.LANLAVEL.Bean.DocumentModule;

public class Linked_Speaker {
    private final String speakerId, logo, firstname, lastname, companyName;

    public Linked_Speaker(String speakerId, String logo, String firstname, String lastname, String companyName) {
        this.speakerId = speakerId;
        this.logo = logo;
        this.firstname = firstname;
        this.lastname = lastname;
        this.companyName = companyName;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public String getLogo() {
        return logo;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
