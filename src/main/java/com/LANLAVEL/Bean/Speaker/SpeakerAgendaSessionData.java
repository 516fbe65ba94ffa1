/*
 * Immutable agenda session built from six strings; DocumentAgendaAdapter shows its heading, start
 * date, start time and category name on each pager page. Values are displayed exactly as given, so
 * their formatting is whatever the caller supplied.
 */
package com.LANLAVEL.Bean.Speaker;

public class SpeakerAgendaSessionData {
    private final String agendaId, heading, startDate, startTime, categoryName, location;

    public SpeakerAgendaSessionData(String agendaId, String heading, String startDate, String startTime, String categoryName, String location) {
        this.agendaId = agendaId;
        this.heading = heading;
        this.startDate = startDate;
        this.startTime = startTime;
        this.categoryName = categoryName;
        this.location = location;
    }

    public String getHeading() {
        return heading;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
