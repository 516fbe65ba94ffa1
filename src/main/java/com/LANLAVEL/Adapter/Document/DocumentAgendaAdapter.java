/*
 * Feeds a ViewPager with agenda sessions, one page per session in list order. The pager asks
 * getCount for the page total, calls instantiateItem to inflate, fill and attach a page, uses
 * isViewFromObject to match a page to the key it got back, and calls destroyItem to detach it; the
 * page view itself serves as that key.
 */
package com.LANLAVEL.Adapter.Document;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LANLAVEL.Bean.Speaker.SpeakerAgendaSessionData;
import com.LANLAVEL.R;

import java.util.ArrayList;

/**
 * One agenda session a page: heading, date, time and category.
 */
public class DocumentAgendaAdapter extends PagerAdapter {
    /**
     * Read by position on every page build, so the list order is the page order.
     */
    private final ArrayList<SpeakerAgendaSessionData> sessions;
    private final Context context;

    public DocumentAgendaAdapter(ArrayList<SpeakerAgendaSessionData> sessions, Context context) {
        this.sessions = sessions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the page is attached exactly once, by the addView below.
        View page = LayoutInflater.from(context).inflate(R.layout.item_document_agenda, container, false);
        SpeakerAgendaSessionData session = sessions.get(position);
        ((TextView) page.findViewById(R.id.txt_agendaHeading)).setText(session.getHeading());
        ((TextView) page.findViewById(R.id.txt_agendaDate)).setText(session.getStartDate());
        ((TextView) page.findViewById(R.id.txt_agendaTime)).setText(session.getStartTime());
        ((TextView) page.findViewById(R.id.txt_agendaCategory)).setText(session.getCategoryName());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key handed back is the page view returned by instantiateItem, so it can be cast and
        // removed directly.
        container.removeView((View) object);
    }
}
