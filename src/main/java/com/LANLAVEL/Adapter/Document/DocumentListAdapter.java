/*
 * Binds a JSONArray of document objects to RecyclerView rows, inflating item_document for each row
 * and showing each object's "title" field. The adapter reads the array by position at bind time,
 * and getItemCount follows its current length.
 */
package com.LANLAVEL.Adapter.Document;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LANLAVEL.R;

import org.json.JSONArray;

/**
 * The event's documents: each one's title.
 */
public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> {
    private final JSONArray documents;
    private final Context context;

    public DocumentListAdapter(JSONArray documents, Context context) {
        this.documents = documents;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing "title" key shows as blank text, since optString falls back to an empty
        // string.
        holder.title.setText(documents.optJSONObject(position).optString("title"));
    }

    @Override
    public int getItemCount() {
        return documents.length();
    }

    /**
     * Caches the title view once per row view, so binding does no lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_documentTitle);
        }
    }
}
