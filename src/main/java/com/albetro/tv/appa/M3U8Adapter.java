/*
 * Shows playlist entries as focusable cards in a RecyclerView and filters them by title. The
 * adapter keeps two lists. m3u8Entries is what is displayed; it is the caller's own list, cleared
 * and refilled on each filter publish. m3u8EntriesFull is a snapshot taken at construction, and
 * every filter pass searches it. Binding fills each card with fallback text for missing fields and
 * installs a focus listener that scales and outlines the card. A click copies the displayed list
 * into ChannelManager along with the tapped index, then starts PlayerActivity with the entry's
 * URL, headers and license fields as extras.
 */
package com.albetro.tv.appa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class M3U8Adapter extends RecyclerView.Adapter<M3U8Adapter.M3U8ViewHolder> implements Filterable {
    /**
     * Displayed rows. This is the same list object passed to the constructor, so filtering changes
     * the caller's list as well.
     */
    private final List<M3U8Entry> m3u8Entries;
    /**
     * Copied once in the constructor, so later changes to the caller's list are not seen by
     * filtering.
     */
    private final List<M3U8Entry> m3u8EntriesFull;

    public M3U8Adapter(List<M3U8Entry> m3u8Entries) {
        this.m3u8Entries = m3u8Entries;
        this.m3u8EntriesFull = new ArrayList<>(m3u8Entries);
    }

    @Override
    public Filter getFilter() {
        return m3UFilter;
    }

    /**
     * Matches a case-insensitive substring of the title. A null or empty constraint restores every
     * entry from the snapshot.
     */
    private final Filter m3UFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<M3U8Entry> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(m3u8EntriesFull);
            } else {
                // The query is lowercased and trimmed, so "  bbc " matches the title "BBC One". An
                // all-space query trims to "", which every title contains, so every entry with a
                // non-null title passes.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (M3U8Entry item : m3u8EntriesFull) {
                    // Entries with no EXTINF or no title never match a non-empty query.
                    if (item.EXTINF != null && item.EXTINF.title != null && item.EXTINF.title.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is replaced in place before the full refresh, so getItemCount and binding
            // see the new contents.
            m3u8Entries.clear();
            m3u8Entries.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        return m3u8Entries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull M3U8ViewHolder holder, final int position) {
        final M3U8Entry m3u8Entry = m3u8Entries.get(position);

        if (m3u8Entry != null && m3u8Entry.EXTINF != null) {
            // Each text is set on every bind because a recycled holder still shows the previous
            // entry's values.
            holder.titleTextView.setText(m3u8Entry.EXTINF.title != null ? m3u8Entry.EXTINF.title : "No Title");
            holder.groupTitleTextView.setText(m3u8Entry.EXTINF.groupTitle != null ? m3u8Entry.EXTINF.groupTitle : "No Group Title");

            if (m3u8Entry.EXTINF.tvgLogo != null && !m3u8Entry.EXTINF.tvgLogo.isEmpty()) {
                Glide.with(holder.itemView.getContext())
                        .load(m3u8Entry.EXTINF.tvgLogo)
                        .placeholder(R.drawable.app_icon)
                        .into(holder.logoImageView);
            } else {
                // Cancels a load still running for the entry this card showed before.
                Glide.with(holder.itemView.getContext()).clear(holder.logoImageView);
                holder.logoImageView.setImageResource(R.drawable.app_icon);
            }
        } else {
            holder.titleTextView.setText("No Title");
            holder.groupTitleTextView.setText("No Group Title");
            Glide.with(holder.itemView.getContext()).clear(holder.logoImageView);
            holder.logoImageView.setImageResource(R.drawable.app_icon);
        }

        if (m3u8Entry != null && m3u8Entry.KODIPROP != null) {
            // textType is filled here but hidden just below, together with the URL line.
            holder.textType.setText(!TextUtils.isEmpty(m3u8Entry.KODIPROP.licenseType) ? m3u8Entry.KODIPROP.licenseType : "-");
        } else {
            holder.textType.setText("-");
        }
        holder.textType.setVisibility(View.GONE);
        holder.urlTextView.setVisibility(View.GONE);
        holder.urlTextView.setText(m3u8Entry != null && m3u8Entry.url != null ?  m3u8Entry.url : "No URL");
        // A new three-stop top-to-bottom gradient is built on every bind and set behind the text
        // block.
        GradientDrawable textGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0x00000000, 0xb3000000, 0xcc000000});
        holder.tv_layout.setBackground(textGradient);
        // The card can take focus only outside touch mode, so a D-pad or remote moves focus onto
        // it, while a touch goes straight to the click.
        holder.cardview1.setFocusable(true);
        holder.cardview1.setFocusableInTouchMode(false);
        holder.cardview1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the card grows by 8% and gets a rounded, stroked background. Losing
                // focus restores scale 1 and background color 0.
                if (hasFocus) { // habilitar escala apos foco
                    v.setScaleX(1.08f);
                    v.setScaleY(1.08f);
                    v.setBackground(new GradientDrawable() {
                        {
                            setCornerRadius(25f);
                            setStroke(4, 0xff5e2785);

                            setColor(0xff101010);
                        }});
                } else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    v.setBackgroundColor(0x0);
                }
            }
        });
        holder.cardview1.setOnClickListener(v -> {
            // The player reads this shared list and index, so the whole displayed, possibly
            // filtered, list is copied. Index 3 in a filtered list points to the fourth filtered
            // entry, not the fourth entry overall.
            ChannelManager.channels.clear();
            ChannelManager.channels.addAll(m3u8Entries);
            ChannelManager.currentIndex = position;
            Intent intent = new Intent(v.getContext(), PlayerActivity.class);
            // The header and license extras are added only when their values are non-null, so the
            // player sees a missing key for absent data rather than a null value.
            intent.putExtra("url", m3u8Entry != null ? m3u8Entry.url : "");
            if (m3u8Entry.EXTINF != null) {
                intent.putExtra("name", m3u8Entry.EXTINF.title);
            }
            if (m3u8Entry.EXTVLCOPT != null) {
                if (m3u8Entry.EXTVLCOPT.httpUserAgent != null) {
                    intent.putExtra("useragent", m3u8Entry.EXTVLCOPT.httpUserAgent);
                }
                if (m3u8Entry.EXTVLCOPT.httpReferrer != null) {
                    intent.putExtra("referer", m3u8Entry.EXTVLCOPT.httpReferrer);
                }
            }
            if (m3u8Entry.KODIPROP != null) {
                if (m3u8Entry.KODIPROP.licenseKey != null) {
                    intent.putExtra("key", m3u8Entry.KODIPROP.licenseKey);
                }
                if (m3u8Entry.KODIPROP.licenseType != null) {
                    //drm_scheme
                    intent.putExtra("scheme", m3u8Entry.KODIPROP.licenseType);
                }
            }
            // overridePendingTransition is called right after startActivity so the alpha
            // animations apply to this launch. The card's context is cast to Activity for that
            // call.
            v.getContext().startActivity(intent);
            ((Activity) v.getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        });
    }

    @NonNull
    @Override
    public M3U8ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without being attached. Its params are then
        // replaced so each card fills the row width and wraps its height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m3u8_entry, parent, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        v.setLayoutParams(lp);
        return new M3U8ViewHolder(v);
    }

    /**
     * Looks up the card's views once per inflated layout, so binding does no view lookups.
     */
    static class M3U8ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView textType;
        TextView urlTextView;
        TextView groupTitleTextView;
        ImageView logoImageView;
        LinearLayout tv_layout;
        CardView cardview1;

        public M3U8ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardview1 = itemView.findViewById(R.id.cardview1);
            tv_layout = itemView.findViewById(R.id.tv_layout);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            urlTextView = itemView.findViewById(R.id.urlTextView);
            groupTitleTextView = itemView.findViewById(R.id.groupTitleTextView);
            logoImageView = itemView.findViewById(R.id.logoImageView);
            textType = itemView.findViewById(R.id.text_type);
        }
    }
}
