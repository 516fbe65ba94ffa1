/*
 * Binds Linked_Speaker entries to RecyclerView rows inflated from item_linked_speaker. Each row
 * shows the first and last name joined by one space, and Glide loads the logo from
 * MyUrls.imageBaseUrl plus the stored logo path. The list is read by position at bind time, so its
 * order is the row order.
 */
package com.LANLAVEL.Adapter.Document;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LANLAVEL.Bean.DocumentModule.Linked_Speaker;
import com.LANLAVEL.R;
import com.LANLAVEL.Util.MyUrls;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The document's speakers: each one's logo and name.
 */
public class SpeakerListAdapter extends RecyclerView.Adapter<SpeakerListAdapter.ViewHolder> {
    private final ArrayList<Linked_Speaker> speakers;
    private final Context context;

    public SpeakerListAdapter(ArrayList<Linked_Speaker> speakers, Context context) {
        this.speakers = speakers;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_linked_speaker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Linked_Speaker speaker = speakers.get(position);
        // For firstname "Ann" and lastname "Lee" the row reads "Ann Lee"; a null part is printed
        // as the text null by string concatenation.
        holder.name.setText(speaker.getFirstname() + " " + speaker.getLastname());
        // The logo is treated as a path under imageBaseUrl; for logo "a.png" the request goes to
        // the base URL followed by images/a.png. Glide fetches off the main thread and binds the
        // result to this row's ImageView.
        Glide.with(context).load(MyUrls.imageBaseUrl + speaker.getLogo()).into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return speakers.size();
    }

    /**
     * Holds the two views found once per row view, so binding does no lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.img_speakerLogo);
            name = view.findViewById(R.id.txt_speakerName);
        }
    }
}
